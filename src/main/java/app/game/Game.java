/*
 * Holds the program's shared services in static fields, so any code can reach the scheduler, event
 * bus, resources, renderer, sound and touch input. The event bus is created on first request. The
 * resource and touch getters throw until their fields are assigned, and setViewport rejects null.
 */
package app.game;

import app.events.EventBus;
import app.game.touch.TouchManager;
import app.tasks.TaskScheduler;
import app.engine.SceneRenderer;
import app.engine.SoundManager;
import d.a.a.a.b.resource.ResourceManager;

import it.calnovio.frameworks.evolution.game.application.ApplicationEntry;

public final class Game {

	public static TaskScheduler timer = new TaskScheduler();
	public static EventBus eventBus = null;
	public static ResourceManager scene = null;
	public static SceneRenderer viewport = null;
	public static SoundManager soundManager = null;

	public static ApplicationEntry application;

	public static TouchManager touchManager;

	public static TaskScheduler getTimer() {

		return timer;

	}

	/**
	 * Fails fast with an unchecked exception when no resource manager has been set.
	 */
	public static ResourceManager getScene() {

		if (scene == null)
			throw new RuntimeException();

		return scene;

	}

	public static void setViewport(SceneRenderer viewport) {

		if (viewport == null)
			throw new IllegalArgumentException();

		Game.viewport = viewport;

	}

	public static EventBus getEventBus() {

		if (eventBus == null)
			eventBus = new EventBus();

		return eventBus;

	}

	public static TouchManager getTouchManager() {

		if (touchManager == null)
			throw new RuntimeException();

		return touchManager;

	}

}
