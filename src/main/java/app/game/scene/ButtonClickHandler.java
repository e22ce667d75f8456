/*
 * Tap handler for the menu screen: hit-tests the tap against the root node and, when either curve
 * node is hit, hides the screen, calls play on layerView and resumes the host scene.
 */
package app.game.scene;

import app.game.touch.ListenerAdapter;
import app.property.Node;

public class ButtonClickHandler extends ListenerAdapter {
    public final MenuScreen screen2;

    public ButtonClickHandler(MenuScreen screen2) {
        this.screen2 = screen2;
    }

    @Override // app.game.touch.ListenerAdapter
    public void onTap(float f, float f2) {
        Node hitTest = MenuScreen.getRoot(this.screen2).hitTest(f, f2);
        if (hitTest == null) {
            return;
        }
        // Any other node that was hit is ignored.
        if (hitTest == this.screen2.subtitleCurve || hitTest == this.screen2.footerCurve) {
            this.screen2.scheduleHide();
            this.screen2.layerView.play(1.0f, false);
            this.screen2.host.resumeScene();
        }
    }
}
