/*
 * Boxes a float and hands it either to a timeline segment, stored there for the given accessor, or
 * straight to the accessor's checked setter.
 */
package app.tween;

import app.accessors.TypedAccessor;
import app.map.route.playback.Segment;

/**
 * Float value helpers: the value comes first, then where it goes.
 */
public class Tweener {

	/**
	 * Stores the value for the accessor in the segment (a key of a timeline).
	 */
	public static void add(float value, Segment segment, TypedAccessor accessor) {
		segment.setValue(accessor, Float.valueOf(value));
	}

	/**
	 * Writes the value through the accessor at once.
	 */
	public static void add(float value, TypedAccessor accessor) {
		accessor.setValueChecked(Float.valueOf(value));
	}

}
