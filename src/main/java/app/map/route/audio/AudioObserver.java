package app.map.route.audio;

/**
 * Observer of an AudioClip.
 * 
 */

public interface AudioObserver {

}
