/*
 * Touch listener for the match panel's back button. Press and release swap which of backSprite and
 * menuSprite is visible. A tap is hit-tested against the panel's scene, and a hit on backSprite
 * asks the hosting BoardScreen to open its pause menu. Drag and update events are ignored.
 */
package app.game.board;

import app.game.touch.TouchListener;
import app.property.Node;

/**
 * While pressed the menu sprite replaces the back sprite; release swaps them back.
 */
public class MenuButtonListener implements TouchListener {

	public final MatchPanel screen;

	public MenuButtonListener(final MatchPanel screen) {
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
	public void onDrag(final float x1, final float y1, final float x2, final float y2, final long time) {
		// do nothing
	}

	@Override
	public void onTap(final float x, final float y) {
		// Runs on a tap that lands on the back sprite.
		final Node touched = screen.scene.hitTest(x, y);
		if (touched == screen.backSprite) {
			// The cast assumes the panel's sceneHost is a BoardScreen; any other host throws
			// ClassCastException here.
			final BoardScreen parent = (BoardScreen) screen.sceneHost;
			parent.openPauseMenu();

			// This leaves the sprites in the same state as onRelease once the menu has been asked
			// to open.
			screen.menuSprite.visible = false;
			screen.backSprite.visible = true;
		}
	}

	@Override
	public void onUpdate(final float delta) {
		// do nothing
	}

}
