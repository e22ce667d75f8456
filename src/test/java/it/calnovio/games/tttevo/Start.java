/*
 * Lets a person play the game from a terminal on the Robolectric host. main runs the single play
 * test through JUnitCore, and play builds a Phone and loops over commands read from standard
 * input. screen() names what is drawn using texture keys of the form group/key, translated through
 * tools/words.txt. board() finds a running match through its ProgressWatcher and prints each cell
 * with a tap point found by Phone.pointsOf.
 */
package it.calnovio.games.tttevo;

import app.engine.Texture;
import app.game.board.BoardScreen;
import app.game.board.ProgressWatcher;
import app.game.Game;
import app.map.route.RouteLayer;
import app.property.Node;
import app.util.layout.GameConfig;
import d.a.a.a.b.resource.ResourceTree;
import d.a.a.a.b.resource.TextureResource;
import game.connect.Board;
import game.connect.Cell;
import it.calnovio.frameworks.evolution.game.application.ApplicationEntry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.internal.TextListener;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game on the Robolectric host (see README) and plays it from standard input:
 * "tap X Y" (fractions of the screen, x from the left, y from the top), "wait SECONDS",
 * "background", "foreground", "quit". After each command it lists what the screen shows, and
 * the board with the point to tap each cell while a match is on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start
{
    public static void main(String[] args)
    {
        JUnitCore junit = new JUnitCore();
        junit.addListener(new TextListener(System.out));
        // The process exits with 0 only if play finished without failing, that is after quit or
        // the end of input.
        System.exit(junit.run(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws IOException
    {
        Map<String, String> words = new HashMap<>();
        for (String line : Files.readAllLines(Path.of("tools/words.txt")))
            words.put(line.split("\t")[0], line.split("\t")[1]);
        Phone phone = new Phone();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // The loop starts with an empty line, so the first pass prints the screen before any
        // input. It ends at quit or at the end of input, when readLine returns null.
        for (String line = ""; line != null && !line.equals("quit"); line = in.readLine())
        {
            // An empty or unknown command matches no branch and only lets 0.5 s pass. A tap or
            // wait with a missing or non-numeric argument throws and ends the test.
            String[] command = line.trim().split("\\s+");
            if (command[0].equals("tap")) phone.tap(Float.parseFloat(command[1]), Float.parseFloat(command[2]));
            else if (command[0].equals("wait")) phone.run(Double.parseDouble(command[1]));
            else if (command[0].equals("background")) phone.background();
            else if (command[0].equals("foreground")) phone.foreground();
            phone.run(0.5);
            System.out.println("screen: " + screen(words) + (phone.musicPlaying() ? "  (music playing)" : ""));
            board();
            System.out.print("> ");
            System.out.flush();
        }
    }

    /** The words on the sprites drawn now, with their centres in fractions of the screen. */
    private static List<String> screen(Map<String, String> words)
    {
        Map<Texture, String> names = new IdentityHashMap<>();
        name(GameConfig.resourceTree, "", names);
        List<String> screen = new ArrayList<>();
        for (Object layer : new ArrayList<Object>(Game.viewport.layers))
        {
            if (((RouteLayer) layer).camera == null) continue;
            for (Object node : new ArrayList<Object>(((RouteLayer) layer).nodes))
            {
                Node sprite = (Node) node;
                // The same filter as Phone.shown. Sprites drawn with alpha below 0.5 are marked
                // dim.
                if (!sprite.visible || sprite.children.isEmpty() || Phone.alpha(sprite) <= 0.1f) continue;
                String name = names.get(sprite.children.get(0).texture);
                if (name != null)
                    screen.add(words.getOrDefault(name, name) + (Phone.alpha(sprite) < 0.5f ? " (dim)" : "")
                        + String.format(" @%.2f,%.2f", 0.5f + sprite.shading.getX(), 0.5f - sprite.shading.getY()));
            }
        }
        return screen;
    }

    /** The match's board, if one is drawn: a row a line, each cell with the point to tap it. */
    private static void board()
    {
        for (Object playable : new ArrayList<Object>(ApplicationEntry.listeners))
        {
            if (!(playable instanceof ProgressWatcher)) continue;
            BoardScreen match = ((ProgressWatcher) playable).state;
            // A watcher whose board view is not built yet, or whose layer has left the viewport,
            // prints nothing. Each matching watcher prints its own board.
            if (match.boardView == null || !Game.viewport.layers.contains(match.boardView.world)) continue;
            Board board = match.session.board;
            // The 64,000 hit tests are made once per board, not once per cell.
            Map<Node, float[]> points = Phone.pointsOf(match.boardView.world);
            for (int row = 0; row < board.height; row++)
            {
                StringBuilder line = new StringBuilder("board:");
                for (int column = 0; column < board.width; column++)
                {
                    Cell cell = board.cells[board.indexOf(column, row)];
                    float[] at = points.get(match.boardView.getCell(column, row));
                    line.append(cell == Cell.CROSS ? "  X" : cell == Cell.CIRCLE ? "  O" : "  .");
                    // A cell the hit test never finds is printed with its mark only.
                    if (at != null) line.append(String.format(" @%.2f,%.2f", at[0], at[1]));
                }
                System.out.println(line);
            }
        }
    }

    private static void name(ResourceTree tree, String group, Map<Texture, String> names)
    {
        for (Object key : tree.resources.keySet())
            if (tree.resources.get(key) instanceof TextureResource && ((TextureResource) tree.resources.get(key)).texture != null)
                names.put(((TextureResource) tree.resources.get(key)).texture, group + "/" + key);
        for (Object key : tree.groups.keySet())
            name((ResourceTree) tree.groups.get(key), key == GameConfig.defaultLockHandle ? "defaultLockHandle" : key.toString(), names);
    }
}
