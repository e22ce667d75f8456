package app.events;

import java.util.HashSet;

/**
 * Listeners for one event key; as a set, equal listeners collapse.
 */
public class ListenerSet { 

  /**  Set of listeners. */
  public HashSet listeners;

}
