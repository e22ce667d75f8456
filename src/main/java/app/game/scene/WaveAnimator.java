/*
 * Cycles the alpha of the first child mesh of each of the home panel's three nodes as a rolling
 * wave. Each update applies the alphas computed in the previous update, then computes new ones
 * from a phase that grows by 0.01 per update. The result is that each mesh is lit for half a cycle
 * and dark for the other half.
 */
package app.game.scene;

import app.property.Mesh;
import app.property.PropertySet;
import app.tasks.Task;
import app.time.TimeSpan;

public class WaveAnimator extends Task {
    public final HomeScreen panel;
    public float sinA = 0.0f;
    public float sinB = 0.0f;
    public float sinC = 0.0f;
    public float phase = 0.0f;
    public Mesh dotA;
    public Mesh dotB;
    public Mesh dotC;

    public WaveAnimator(HomeScreen panel, TimeSpan waveRate) {
        super(waveRate);
        this.panel = panel;
        // The meshes are read once the panel is assigned
        this.dotA = ((PropertySet) this.panel.titleCurve.children.get(0)).mesh;
        this.dotB = ((PropertySet) this.panel.subtitleCurve.children.get(0)).mesh;
        this.dotC = ((PropertySet) this.panel.footerCurve.children.get(0)).mesh;
    }

    public void update(long elapsed) {
        // The alphas lag one update behind the phase, so the first update writes 0.0 to all three
        // meshes.
        this.dotA.setAlpha(this.sinA);
        this.dotB.setAlpha(this.sinB);
        this.dotC.setAlpha(this.sinC);
        // Three sines, each a quarter period behind the last; negative values are clipped to zero
        float s1 = (float) Math.sin(this.phase);
        float s2 = (float) Math.sin(this.phase - Math.PI / 2);
        float s3 = (float) Math.sin(this.phase - Math.PI);
        if (s1 < 0.0f) {
            s1 = 0.0f;
        }
        // At phase ≈1.571: s1 = 1, s2 = 0, and s3 = −1, which is clipped to 0. A full cycle takes
        // about 628 updates.
        this.sinA = s1;
        this.sinB = s2 < 0.0f ? 0.0f : s2;
        if (s3 < 0.0f) {
            s3 = 0.0f;
        }
        this.sinC = s3;
        this.phase += 0.01f;
    }
}
