/*
 * Builds and runs the match screen. The constructor sets up the session, sizes the board, creates
 * the cell nodes, camera, light and sounds, and then creates the menu and the banner.
 * createSession swaps in a new game.connect.Game with a PieceState observer. placeMark,
 * highlightCell and clearBoard start board animations, and the listeners they create get this
 * screen. selectCell and clearSelection share selectedCell and selectedColor. showResult and
 * openPauseMenu hand work to tasks that run 100 ms later on a new Timer thread, not on the
 * caller's thread.
 */
package app.game.board;

import app.util.layout.GameConfig;
import app.game.boot.GameSession;
import game.connect.GameResult;
import game.connect.GameSettings;
import game.connect.Mark;
import game.connect.Position;
import app.game.Game;
import app.time.DurationUnit;
import app.time.TimeSpan;
import app.math.Camera;
import app.math.FloatPair;
import app.math.Matrix4;
import app.math.Vector4;
import app.scene.Behavior;
import app.engine.SceneRenderer;
import d.a.a.a.b.resource.ModelResource;
import d.a.a.a.b.resource.ResourceTree;
import d.a.a.a.b.resource.SoundResource;
import app.map.route.playback.Segment;
import app.map.route.playback.Timeline;
import app.map.route.audio.SoundStream;
import app.render.camera.PerspectiveCamera;
import app.render.state.Light;
import app.property.Node;
import app.property.PropertySet;
import app.accessors.TypedAccessor;
import java.lang.reflect.Array;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;

public class BoardScreen extends Behavior implements SceneHost {

	public GameBoard boardView;
	public MatchPanel panel;

	public MatchMenu controller;
	public AnimatedBanner overlay;
	public game.connect.Game session;
	public GameSettings config;
	public GameSession gameModel;
	/**
	 * Set to false each time createSession builds a new session.
	 */
	public boolean ready;

	public List winningLine;

	/**
	 * Maps a cell Node to its running highlight Timeline. While a cell is a key here,
	 * highlightCell ignores it. Writes happen under this object's lock.
	 */
	public Hashtable cellViews = new Hashtable();
	public Node selectedCell;
	/**
	 * The ambient color selectedCell had before selectCell painted it white. clearSelection writes
	 * it back.
	 */
	public Vector4 selectedColor;

	public GameResult result;

	public Phase phase = Phase.NONE;
	public boolean busy;

	public boolean finished, pendingReset;

	public SoundResource startButton;
	public SoundStream placeSound;

	public SoundResource cancelButton;
	public SoundResource nextButton;
	public SoundResource resetButton;

	public SoundResource boardResource;
	public SoundResource pieceResource;
	public SoundResource frameResource;

	public SoundStream clickSound;
	public SoundStream declineSound;
	public SoundStream resultSound;

	/**
	 * Disposes any previous session before building one from config, so the old session is not
	 * left running beside the new one.
	 */
	public void createSession() {
		if (session != null) {
			session.dispose();
		}

		session = new game.connect.Game(config);
		// The observer has to be added to every new session, because it belonged to the disposed
		// one.
		session.addObserver(new PieceState(this));

		ready = false;
	}

	/**
	 * Plays the sound held in clickSound, then runs OpenPauseMenuTask 100 ms later on a new Timer
	 * thread rather than on the caller's thread.
	 */
	public void openPauseMenu() {
		clickSound.play(1, false);
		new Timer().schedule(new OpenPauseMenuTask(this), 100L);
	}

	/**
	 * Called by DelayedHideTask when the banner is hidden. It does nothing here.
	 */
	public void onReady() {
	}

	/**
	 * Ignores null and the already selected cell. Otherwise it saves the cell's current ambient
	 * color and paints the cell opaque white (1,1,1,1).
	 */
	public void selectCell(final Node cell) {
		if (cell == null || cell == selectedCell) {
			return;
		}

		selectedCell = cell;

		final TypedAccessor ambientProperty = selectedCell.getProperty(Node.AMBIENT_KEY);
		selectedColor = (Vector4) ambientProperty.getValue();

		final Vector4 selectedValue = new Vector4(1, 1, 1, 1);
		ambientProperty.setValueChecked(selectedValue);
	}

	public void placeMark(final Mark turn, final Node cell) {
		// validate arguments
		if (turn == null || cell == null) {
			throw new IllegalArgumentException();
		}

		// mark selected node
		boardView.markCell(cell, session.turn == Mark.CROSS ? Symbol.CROCE : Symbol.CERCHIO, new RefreshListener(this));
	}

