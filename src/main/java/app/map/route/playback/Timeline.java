package app.map.route.playback;

import app.tasks.Task;
import app.time.DurationUnit;
import app.time.TimeSpan;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Timeline implementation for time based value graph interpolations.
 * 
 */
public class Timeline {
	
	public Task activeTrack = null;

	public List segments = new ArrayList();
	public Set listeners = new HashSet();

	public boolean started = false;

	/**
	 * Registers a new segment, keeping the pending segments sorted by their
	 * time span. Segments added after the timeline has started are ignored.
	 * 
	 * @param segment
	 */
	public void addSegment(Segment segment) {

		// After start() the segment list is fixed.
		if (this.started == true) {
			return;
		}

		// ignores null segments
		if (segment == null) {
			return;
		}

		if (this.segments.contains(segment) == false) {
			int n = this.segments.size();
			// adding first segment without sorting
			if (n == 0) {
				this.segments.add(segment);
				return;
			}

			// inserts before the first segment with a later span
			for (int i = 0; i < n; i++) {

				Segment current = (Segment) this.segments.get(i);
				// A strict comparison places a segment after existing ones with an equal span, so
				// equal spans keep the order in which they were added.
				if (current.span.compareTo(segment.span) > 0) {
					this.segments.add(i, segment);
					// stops the adding
					return;
				}
			}

			// Spans later than every pending one go to the end.
			this.segments.add(segment);
		}

	}

	/**
	 * Starts the timeline playback with a task that plays the segments in
	 * order.
	 */

	public void start() {
		if (this.started == true) {
			return;
		}

		// the playback task updates every 10 milliseconds
		this.activeTrack = new PlaybackTrack(this, new TimeSpan(10.0F, DurationUnit.MILLISECOND));

		// Set before the task starts, so addSegment rejects segments from this point on.
		this.started = true;

		this.activeTrack.start();

	}

	public void addListener(TimelineListener listener) {
		if (listener == null) {
			throw new IllegalArgumentException();
		}
		this.listeners.add(listener);
	}

}
