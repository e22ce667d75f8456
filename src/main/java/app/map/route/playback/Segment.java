/*
 * Holds one playback segment: its end time span and a target value per accessor, which
 * PlaybackTrack reads through keys and getValue to interpolate or set.
 */
package app.map.route.playback;

import app.accessors.TypedAccessor;
import app.time.TimeSpan;

import java.util.Hashtable;
import java.util.Set;

/**
 * Playback segment.
 * 
 */
public class Segment {

	public TimeSpan span = null;
	public Hashtable values = new Hashtable();
	/**
	 * When false, PlaybackTrack sets the targets only once progress reaches 1.
	 */
	public boolean interpolates = true;

	/**
	 * Creates a new instance of Segment.
	 * @param span
	 */
	
	public Segment(TimeSpan span) {
		super();
		
		// checks for instancing errors
		if (span == null) {
			throw new IllegalArgumentException();
		}
		
		this.span = new TimeSpan(span);
	}

	public Object getValue(TypedAccessor accessor) {
		if (accessor == null) {
			throw new IllegalArgumentException();
		}
		
		// An unknown accessor throws rather than returning null.
		if (this.values.containsKey(accessor) == false) {
			throw new IllegalArgumentException();
		}
		
		return this.values.get(accessor);
		
	}
	
	public Set keys() {
		// Hashtable's key set is a live view, so later setValue calls change what gets iterated.
		Set keys = this.values.keySet();
		return keys;
	}

	public void setValue(TypedAccessor accessor, Object value) {

		if (accessor == null || value == null) {
			throw new IllegalArgumentException();
		}

		this.values.put(accessor, value);
	}

}