	/**
	 * Clears every occupied cell of the match board. Only the last one gets a
	 * BoardClearedListener, so one pass ends in exactly one such callback; with no marks it runs at
	 * once.
	 */
	public void clearBoard() {
		final List actions = session.board.getOccupiedCells();

		final int size = actions.size();
		if (size == 0) {
			// With no occupied cells there is no timeline, so null stands in for it and the loop
			// below does not run.
			new BoardClearedListener(this).onTimelineEnd(null);
		}
		for (int i = 0; i < size; ++i) {
			final Position action = (Position) actions.get(i);

			// The column and row of the game position select the matching view cell.
			final Node viewCell = boardView.getCell(action.column, action.row);

			BoardClearedListener listener = null;
			if (i == size - 1) {
				listener = new BoardClearedListener(this);
			}
			new TimeSpan(i * 0.25F, DurationUnit.SECOND);

			boardView.clearCell(viewCell, listener);
		}
	}

	/**
	 * A CROSS turn shows the arrows and hides the play button. Any other turn does the reverse.
	 */
	public final void updateTurnPanel() {
		if (session.turn == Mark.CROSS) {
			panel.hidePlayButton();
			panel.showArrows();
		} else {
			panel.showPlayButton();
			panel.hideArrows();
		}
	}

	/**
	 * Panel and board listeners are detached and the left control disabled before the level
	 * shows, so no input reaches the board under it.
	 */
	public void showGameOverMenu() {
		panel.removeStateListener();
		boardView.removeTouchListener();

		controller.leftEnabled = false;

		// leftPiece may be absent. When it is present, it is hidden and taken out of the world
		// before the menu shows.
		if (controller.leftPiece != null) {
			controller.leftPiece.visible = false;
			controller.world.remove(controller.leftPiece);
		}

		controller.show();
	}

	/**
	 * Does nothing when no cell is selected. Clearing both fields makes the next selectCell save a
	 * fresh color, even for the same node.
	 */
	public void clearSelection() {
		if (selectedCell == null) {
			return;
		}

		selectedCell.getProperty(Node.AMBIENT_KEY).setValueChecked(selectedColor);

		selectedCell = null;
		selectedColor = null;
	}

	/**
	 * The result parameter hides the field of the same name, and the field is not changed.
	 * ShutdownTask is scheduled first, so it can run while the result animation is still playing.
	 */
	public void showResult(final GameResult result, final List pending) {
		// schedule delayed task
		new Timer().schedule(new ShutdownTask(this), 100L);

		// play sound
		resultSound.play(1, false);

		// Ordinal 0 plays the draw animation, 1 the cross win and 2 the circle win. Any other
		// ordinal plays nothing. pending is passed only to the two win actions.
		switch (result.ordinal()) {
			case 0: {
				panel.playDrawAnimation(new DrawAction(this));
			}
			break;
			case 1: {
				panel.playCrossWinsAnimation(new CrossWinsAction(this, pending));
			}
			break;
			case 2: {
				panel.playCircleWinsAnimation(new CircleWinsAction(this, pending));
			}
			break;
		}
	}

	/**
	 * Pulses the cell's ambient color. It goes to green for ordinal 0 or red for ordinal 1 over
	 * 0.25 s, then back over 0.5 s to the color read before the pulse.
	 */
	public void highlightCell(final Mark who, final Node cell) {
		// validate cell
		if (cell == null) {
			throw new IllegalArgumentException();
		}

		// lock cell
		if (cellViews.containsKey(cell)) {
			// Skipping a cell that is already pulsing stops a second pulse from reading the bright
			// color as the color to return to.
			return;
		}

		// create a timeline
		Timeline timeline = new Timeline();

		// colored pulse
		final Segment segment = new Segment(new TimeSpan(0.25F, DurationUnit.SECOND));

		final Vector4 ambientValue = (Vector4) cell.getProperty(Node.AMBIENT_KEY).getValue();

		Vector4 brightValue = null;
		switch (who.ordinal()) {
			case 0: {
				brightValue = new Vector4(0, 1, 0, 1);
			}
			break;

			case 1: {
				brightValue = new Vector4(1, 0, 0, 1);
			}
			break;
		}

		segment.setValue(cell.getProperty(Node.AMBIENT_KEY), brightValue);
		timeline.addSegment(segment);

		// normal pulse
		final Segment returnSegment = new Segment(new TimeSpan(0.5F, DurationUnit.SECOND));

		returnSegment.setValue(cell.getProperty(Node.AMBIENT_KEY), ambientValue);
		timeline.addSegment(returnSegment);

		// listen and finish
		timeline.addListener(new RemoveCellListener(this, cell));
		// RemoveCellListener gets the cell so the end of the timeline can be tied back to this
		// cellViews entry.
		timeline.start();

		// lock cell
		synchronized (this) {
			cellViews.put(cell, timeline);
		}
	}

