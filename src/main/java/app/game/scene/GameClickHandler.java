/*
 * Tap handler for the setup screen: it hit-tests the tap, ignores it while the screen is busy, and
 * then changes the shared GameSettings according to which button node was hit. Option buttons
 * cycle their setting, play the click sound and call scheduleStop, and then the handler falls
 * through to cancel the animation and redo the tile layout. Start and back instead guard against
 * repeat taps with a flag, hand control to the session or the controller, and return early.
 */
package app.game.scene;

import app.game.touch.ListenerAdapter;
import app.property.Node;
import app.property.PropertySet;
import game.connect.BoardSize;
import game.connect.FirstPlayerChoice;
import game.connect.GameSettings;
import game.connect.PlayerType;
import game.connect.WinLength;

public class GameClickHandler extends ListenerAdapter {

    public final SetupScreen screen2;

    public GameClickHandler(SetupScreen screen2) {
        this.screen2 = screen2;
    }

    @Override
    public void onTap(float x, float y) {
        Node clicked = SetupScreen.getStageRoot(this.screen2).hitTest(x, y);
        if (clicked == null) return;
        // busy is checked after the hit test, so while it is set even a tap on a button changes
        // nothing.
        if (this.screen2.busy) return;

        GameSettings settings = this.screen2.controller.settings;
        PropertySet blendState = (PropertySet) clicked.children.get(0);

        if (clicked == this.screen2.player1Button) {
            this.screen2.clickSound.play(1.0f, false);
            this.screen2.scheduleStop();
            // Cycles HUMAN, RANDOMIZER_CPU, WEAK_CPU, MEDIUM_CPU, STRONG_CPU and back to HUMAN, so
            // five taps restore the starting type.
            switch (settings.player1) {
                case HUMAN:
                    settings.player1 = PlayerType.RANDOMIZER_CPU;
                    break;
                case RANDOMIZER_CPU:
                    settings.player1 = PlayerType.WEAK_CPU;
                    break;
                case WEAK_CPU:
                    settings.player1 = PlayerType.MEDIUM_CPU;
                    break;
                case MEDIUM_CPU:
                    settings.player1 = PlayerType.STRONG_CPU;
                    break;
                case STRONG_CPU:
                    settings.player1 = PlayerType.HUMAN;
                    break;
            }
        } else if (clicked == this.screen2.player2Button) {
            this.screen2.clickSound.play(1.0f, false);
            this.screen2.scheduleStop();
            // Same five-step cycle as player1, kept separately for player2.
            switch (settings.player2) {
                case HUMAN:
                    settings.player2 = PlayerType.RANDOMIZER_CPU;
                    break;
                case RANDOMIZER_CPU:
                    settings.player2 = PlayerType.WEAK_CPU;
                    break;
                case WEAK_CPU:
                    settings.player2 = PlayerType.MEDIUM_CPU;
                    break;
                case MEDIUM_CPU:
                    settings.player2 = PlayerType.STRONG_CPU;
                    break;
                case STRONG_CPU:
                    settings.player2 = PlayerType.HUMAN;
                    break;
            }
        } else if (clicked == this.screen2.boardSizeButton) {
            this.screen2.clickSound.play(1.0f, false);
            this.screen2.scheduleStop();
            // Cycles SMALL, MEDIUM, LARGE and back to SMALL, and each step also resets winLength
            // to that board's default of three, four or five, so a win length chosen earlier never
            // carries over to another board.
            switch (settings.boardSize) {
                case SMALL:
                    settings.boardSize = BoardSize.MEDIUM;
                    settings.winLength = WinLength.FOUR_IN_A_ROW;
                    break;
                case MEDIUM:
                    settings.boardSize = BoardSize.LARGE;
                    settings.winLength = WinLength.FIVE_IN_A_ROW;
                    break;
                case LARGE:
                    settings.boardSize = BoardSize.SMALL;
                    settings.winLength = WinLength.TREE_IN_A_ROW;
                    break;
            }
        } else if (clicked == this.screen2.firstPlayerButton) {
            this.screen2.clickSound.play(1.0f, false);
            this.screen2.scheduleStop();
            // Cycles CROSS, CIRCLE, RANDOM and back to CROSS.
            switch (settings.firstPlayer) {
                case CROSS:
                    settings.firstPlayer = FirstPlayerChoice.CIRCLE;
                    break;
                case CIRCLE:
                    settings.firstPlayer = FirstPlayerChoice.RANDOM;
                    break;
                case RANDOM:
                    settings.firstPlayer = FirstPlayerChoice.CROSS;
                    break;
            }
        } else if (clicked == this.screen2.winLengthButton) {
            // Reacts only on MEDIUM and LARGE. On MEDIUM, three and four swap. On LARGE, four and
            // five swap. SMALL keeps its value.
            if (settings.boardSize != BoardSize.SMALL) {
                if (settings.boardSize == BoardSize.MEDIUM) {
                    switch (settings.winLength) {
                        case TREE_IN_A_ROW:
                            settings.winLength = WinLength.FOUR_IN_A_ROW;
                            break;
                        case FOUR_IN_A_ROW:
                            settings.winLength = WinLength.TREE_IN_A_ROW;
                            break;
                    }
                } else if (settings.boardSize == BoardSize.LARGE) {
                    switch (settings.winLength) {
                        case FOUR_IN_A_ROW:
                            settings.winLength = WinLength.FIVE_IN_A_ROW;
                            break;
                        case FIVE_IN_A_ROW:
                            settings.winLength = WinLength.FOUR_IN_A_ROW;
                            break;
                    }
                }
                // Sound and scheduleStop happen only inside the SMALL check, so a tap on SMALL is
                // silent but still falls through to the layout refresh below.
                this.screen2.clickSound.play(1.0f, false);
                this.screen2.scheduleStop();
            }
        } else if (clicked == this.screen2.startButton || clicked == this.screen2.startLabel) {
            // paused is set before the session is asked to init, so a second tap on start or its
            // label returns here and scheduleInit runs once; this handler never clears paused.
            if (this.screen2.paused) return;
            this.screen2.paused = true;
            this.screen2.clickSound.play(1.0f, false);
            this.screen2.scheduleStop();
            this.screen2.controller.session.scheduleInit();
            return;
        } else if (clicked == this.screen2.backButton || clicked == this.screen2.backLabel) {
            // Same one-shot guard as start, using active, so resetScene runs once per screen
            // however often back is tapped.
            if (this.screen2.active) return;
            this.screen2.active = true;
            this.screen2.clickSound.play(1.0f, false);
            this.screen2.scheduleStop();
            this.screen2.controller.resetScene();
            return;
        }

        // Reached after every option button and after a tap on any node that matched no branch;
        // only start and back return before it.
        this.screen2.cancelAnimation();
        this.screen2.updateTileLayout();
    }
}
