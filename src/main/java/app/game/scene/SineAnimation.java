/*
 * Task that fades two curve meshes in turn: each update advances a phase and turns sine waves half
 * a turn apart into alphas, with negative values clamped to zero.
 */
package app.game.scene;

import app.property.Mesh;
import app.property.PropertySet;
import app.tasks.Task;
import app.time.TimeSpan;

public class SineAnimation extends Task {
    public final OptionsScreen controller;
    public float leftLevel = 0.0f;
    public float rightLevel = 0.0f;
    public float phase = 0.0f;
    public Mesh leftCurve;
    public Mesh rightCurve;

    public SineAnimation(OptionsScreen controller, TimeSpan timeSpan) {
        super(timeSpan);
        this.controller = controller;
        PropertySet set = (PropertySet) this.controller.playerGroup.children.get(0);
        this.leftCurve = set.mesh;
        this.rightCurve = ((PropertySet) this.controller.defaultGroup.children.get(0)).mesh;
    }

    @Override
    public void update(long j) {
        // Levels computed now are applied on the next update, so each frame shows values one step
        // behind; on the first update both alphas are 0.
        float nextLeft = (float) Math.sin(this.phase);
        float nextRight = (float) Math.sin(this.phase - Math.PI);

        this.leftCurve.setAlpha(this.leftLevel);
        this.rightCurve.setAlpha(this.rightLevel);

        // Because right lags left by pi, the sines have opposite signs, so while one curve is
        // visible the other stays at 0.
        this.leftLevel = nextLeft >= 0.0f ? nextLeft : 0.0f;
        this.rightLevel = nextRight >= 0.0f ? nextRight : 0.0f;

        // At 0.01 radians per update, one full cycle takes about 628 updates.
        this.phase += 0.01f;
    }
}
