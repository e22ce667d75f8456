package app.game.touch;

import app.game.Game;
import app.events.EventKey;
import app.tasks.TaskScheduler;
import app.engine.SceneRenderer;

import it.calnovio.frameworks.evolution.game.application.ApplicationEntry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Tracks active pointers in insertion order and turns them into listener callbacks followed by
 * event-bus posts. The listener set is static, so every instance shares it, while locking is on
 * the instance.
 */
public class TouchManager {

	public static final EventKey cancelEvent = new CancelEffect();
	public static final EventKey pressEvent = new PressEffect();
	public static final EventKey dragEvent = new DragEffect();
	public static final EventKey releaseEvent = new ReleaseEffect();
	public static final EventKey tapEvent = new TapEffect();
	public static final EventKey updateEvent = new UpdateEffect();

	public static HashSet listeners = new HashSet();
	public ApplicationEntry application = null;
	public ArrayList touches = new ArrayList();

	public TouchManager(ApplicationEntry application) {

		if (application == null)
			throw new IllegalArgumentException();

		this.application = application;

	}

	public static void addPointer(TouchManager touchManager, int pointer,
			float x, float y) {

		// A pointer id that is already tracked is ignored, so a repeated down keeps the first
		// touch point.
		if (touchManager.findIndex(pointer) == -1) {

			TouchPoint preview = new TouchPoint();
			// add the touch to the active touches
			touchManager.touches.add(preview);

			preview.pointerId = pointer;
			preview.x = x;
			preview.y = y;
			preview.timestamp = TaskScheduler.now();

			// this is the primary pointer
			if (pointer == 0) {

				// Only pointer 0 fires press; other pointers are tracked silently.
				if (!listeners.isEmpty())
					touchManager.dispatchPress(x, y);

			}

		}

	}

	/**
	 * Linear search by pointer id that returns -1 when absent. Indices shift whenever a touch is
	 * removed.
	 */
	public final int findIndex(int pointer) {

		for (int i = 0; i < this.touches.size(); i++)
			if (((TouchPoint) this.touches.get(i)).pointerId == pointer)
				return i;

		return -1;

	}

	/**
	 * Listeners are called first, then the update key is posted with this manager as its argument.
	 */
	public final synchronized void dispatchUpdate(float scale) {

		Iterator i = listeners.iterator();
		while (i.hasNext())
			((TouchListener) i.next()).onUpdate(scale);

		Game.getEventBus().post(updateEvent, this);

	}

	public static void movePointer(TouchManager touchManager, int pointer,
			float x, float y) {

		int index = touchManager.findIndex(pointer);

		// Moves for pointers that are not tracked are dropped.
		if (index != -1) {

			// retrieve the touch point of this pointer
			TouchPoint running = (TouchPoint) touchManager.touches.get(index);

			// update the previous coordinates
			running.previousX = running.x;
			running.previousY = running.y;
			// assign the coordinates of the touch event
			running.x = x;
			running.y = y;
			// assign the timestamp of the event, keeping the previous one for the drag time
			long previousTimestamp = running.timestamp;
			running.timestamp = TaskScheduler.now();

			// update the total movement chunks
			running.totalDeltaX += Math.abs(running.x - running.previousX);
			running.totalDeltaY += Math.abs(running.y - running.previousY);

			// activate the movement flag
			running.moved = true;

			// One touch down gives a drag, two give a pinch update, and three or more dispatch
			// nothing.
			switch (touchManager.touches.size()) {
			case 1:
				// dispatch the event
				touchManager
						.dispatchDrag(running.previousX, running.previousY, running.x,
								running.y, running.timestamp - previousTimestamp);
				break;
			case 2:
				// relative change of the distance between the two pointers
				TouchPoint first = (TouchPoint) touchManager.touches.get(0);
				TouchPoint second = (TouchPoint) touchManager.touches.get(1);

				// minDistance and maxDistance hold the x and y gaps here, then their squares.
				float minDistance = second.x - first.x;
				float maxDistance = second.y - first.y;
				minDistance *= minDistance;
				maxDistance *= maxDistance;

				float currentDistance = (float) Math.sqrt(minDistance
						+ maxDistance);

				minDistance = second.previousX - first.previousX;
				maxDistance = second.previousY - first.previousY;
				minDistance *= minDistance;
				maxDistance *= maxDistance;

				float previousDistance = (float) Math.sqrt(minDistance
						+ maxDistance);

				// The change is measured against the new distance: 100 before and 125 now gives
				// 25/125 = 0.2. Pinching in gives negative values, and coinciding pointers make
				// the float division infinite or NaN.
				float scale = (currentDistance - previousDistance)
						/ currentDistance;

				touchManager.dispatchUpdate(scale);
				break;
			}
		}

	}

