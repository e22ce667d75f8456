/*
 * Holds a grid of scene nodes and animates the cells through timelines. Marking a cell attaches a
 * copied circle or cross symbol and tweens the cell's colour, clearing tweens it back, and
 * drawPath flashes a run of cells over and over. The grid itself is indexed in full-grid
 * coordinates. getCell and the touch handling work in a visible window, shifted by offsetRow and
 * offsetCol and sized by visibleRows and visibleCols. addToWorld zooms the camera in and then
 * prompts the current player through ResetBoardListener. Touch input is attached and detached in
 * pairs, and release removes every cell and unloads both models.
 */
package app.game.board;

import app.game.Game;
import app.game.touch.TouchListener;
import app.map.route.RouteLayer;
import app.map.route.playback.Segment;
import app.map.route.playback.Timeline;
import app.map.route.playback.TimelineListener;
import app.math.FloatPair;
import app.math.Vector4;
import app.property.Node;
import app.property.PropertySet;
import app.render.camera.CameraBase;
import app.render.camera.PerspectiveCamera;
import app.render.state.Light;
import d.a.a.a.b.resource.ModelResource;
import app.scene.Actor;
import app.time.DurationUnit;
import app.time.TimeSpan;
import game.connect.Position;
import java.util.List;

public class GameBoard extends Actor {
   /**
    * The first index runs up to rows and the second up to cols, as findPosition and release walk
    * them; release sets this back to null.
    */
   public Node[][] cells = null;
   public boolean finished = false;
   public int rows = 10;
   public int cols = 10;
   /**
    * Size of the visible window: isInsideBoard and getCell bound the first index by visibleRows
    * and the second by visibleCols.
    */
   public int visibleRows = 0;
   public int visibleCols = 0;
   /**
    * Shift of the visible window inside the grid: offsetRow is added to the first index and
    * offsetCol to the second.
    */
   public int offsetRow = 0;
   public int offsetCol = 0;
   public float cellWidth = 0.0F;
   public float cellHeight = 0.0F;
   public float originX = 0.0F;
   public float originY = 0.0F;
   public FloatPair size = new FloatPair();
   public PerspectiveCamera viewCamera = null;
   public Light lighting = new Light();
   public SceneHost owner = null;
   public ModelResource circleModel = null;
   public ModelResource crossModel = null;
   /**
    * markCell attaches copies of these templates to cells, not the templates themselves.
    */
   public PropertySet circleSymbol = null;
   public PropertySet crossSymbol = null;
   public Node selectedCell = null;
   public TouchListener touchListener;
   /**
    * While this stays true, ShowPathListener restarts drawPath after each pass, so setting it
    * false ends the highlight loop.
    */
   public boolean pathDrawn = false;
   public RouteLayer renderer = this.world;

   // Searches the grid for the given cell; a missing row ends the search with no result
   public static Position findPosition(GameBoard board, Node cell) {
      Node[][] cells = board.cells;
      Position position = null;
      // A null grid yields null.
      if (cells != null) {
         Position found = null;
         for (int i = 0; i < board.rows; ++i) {
            if (board.cells[i] == null) {
               return position;
            }
            for (int j = 0; j < board.cols; ++j) {
               if (board.cells[i][j] == cell) {
                  // The row index of the grid comes first, then the column index: a cell at
                  // cells[2][5] gives new Position(2, 5).
                  found = new Position(i, j);
                  break;
               }
            }
         }
         position = found;
      }
      return position;
   }

   /**
    * A zero or negative value in either dimension is rejected before size is changed.
    */
   public void setSize(int width, int height) {
      if (width <= 0 || height <= 0) {
         throw new IllegalArgumentException();
      } else {
         FloatPair size = this.size;
         size.x = width;
         size.y = height;
      }
   }