	/**
	 * A null parent or config throws before any view is built.
	 */
	public BoardScreen(final GameSession parent, final GameSettings config) {
		// initialize model
		if (config == null || parent == null) {
			throw new IllegalArgumentException();
		}

		gameModel = parent;

		// create views
		boardView = new GameBoard(this);
		panel = new MatchPanel(this);

		this.config = config;

		// Must run before setSize, because the board size is read from session.width and
		// session.height.
		createSession();

		// initialize interaction
		Game.application.onAttached(new ProgressWatcher(this));

		// set boardView size
		boardView.setSize(session.width, session.height);

		final FloatPair size = boardView.size;
		if (size == null) {
			throw new RuntimeException();
		}

		// evaluate visible sizes
		boardView.visibleRows = (int) size.x;
		boardView.visibleCols = (int) size.y;

		// An odd visible count adds one to rows. For example, rows 9 with 7 visible becomes 10, so
		// offsetRow is (10-7)/2 = 1.
		boardView.rows = boardView.visibleRows % 2 == 0 ? boardView.rows : boardView.rows + 1;
		boardView.cols = boardView.visibleCols % 2 == 0 ? boardView.cols : boardView.cols + 1;

		boardView.offsetRow = (boardView.rows - boardView.visibleRows) / 2;
		boardView.offsetCol = (boardView.cols - boardView.visibleCols) / 2;

		// The full extent is unit cells plus 0.035 gaps. For 10 rows that is 10 + 9*0.035 =
		// 10.315, and originX is half of it, 5.1575.
		boardView.cellWidth = boardView.rows * 1.0F + (boardView.rows - 1) * 0.035F;
		boardView.cellHeight = boardView.cols * 1.0F + (boardView.cols - 1) * 0.035F;

		boardView.originX = boardView.cellWidth / 2;
		boardView.originY = boardView.cellHeight / 2;

		// get views
		if (!boardView.finished) {
			// acquire models
			final SceneRenderer viewport = Game.viewport;

			final ResourceTree group = GameConfig.ROOT.getGroup(GameConfig.BOARD_GROUP);

			boardView.circleModel = (ModelResource) group.getResource(GameConfig.OVERLAY_A);
			boardView.crossModel = (ModelResource) group.getResource(GameConfig.OVERLAY_B);

			Game.getScene().acquire(boardView.circleModel);
			Game.getScene().acquire(boardView.crossModel);

			// create symbols
			boardView.circleSymbol = boardView.circleModel.getModel();
			boardView.crossSymbol = boardView.crossModel.getModel();

			// get cell model
			final ModelResource model = (ModelResource) GameConfig.ROOT.getGroup(GameConfig.BOARD_GROUP).getResource(GameConfig.BOARD_MODEL);

			Game.getScene().acquire(model);
			final PropertySet sample = model.getModel();

			// create cells
			final int[] dim = new int[]{boardView.rows, boardView.cols};
			// Gives a Node[rows][cols] array.
			boardView.cells = (Node[][]) Array.newInstance(Node.class, dim);

			for (int j = 0; j < boardView.rows; ++j) {
				for (int k = 0; k < boardView.cols; ++k) {
					// Cells outside isInsideBoard get a darker blue (0.3,0.3,0.8) than playable
					// cells (0.5,0.5,1).
					boolean hidden = !boardView.isInsideBoard(j, k);

					// create node
					final Node cell = new Node();

					// assign a color
					final PropertySet copy = sample.copy(false, true);
					copy.invalidate();

					cell.addChild(copy);

					if (hidden) {
						cell.getProperty(Node.AMBIENT_KEY).setValueChecked(new Vector4(0.3F, 0.3F, 0.8F, 1));
						cell.getProperty(Node.KEY_SECONDARY_COLOR).setValueChecked(new Vector4(0.3F, 0.3F, 0.8F, 1));
						cell.getProperty(Node.KEY_ACCENT_COLOR).setValueChecked(new Vector4(0, 0, 0, 1));
					} else {
						cell.getProperty(Node.AMBIENT_KEY).setValueChecked(new Vector4(0.5F, 0.5F, 1, 1));
						cell.getProperty(Node.KEY_SECONDARY_COLOR).setValueChecked(new Vector4(0.5F, 0.5F, 1, 1));
						cell.getProperty(Node.KEY_ACCENT_COLOR).setValueChecked(new Vector4(0, 0, 0, 1));
					}

					// transform node
					final float centerX = j * 1.035F - boardView.originX + 0.5F;
					final float centerY = -k * 1.035F + boardView.originY + 0.5F;
					final float centerZ = 0;

					cell.shading.setPosition(centerX, centerY, centerZ);

					// add to array
					boardView.cells[j][k] = cell;

					// show node
					boardView.renderer.drawNode(cell);
				}
			}

			// release models
			Game.getScene().release(model);

			// create camera
			boardView.viewCamera = new PerspectiveCamera(70, (float) viewport.viewportWidth / viewport.viewportHeight, 0.1F, 100);
			boardView.viewCamera.camera.setPosition(0, 0, 2.2F);

			boardView.viewCamera.lookDirection.setPosition(0, +0.75F, 0);

			boardView.viewCamera.updateViewMatrix();

			// configure shadeState
			final Light shadeState = boardView.lighting;

			shadeState.mode = 15;

			final Camera camera = shadeState.camera;
			camera.position.setPosition(0, +2.0F, +8.0F);

			camera.updateMatrix();
			camera.notifyListeners();

			shadeState.setColor(shadeState.ambientColor, 0.1F, 0.1F, 0.1F, 1);
			shadeState.setColor(shadeState.diffuseColor, 0.7F, 0.7F, 0.7F, 1);
			shadeState.setColor(shadeState.specularColor, 0.5F, 0.5F, 0.5F, 1);

			shadeState.spotDirection.setPosition(0, 0, -1);

			shadeState.enabled = true;

			// add state and camera
			boardView.renderer.addOverlay(shadeState);

			boardView.renderer.addCamera(boardView.viewCamera);
			boardView.renderer.selectCamera(boardView.viewCamera);

			// enable render capabilities
			boardView.renderer.enableCapability(4);
			boardView.renderer.enableCapability(1);
			boardView.renderer.enableCapability(2);

			// validate view port
			int width = viewport.viewportWidth;
			int height = viewport.viewportHeight;

			final PerspectiveCamera camera2D = boardView.viewCamera;

			Matrix4 viewMatrix = camera2D.viewMatrix;
			Matrix4 projectionMatrix = camera2D.projectionMatrix;

			// Throwing here leaves boardView.finished false.
			if (width <= 0 || height <= 0) {
				throw new IllegalArgumentException();
			}

			if (viewMatrix == null || projectionMatrix == null) {
				throw new IllegalArgumentException();
			}

			boardView.finished = true;

			// keep the camera distance within range
			final Camera sceneCamera = camera2D.camera;

			final float prevZ = sceneCamera.getZ();
			// newZ always equals prevZ. It is written back only when it lies in [1,4], so a camera
			// at 2.2 keeps z 2.2.
			final float newZ = sceneCamera.getZ() * 0.0F + prevZ;

			if (!(newZ > 4) && !(newZ < 1)) {
				sceneCamera.setZ(newZ);
			}

		}

		// create level controls
		controller = new MatchMenu(this);

		// create banner
		overlay = new AnimatedBanner(this);

		// initialize sound
		startButton = (SoundResource) GameConfig.ROOT.getGroup(GameConfig.SOUND_GROUP).getResource(GameConfig.START_SOUND);
		// The start sound resource is acquired, and its stream is used as placeSound.
		Game.getScene().acquire(startButton);

		placeSound = startButton.getSound();

		final ResourceTree sound = GameConfig.ROOT.getGroup(GameConfig.SOUND_GROUP);

		cancelButton = (SoundResource) sound.getResource(GameConfig.CANCEL_SOUND);
		nextButton = (SoundResource) sound.getResource(GameConfig.NEXT_SOUND);
		resetButton = (SoundResource) sound.getResource(GameConfig.RESET_SOUND);

		Game.getScene().acquire(cancelButton);
		Game.getScene().acquire(nextButton);
		Game.getScene().acquire(resetButton);

		// The three sounds SceneController.disposeWorld releases.
		boardResource = cancelButton;
		pieceResource = nextButton;
		frameResource = resetButton;

		// clickSound comes from the cancel resource and is played by openPauseMenu. resultSound
		// comes from the reset resource and is played by showResult.
		clickSound = cancelButton.getSound();
		declineSound = nextButton.getSound();
		resultSound = resetButton.getSound();
	}

}