	public static void releasePointer(TouchManager touchManager,
			int pointer, float x, float y) {

		int index = touchManager.findIndex(pointer);

		// the pointer id has been found in the list
		if (index != -1) {

			TouchPoint transience = (TouchPoint) touchManager.touches.get(index);
			// With no viewport, the release dispatches nothing; the touch still leaves the list.
			SceneRenderer viewport = Game.viewport;

			if (viewport != null) {

				// The tap threshold is 1/50 of the viewport on each axis, so a width of 1000 gives
				// 20.
				float deltaX = viewport.viewportWidth / 50.0f;
				float deltaY = viewport.viewportHeight / 50.0f;

				// this touch has not moved, or moved less than the threshold
				if (!transience.moved
						|| ((transience.moved) && (transience.totalDeltaX < deltaX))
						&& transience.totalDeltaY < deltaY) {

					// The condition parses as !moved || (moved && totalDeltaX < deltaX &&
					// totalDeltaY < deltaY), so an unmoved touch always counts as a tap. On
					// pointer 0, a tap dispatches onTap before release.
					if (pointer == 0) {

						if (!listeners.isEmpty())
							touchManager.dispatchTap(x, y);

					}

				}

				// this is the primary pointer
				if (pointer == 0) {

					// Release fires for pointer 0 whether or not it was a tap.
					if (!listeners.isEmpty())
						touchManager.dispatchRelease(x, y);

				}

			}

			// Removal shifts later entries down, so a remaining second pointer becomes entry
			// 0.
			touchManager.touches.remove(index);

		}

	}

	/**
	 * Listeners run before the drag key is posted.
	 */
	public final synchronized void dispatchDrag(float tx, float ty, float x,
			float y, long time) {

		Iterator i = listeners.iterator();
		while (i.hasNext())
			((TouchListener) i.next()).onDrag(tx, ty, x, y, time);

		Game.getEventBus().post(dragEvent, this);

	}

	public final synchronized void dispatchRelease(float x, float y) {

		Iterator i = listeners.iterator();
		while (i.hasNext())
			((TouchListener) i.next()).onRelease(x, y);

		Game.getEventBus().post(releaseEvent, this);

	}

	public final synchronized void dispatchPress(float x, float y) {

		Iterator i = listeners.iterator();
		while (i.hasNext())
			((TouchListener) i.next()).onPress(x, y);

		Game.getEventBus().post(pressEvent, this);

	}

	public final synchronized void dispatchTap(float x, float y) {

		Iterator i = listeners.iterator();
		while (i.hasNext())
			((TouchListener) i.next()).onTap(x, y);

		Game.getEventBus().post(tapEvent, this);

	}

	/**
	 * Null is ignored, and the set holds each listener once, so adding it twice has no extra
	 * effect.
	 */
	public void addListener(TouchListener listener) {

		if (listener == null)
			return;

		synchronized (this) {

			listeners.add(listener);

		}

	}

	/**
	 * Null is ignored, and removing a listener that is absent changes nothing.
	 */
	public void removeListener(TouchListener listener) {

		if (listener == null)
			return;

		synchronized (this) {

			listeners.remove(listener);

		}

	}

}