   @Override
   public void addToWorld() {
      // The world layer goes to index 0 of the viewport before the camera is moved.
      Game.viewport.addLayer(this.world, 0);
      this.viewCamera.getProperty(CameraBase.positionZKey).set(0.5F);
      Timeline timeline = new Timeline();
      Segment segment = new Segment(new TimeSpan(3.0F, DurationUnit.SECOND));
      // Zoom the camera depending on how many rows are visible
      segment.setValue(this.viewCamera.getProperty(CameraBase.positionZKey), new Float(4.0F - (4 - (this.visibleRows - 1)) * 0.75F));
      timeline.addSegment(segment);
      // The current player is prompted only once the zoom has finished.
      timeline.addListener(new ResetBoardListener(this));
      timeline.start();
   }

   /**
    * Tweens the cell back to offset 0 and a blue tint over 1 second. Afterwards
    * ClearCellListener strips every child but the base set.
    */
   public synchronized void clearCell(Node cell, TimelineListener listener) {
      Timeline timeline = new Timeline();
      Segment segment = new Segment(new TimeSpan(1.0F, DurationUnit.SECOND));
      // Child 1 must exist. After markCell it holds the attached symbol, which fades to zero
      // opacity here.
      segment.setValue(((PropertySet) cell.children.get(1)).getBinding(PropertySet.KEY_OPACITY), Float.valueOf(0.0F));
      segment.setValue(cell.getProperty(Node.KEY_EXTENT_X), new Float(0.0F));
      segment.setValue(cell.getProperty(Node.fillColorKey), new Vector4(0.3F, 0.3F, 0.8F, 1.0F));
      segment.setValue(cell.getProperty(Node.strokeColorKey), new Vector4(0.3F, 0.3F, 0.8F, 1.0F));
      timeline.addSegment(segment);
      // ClearCellListener also receives the caller's listener.
      timeline.addListener(new ClearCellListener(this, cell, listener));
      timeline.start();
   }

   /**
    * Attaches a copy of the circle or cross template to the cell and gives it a blue material.
    * Then, over 0.25 seconds, it moves the symbol to z -0.1, sets extent x to 0.1 and tints the
    * cell red for circle or green for cross. A non-null listener runs when that tween ends.
    */
   public synchronized void markCell(Node cell, Symbol mark, TimelineListener listener) {
      PropertySet source;
      PropertySet symbol;
      if (mark == Symbol.CERCHIO) {
         source = this.circleSymbol;
         symbol = source.copy(false, true);
      } else if (mark != Symbol.CROCE) {
         symbol = null;
      } else {
         source = this.crossSymbol;
         symbol = source.copy(false, true);
      }

      symbol.dirty = true;
      symbol.material.setAmbient(new Vector4(0.3F, 0.3F, 0.8F, 1.0F));
      symbol.material.setDiffuse(new Vector4(0.3F, 0.3F, 0.8F, 1.0F));
      symbol.material.setSpecular(new Vector4(1.0F, 1.0F, 1.0F, 1.0F));
      symbol.material.shininess = 50.0F;
      cell.addChild(symbol);
      Timeline timeline = new Timeline();
      Segment segment = new Segment(new TimeSpan(0.25F, DurationUnit.SECOND));
      // children.get(1) is the symbol added above only when the cell held a single child before,
      // which holds after ClearCellListener strips it back to the base set.
      segment.setValue(((PropertySet) cell.children.get(1)).getBinding(PropertySet.KEY_Z), new Float(-0.1F));
      segment.setValue(cell.getProperty(Node.KEY_EXTENT_X), new Float(0.1F));
      if (mark == Symbol.CERCHIO) {
         segment.setValue(cell.getProperty(Node.fillColorKey), new Vector4(0.8F, 0.1F, 0.1F, 1.0F));
         segment.setValue(cell.getProperty(Node.strokeColorKey), new Vector4(0.8F, 0.1F, 0.1F, 1.0F));
      } else if (mark == Symbol.CROCE) {
         segment.setValue(cell.getProperty(Node.fillColorKey), new Vector4(0.1F, 0.8F, 0.1F, 1.0F));
         segment.setValue(cell.getProperty(Node.strokeColorKey), new Vector4(0.1F, 0.8F, 0.1F, 1.0F));
      }

      timeline.addSegment(segment);
      if (listener != null) {
         timeline.addListener(listener);
      }

      timeline.start();
   }

