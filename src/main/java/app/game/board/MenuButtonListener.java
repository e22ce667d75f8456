package app.game.board;

import app.game.touch.TouchListener;
import app.property.Node;

/**
 * While pressed the menu sprite replaces the back sprite; release swaps them back.
 */
public class MenuButtonListener implements TouchListener {

	public final TutorialScreen screen;

	public MenuButtonListener(final TutorialScreen screen) {
		super();

		// assign members
		this.screen = screen;
	}

	@Override
	public void onPress(final float x, final float y) {
		screen.backSprite.visible = false;
		screen.menuSprite.visible = true;
	}

	@Override
	public void onRelease(final float x, final float y) {
		screen.menuSprite.visible = false;
		screen.backSprite.visible = true;
	}

	@Override
	public void onFling(final float x1, final float y1, final float x2, final float y2, final long time) {
		// do nothing
	}

	@Override
	public void onMove(final float x, final float y) {
		// Runs on every move that lands on the back sprite, so a single drag can open the pause
		// menu several times.
		final Node touched = screen.scene.hitTest(x, y);
		if (touched == screen.backSprite) {
			final BoardScreen parent = (BoardScreen) screen.sceneHost;
			parent.openPauseMenu();

			screen.menuSprite.visible = false;
			screen.backSprite.visible = true;
		}
	}

	@Override
	public void onUpdate(final float delta) {
		// do nothing
	}

}
