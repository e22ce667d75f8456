/*
 * Fades the alpha of the menu footer node's first child mesh between 0.4 and 1.0 while the menu's
 * started flag is false.
 */
package app.game.scene;

import app.property.Mesh;
import app.property.PropertySet;
import app.tasks.Task;
import app.time.TimeSpan;

public class PulseTask extends Task {
    public final MenuScreen screen;
    public float phase = 0.0f;

    public PulseTask(MenuScreen screen, TimeSpan throttle) {
        super(throttle);
        this.screen = screen;
    }

    public void update(long elapsed) {
        MenuScreen self = this.screen;
        if (!self.started) {
            Mesh area = ((PropertySet) self.footerCurve.children.get(0)).mesh;
            // The result is |cos(phase)·0.6| + 0.4. Phase 0 gives 1.0 and phase near 1.571 gives
            // 0.4; phase grows by 0.01 each update.
            self.pulse = ((float) Math.abs(Math.cos(this.phase) * 0.6f)) + 0.4f;
            area.setAlpha(self.pulse);
            this.phase += 0.01f;
        }
    }
}