   /**
    * Takes visible-window coordinates and adds the offsets. With offsetRow 2 and offsetCol 1,
    * getCell(0, 3) returns cells[2][4]. The first argument must be below visibleRows and the
    * second below visibleCols.
    */
   public Node getCell(int column, int row) {
      if (column < 0 || row < 0 || column >= this.visibleRows || row >= this.visibleCols) {
         throw new IllegalArgumentException();
      }
      return this.cells[column + this.offsetRow][row + this.offsetCol];
   }

   // Flashes every cell of the path white, then fades it back to its own colour
   public final void drawPath(List path) {
      if (path == null) {
         return;
      }
      int count = path.size();

      // Each cell gets its own timeline, and all of them start in the same pass, so the whole path
      // flashes together.
      for (int i = 0; i < count; ++i) {
         // Path entries are positions in visible-window coordinates, since getCell adds the
         // offsets.
         Position position = (Position) path.get(i);
         Timeline timeline = new Timeline();
         Segment flash = new Segment(new TimeSpan(0.5F, DurationUnit.SECOND));
         Node cell = this.getCell(position.column, position.row);
         // The restore colour is the ambient colour of child 0, the base set, and it is used for
         // both fill and stroke.
         Vector4 fillColor = ((PropertySet) cell.children.get(0)).material.ambient;
         Vector4 strokeColor = ((PropertySet) cell.children.get(0)).material.ambient;
         flash.setValue(cell.getProperty(Node.fillColorKey), new Vector4(1.0F, 1.0F, 1.0F, 1.0F));
         flash.setValue(cell.getProperty(Node.strokeColorKey), new Vector4(1.0F, 1.0F, 1.0F, 1.0F));
         timeline.addSegment(flash);
         Segment restore = new Segment(new TimeSpan(1.0F, DurationUnit.SECOND));
         restore.setValue(cell.getProperty(Node.fillColorKey), fillColor);
         restore.setValue(cell.getProperty(Node.strokeColorKey), strokeColor);
         timeline.addSegment(restore);
         // Only the last cell's timeline carries ShowPathListener, so the path is redrawn once per
         // pass while pathDrawn holds.
         if (i == count - 1) {
            timeline.addListener(new ShowPathListener(this, path));
         }

         timeline.start();
      }
   }

   @Override
   public void release() {
      // Each non-null cell is removed from the world before both models are unloaded. The grid
      // must be non-null and at least rows by cols here.
      for (int i = 0; i < this.rows; ++i) {
         for (int j = 0; j < this.cols; ++j) {
            Node[][] cells = this.cells;
            if (cells[i][j] != null) {
               this.world.removePoint(cells[i][j]);
            }
         }
      }

      Game.getScene().unload(this.circleModel);
      Game.getScene().unload(this.crossModel);
      super.release();
      // This is cleared after the superclass release, so findPosition finds nothing from then on.
      this.cells = null;
   }

   /**
    * Takes full-grid coordinates. With offsetRow 2 and visibleRows 3, the first argument passes
    * only for 2, 3 or 4, and the second is bounded the same way by offsetCol and visibleCols.
    */
   public final boolean isInsideBoard(int column, int row) {
      int offsetRow = this.offsetRow;
      if (column >= offsetRow && column < offsetRow + this.visibleRows) {
         int offsetCol = this.offsetCol;
         if (row >= offsetCol && row < offsetCol + this.visibleCols) {
            return true;
         }
      }

      return false;
   }

   /**
    * An owner is required, since ResetBoardListener and the touch listener cast it to BoardScreen.
    */
   public GameBoard(SceneHost owner) {
      if (owner == null) {
         throw new IllegalArgumentException();
      }
      this.owner = owner;
   }

   /**
    * Each call creates a fresh BoardTouchListener and registers it with the touch manager; the
    * field keeps only the newest one.
    */
   public void addTouchListener() {
      this.touchListener = new BoardTouchListener(this);
      Game.getTouchManager().addListener(this.touchListener);
   }

   /**
    * Unregisters the listener stored by the last addTouchListener call.
    */
   public void removeTouchListener() {
      Game.getTouchManager().removeListener(this.touchListener);
   }

   // Board input for the first match (ResetGameListener).
   public void reset() {
      addTouchListener();
   }
}
