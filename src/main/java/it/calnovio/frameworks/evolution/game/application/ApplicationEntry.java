/*
 * Base activity that sets up a fullscreen GL view, the shared Game objects for resources, touch
 * and sound, and a static registry of Playable objects driven by the lifecycle. Registered
 * playables are started, resumed and stopped as the activity starts, resumes, pauses and stops,
 * and are paused on destroy. Touch events become pointer add, move and release calls on the touch
 * manager once an input handler is set. Subclasses supply startGame.
 */
package it.calnovio.frameworks.evolution.game.application;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import app.engine.GlRenderer;
import app.engine.Playable;
import app.engine.PlayableListener;
import app.engine.SceneRenderer;
import app.engine.SoundManager;
import d.a.a.a.b.resource.ResourceManager;
import app.game.Game;
import app.game.touch.TouchHolder;
import app.game.touch.TouchManager;
import app.tasks.TaskScheduler;

import java.util.ArrayList;

public abstract class ApplicationEntry extends Activity implements PlayableListener {

    public TaskScheduler controller;
    public static boolean initialized;
    /**
     * Static and set once by setInputHandler; touches are dropped while it is null.
     */
    public static TouchHolder inputHandler;
    public int screenWidth, screenHeight;
    public PowerManager.WakeLock wakeLock;
    /**
     * Raw list of Playable objects shared by every instance; onAttached adds no nulls or
     * duplicates.
     */
    public static ArrayList listeners = new ArrayList();
    public GLSurfaceView glView;
    public static SceneRenderer engine;

    public ApplicationEntry() {
        // Stays null until onCreate assigns Game.getTimer().
        this.controller = null;
    }

    @Override
    public void onCreate(final Bundle bundle) {
        
        super.onCreate(bundle);
        // The feature request must come before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.glView = new GLSurfaceView (this);
        // Asks for 8 bits per RGBA channel, a 16-bit depth buffer and a 1-bit stencil buffer.
        this.glView.setEGLConfigChooser(8, 8, 8, 8, 16, 1);
        this.glView.setRenderer (new GlRenderer(this));
        
        this.setContentView(this.glView);
        // The lock is acquired in onResume and released in onPause, so those two must stay paired.
        this.wakeLock = ((PowerManager)this.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK, "ApplicationEntry");

        final DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        
        // Only the first instance becomes Game.application, yet the resource and touch managers
        // below are rebuilt on every onCreate and bound to that first instance.
        if (Game.application == null) Game.application = this;
        Game.scene = new ResourceManager(Game.application);        
        Game.touchManager = new TouchManager(Game.application);        
        final TouchManager touchManager = Game.touchManager;
        // setInputHandler keeps a handler already set, so a recreated activity goes on using the
        // first TouchHolder.
        touchManager.application.setInputHandler(new TouchHolder(touchManager));
        Game.getEventBus().post(TouchManager.cancelEvent, touchManager);
        final SoundManager config = new SoundManager(this);
        // A SoundManager is built each time but only the first becomes Game.soundManager; enabled
        // is forced on the new one, which may not be the one in Game.
        if (Game.soundManager == null) Game.soundManager = config;
        if (!config.enabled) config.enabled = true;
        this.controller = Game.getTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Playables are paused, not stopped, on destroy, and they stay in the static list.
        final int size = ApplicationEntry.listeners.size();
        for (int i = 0; i < size; ++i) {
            ((Playable) ApplicationEntry.listeners.get(i)).pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final int size = ApplicationEntry.listeners.size();
        for (int i = 0; i < size; ++i) {
            ((Playable) ApplicationEntry.listeners.get(i)).resume();
        }
        this.glView.onResume();
        this.wakeLock.acquire();
    }

    @Override
    public void onStart() {
        super.onStart();
        final int size = ApplicationEntry.listeners.size();
        for (int i = 0; i < size; ++i) {
            ((Playable) ApplicationEntry.listeners.get(i)).start();
        }
    }

    /**
     * Hook for game setup; nothing in this class calls it.
     */
    public abstract void startGame();

    /**
     * Called from both onPause and onStop, so in a normal pause then stop each playable gets stop
     * twice.
     */
    public final void stopPlayables() {
        final int size = ApplicationEntry.listeners.size();
        for (int i = 0; i < size; ++i) {
            ((Playable) ApplicationEntry.listeners.get(i)).stop();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // ACTION_MASK strips the index bits: action 0x0105 gives ACTION_POINTER_DOWN (5), and the
        // shift below gives pointer index 1.
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final float x = event.getX(pointerIndex);
        final float y = event.getY(pointerIndex);
        switch(action)
        {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            {
                if (ApplicationEntry.inputHandler != null)
                {
                    // The stable pointer id, not the index, is passed on so that later moves and
                    // releases match it.
                    final int pointerId = event.getPointerId (pointerIndex);
                    TouchManager.addPointer(ApplicationEntry.inputHandler.touchManager, pointerId, x, y);
                }
            }
            break;
            case MotionEvent.ACTION_MOVE:
            {
                final int pointerCount = event.getPointerCount();
                // One move event carries every active pointer, so each one is forwarded.
                for (int i=0; i<pointerCount; i++)
                {
                    if (ApplicationEntry.inputHandler != null)
                    {
                        final int pointerId = event.getPointerId(i);
                        final float nx = event.getX (i);
                        final float ny = event.getY (i);
                        TouchManager.movePointer(ApplicationEntry.inputHandler.touchManager, pointerId, nx, ny);
                    }
                }
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            // ACTION_CANCEL carries no index bits, so it releases the pointer at index 0.
            case MotionEvent.ACTION_CANCEL: {
                if (ApplicationEntry.inputHandler != null) {
                    final int pointerId = event.getPointerId (pointerIndex);
                    TouchManager.releasePointer(ApplicationEntry.inputHandler.touchManager, pointerId, x, y);
                    break;
                }
                break;
            }
        }
        return super.onTouchEvent (event);
    }

    public void addPlayable(final Playable playable) { onAttached(playable); }

    @Override
    public void onAttached(final Playable playable) {
        // Nulls are ignored and a playable already present is not added again.
        if (playable == null) {
            return;
        }
        if (ApplicationEntry.listeners.contains(playable)) {
            return;
        }
        ApplicationEntry.listeners.add(playable);
    }

    @Override
    public void onDetached(final Playable playable) {
        if (playable == null) {
            return;
        }
        // Removing a playable that is not in the list leaves the list unchanged.
        ApplicationEntry.listeners.remove(playable);
    }

    public void setInputHandler(final TouchHolder inputHandler) {
        // A null handler throws, while any later non-null handler is ignored once one is set.
        if (inputHandler == null) {
            throw new IllegalArgumentException();
        }
        if (ApplicationEntry.inputHandler == null) {
            ApplicationEntry.inputHandler = inputHandler;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onPause() {
        // Steps run in the reverse order of onResume: wake lock, then GL view, then playables,
        // which are stopped here rather than paused.
        this.wakeLock.release();
        this.glView.onPause();
        this.stopPlayables();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.stopPlayables();
    }
}
