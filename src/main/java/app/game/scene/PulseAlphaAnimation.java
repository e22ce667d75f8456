/*
 * Makes the setup screen's option tiles and its back and start labels pulse in opacity, as a Task
 * run on the span given to the constructor. Each unpaused update reads the first child mesh of
 * each control straight from the SetupScreen fields, so it uses whatever nodes are current. It
 * computes one alpha from the stored angle, writes it to SetupScreen.swapOffset and to every mesh,
 * then advances the angle. moveTile reads the same swapOffset when it fades in a swapped tile.
 */
package app.game.scene;

import app.property.Mesh;
import app.property.PropertySet;
import app.tasks.Task;
import app.time.TimeSpan;

/**
 * Pulses the alpha of the setup buttons and labels while the setup screen is not busy.
 */
public class PulseAlphaAnimation extends Task {
    /**
     * Phase in radians. It starts at 0, which gives full alpha, and grows by 0.01 per unpaused
     * update, so one |cos| period of π takes about 314 updates.
     */
    public float angle;
    public final SetupScreen screen;

    public PulseAlphaAnimation(SetupScreen screen2, TimeSpan timeSpan) {
        // The span goes to Task unchanged. startTicker passes 10 ms.
        super(timeSpan);
        this.angle = 0.0f;
        this.screen = screen2;
    }

    @Override
    public void update(long elapsed) {
        // While busy, the angle does not advance, so the pulse resumes where it paused.
        if (this.screen.busy) return;
        // Each control's first child must be a PropertySet or the cast throws. The screen fields
        // are read again on every update, so a node replaced by moveTile is picked up on the next
        // update.
        Mesh player1State = ((PropertySet) this.screen.player1Button.children.get(0)).mesh;
        Mesh player2State = ((PropertySet) this.screen.player2Button.children.get(0)).mesh;
        Mesh firstPlayerState = ((PropertySet) this.screen.firstPlayerButton.children.get(0)).mesh;
        Mesh boardSizeState = ((PropertySet) this.screen.boardSizeButton.children.get(0)).mesh;
        Mesh resetLabelState = ((PropertySet) this.screen.backLabel.children.get(0)).mesh;
        Mesh startLabelState = ((PropertySet) this.screen.startLabel.children.get(0)).mesh;

        // |cos| * 0.6 + 0.4 keeps the alpha between 0.4 and 1.0. Angle 0 gives 1.0 and angle π/2
        // gives 0.4.
        this.screen.swapOffset = (float) Math.abs(Math.cos(this.angle) * 0.6f) + 0.4f;
        player1State.setAlpha(this.screen.swapOffset);
        player2State.setAlpha(this.screen.swapOffset);
        firstPlayerState.setAlpha(this.screen.swapOffset);
        boardSizeState.setAlpha(this.screen.swapOffset);
        // winLengthButton can be null, so it is checked. The other buttons must exist.
        if (this.screen.winLengthButton != null) {
            ((PropertySet) this.screen.winLengthButton.children.get(0)).mesh.setAlpha(this.screen.swapOffset);
        }
        resetLabelState.setAlpha(this.screen.swapOffset);
        startLabelState.setAlpha(this.screen.swapOffset);
        this.angle += 0.01f;
    }
}
