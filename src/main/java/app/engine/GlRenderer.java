/*
 * Connects a GLSurfaceView to the static scene renderer in ApplicationEntry.engine. On surface
 * creation it builds that renderer once from the entry's screen size, hands it to Game, resets the
 * game timer and starts the game the first time only. Size changes update the renderer's viewport,
 * and each frame runs the controller's tasks, clears the screen and draws the layers.
 */
package app.engine;

import android.opengl.GLES10;
import android.opengl.GLSurfaceView;

import app.game.Game;

import it.calnovio.frameworks.evolution.game.application.ApplicationEntry;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * <code>GlRenderer</code> is the <code>GLSurfaceView</code> renderer: it
 * creates the scene renderer once the surface exists and draws a frame on
 * every call.
 *
 */
public class GlRenderer implements GLSurfaceView.Renderer {


    public final ApplicationEntry entry;

    /**
     * Constructor that keeps an instance of the application entry.
     * @param entry the application entry.
     */
    public GlRenderer(final ApplicationEntry entry) {
        super();

        this.entry = entry;

        Game.getTimer();
        System.nanoTime();
    }

    @Override
    public synchronized void onDrawFrame(GL10 gl10) {
        // Tasks run before the clear, so the frame shows their changes.
        this.entry.controller.updateTasks();
        ApplicationEntry.engine.clearScreen();
        ApplicationEntry.engine.drawLayers();
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        // Before the engine exists there is nothing to resize; the SceneRenderer constructor sets
        // the viewport itself.
        if (ApplicationEntry.engine != null) {
            if (width <= 0 || height <= 0) {
                throw new IllegalArgumentException();
            } else {
                ApplicationEntry.engine.viewportWidth = width;
                ApplicationEntry.engine.viewportHeight = height;
                GLES10.glViewport(0, 0, width, height);
            }
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        // Because the field is static, a renderer built for an earlier surface is reused rather
        // than rebuilt.
        if (ApplicationEntry.engine == null) {
            ApplicationEntry.engine = new SceneRenderer(this.entry.screenWidth, this.entry.screenHeight);
            ApplicationEntry.engine.onRelease();
        }

        Game.setViewport(ApplicationEntry.engine);
        Game.getTimer().reset();

        // initialized is static too, so startGame runs once even when the surface is created
        // again.
        if (!ApplicationEntry.initialized) {
            this.entry.startGame();
            ApplicationEntry.initialized = true;
        }
    }
}
