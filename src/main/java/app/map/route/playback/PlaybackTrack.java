package app.map.route.playback;

import app.game.Game;
import app.anim.evaluator.Evaluator;
import app.accessors.TypedAccessor;
import app.tasks.Task;
import app.tasks.TaskState;
import app.tasks.TaskListener;
import app.tasks.TaskListeners;
import app.time.TimeSpan;

import java.util.Hashtable;
import java.util.Iterator;

/**
 * Task that plays the timeline's segments in list order, removing each one from the list as it
 * becomes active.
 */
public class PlaybackTrack extends Task {

	public final Timeline timeline;
	public Segment currentSegment = null;
	public long lastTime = 0;
	public long completedTime = 0;
	public long segmentEnd = 0;
	public Hashtable startValues = new Hashtable();

	/**
	 * Creates a new instance of PlaybackTrack.
	 * 
	 * @param timeline
	 * @param timeStep
	 */
	public PlaybackTrack(Timeline timeline, TimeSpan timeStep) {
		super(timeStep);
		this.timeline = timeline;

	}

	@Override
	public void update(long time) {

		// if there is no segment active
		// we try to activate the first
		// in the segment list
		if (this.currentSegment == null) {
			// if no segment is registered
			if (this.timeline.segments == null) {
				// With a null list the task keeps running and does nothing.
				return;
			}

			// if also no segment is active
			// we have reached the end of the timeline
			if (this.timeline.segments.isEmpty() == true) {
				// An empty list ends playback on the next update after the last segment completes.
				// Timeline listeners are notified first, then the task is removed from the timer,
				// then its listeners are notified.
				Iterator it = this.timeline.listeners.iterator();
				while (it.hasNext()) {
					TimelineListener listener = (TimelineListener) it.next();
					listener.onTimelineEnd(this.timeline);
				}

				// finishes the playback
				this.state = TaskState.FINISHED;
				Game.getTimer().removeTask(this);

				// notifies the task listeners
				TaskListeners taskListeners = this.listeners;
				Iterator taskIt = taskListeners.listeners.iterator();
				while (taskIt.hasNext()) {
					TaskListener taskListener = (TaskListener) taskIt.next();
					taskListener.onStopped(taskListeners.task);
				}

				return;
			}

			// gets the first segment
			this.currentSegment = (Segment) this.timeline.segments.get(0);
			// Spans are used as end times on one shared clock, in nanoseconds like the time passed
			// to update. Example: spans of 1000 and 2500 ms make the second segment run 1500 ms.
			this.segmentEnd = this.currentSegment.span.nanos;
			// removes the first segment
			this.timeline.segments.remove(0);

			// stores the segment keyed values before it gets animated
			this.startValues.clear();

			// add all objects that are animated
			// in the target segment to the list
			// storing their original values
			Iterator keys = this.currentSegment.keys().iterator();
			// iterate through
			while (keys.hasNext()) {
				// get the next instance
				TypedAccessor accessor = (TypedAccessor) keys.next();
				// write values
				this.startValues.put(accessor, accessor.getValue());
			}
		}

		// calculate the full animation time
		long animTime = this.segmentEnd - this.completedTime;
		// calculate the elapsed time
		long timeAnimated = time - this.lastTime;

		// calculate the overall progress in percent
		float progress = timeAnimated / (float) animTime;

		// do the (start value -> new value) interpolation
		if (this.currentSegment.interpolates == true) {

			Iterator keys = this.currentSegment.keys().iterator();
			// interpolate all values
			while (keys.hasNext()) {
				// get the next instance
				TypedAccessor accessor = (TypedAccessor) keys.next();

				// get the start value
				Object startValue = this.startValues.get(accessor);
				// This can only happen if the segment gained a key after its start values were
				// stored.
				if (startValue == null) {
					throw new RuntimeException();
				}

				// get the interpolator
				Evaluator interpolator = Evaluator.getEvaluator(accessor.type);

				// set accessor value
				accessor.setValueChecked(
						interpolator.interpolate(progress, startValue, this.currentSegment.getValue(accessor)));

			}
		}

		// if the progress exeeds 100 % it has completed
		if (progress >= 1) {
			// no interpolation takes place
			// the end values are set
			if (this.currentSegment.interpolates == false) {

				// Segments that do not interpolate jump straight to their end values on
				// completion.
				Iterator keys = this.currentSegment.keys().iterator();
				// set all end values
				while (keys.hasNext()) {
					// get the next instance
					TypedAccessor accessor = (TypedAccessor) keys.next();
					accessor.setValueChecked(this.currentSegment.getValue(accessor));
				}
			}

			// next time it has to start (in the
			// animation time) at the end time
			this.completedTime = this.segmentEnd;
			// the last time before was now
			this.lastTime = time;
			// there is activly no more timeline
			// that can be updated
			this.currentSegment = null;
		}
	}

}
