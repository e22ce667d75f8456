/*
 * Touch handler for the home screen. A tap is hit-tested against the screen's root. The hit node
 * gets a press animation that tweens its own progress and the eta and theta bindings of its first
 * child. A hit on the title, subtitle or footer curve also calls layerView.play and attaches the
 * listener that opens setup, options or info. Any running wave task is stopped before the
 * animation starts.
 */
package app.game.scene;

import app.game.touch.ListenerAdapter;
import app.map.route.playback.Segment;
import app.map.route.playback.Timeline;
import app.property.Node;
import app.property.PropertySet;
import app.tween.Tweener;
import java.util.Timer;

/**
 * Home screen touch handler. Every hit node plays a press animation; the three curves also run a
 * host action when it ends.
 */
public class HomeTouchHandler extends ListenerAdapter {

    public final HomeScreen screen;

    public HomeTouchHandler(HomeScreen screen2) {
        this.screen = screen2;
    }

    @Override
    public void onTap(float x, float y) {
        Node clicked = HomeScreen.getRoot(this.screen).hitTest(x, y);
        if (clicked == null) return;

        // If the touch handler is registered, PanelStopTask runs 100 ms later on a new Timer
        // thread.
        if (this.screen.touchHandler != null) {
            new Timer().schedule(new PanelStopTask(this.screen), 100);
        }

        // The hit node's first child must be a PropertySet; a node with no children or another
        // child type throws here.
        PropertySet blendState = (PropertySet) clicked.children.get(0);
        Timeline playback = new Timeline();

        // All three curve branches call layerView.play with 1.0 and false before choosing their
        // listener. Any other node still gets the press animation but no listener.
        if (clicked == this.screen.titleCurve) {
            this.screen.layerView.play(1.0f, false);
            // Listeners are attached before start, so they fire when the press animation ends.
            playback.addListener(new OpenSetupListener(this));
        } else if (clicked == this.screen.subtitleCurve) {
            this.screen.layerView.play(1.0f, false);
            playback.addListener(new OpenOptionsListener(this));
        } else if (clicked == this.screen.footerCurve) {
            this.screen.layerView.play(1.0f, false);
            playback.addListener(new OpenInfoListener(this));
        }

        // Eta, theta and progress start at 1. Over TICK_DELAY, eta and theta move to 2 and
        // progress moves to 0.
        Tweener.add(1.0f, blendState.getBinding(PropertySet.KEY_ETA));
        Tweener.add(1.0f, blendState.getBinding(PropertySet.KEY_THETA));
        clicked.getProperty(Node.KEY_PROGRESS).setStartValue(new Float(1.0f));

        // TICK_DELAY sets the length of the press animation, so a curve's host action waits that
        // long after the tap.
        Segment segment = new Segment(HomeScreen.TICK_DELAY);
        segment.setValue(clicked.getProperty(Node.KEY_PROGRESS), Float.valueOf(0.0f));
        segment.setValue(blendState.getBinding(PropertySet.KEY_ETA), Float.valueOf(2.0f));
        segment.setValue(blendState.getBinding(PropertySet.KEY_THETA), Float.valueOf(2.0f));

        playback.addSegment(segment);

        // The wave task is stopped and cleared before the press animation starts.
        if (this.screen.waveTask != null) {
            this.screen.waveTask.stop();
        }
        // The field is cleared even when it was already null, so waveTask is always null after a
        // tap that hits a node.
        this.screen.waveTask = null;

        playback.start();
    }
}
