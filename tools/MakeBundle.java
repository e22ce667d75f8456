/*
 * Builds every placeholder asset in memory, packs the assets into one XOR-coded bundle and
 * regenerates the matching registration code. main calls the painters (button, tile, badge, frame,
 * full), sound and model builders, which all end in add. add appends the bytes to the shared
 * bundle stream, records the entry's offset and length in spans, and queues a registration line
 * under its group path in groups. Only after every entry exists does main code and write the
 * bundle and let writeConfig turn groups into nested addGroup calls spliced into GameConfig.
 * offset, bundle, groups, spans and legend are static and only grow, so the builders run once per
 * process.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import javax.imageio.ImageIO;

/**
 * Makes the placeholder src/main/assets/Resources.bundle and writes its entries into
 * GameConfig.initialize(). Run from the project root: java tools/MakeBundle.java
 *
 * Bundle: a 256-byte key, then each entry XORed with the key (entry byte i with key[i % 256]).
 * Textures are PNGs; TextureResource scales them by (sx, sy) to their size in the 1280x800 layout.
 * Models are ModelResource data (three flags, a vertex count, the vertices); sounds are WAV files.
 */
public class MakeBundle
{
    /**
     * Middle segment of most group paths; writeConfig emits every path segment and entry name as a
     * bare name in Java source, so this string lands in GameConfig as the name defaultLockHandle.
     */
    static final String LOCK = "defaultLockHandle";
    static final Color X_COL = new Color(30, 150, 50), O_COL = new Color(200, 40, 40), NAV = new Color(30, 90, 170),
            GLOW = new Color(250, 200, 40), OFF = new Color(90, 90, 90), ON = new Color(30, 160, 60),
            CPU = new Color(120, 60, 160), BACK = new Color(20, 30, 60);

    /**
     * Uncoded entries back to back; each entry's offset counts from the start of this stream, that
     * is, from just after the key in the written file.
     */
    static final ByteArrayOutputStream bundle = new ByteArrayOutputStream();
    /**
     * Group path to its registration lines; LinkedHashMap keeps first-use order, so config lines
     * are grouped by path rather than in strict bundle order, which works because every line
     * carries its own offset.
     */
    static final Map<String, List<String>> groups = new LinkedHashMap<>();
    /**
     * Running length of bundle, which is also where the next entry starts.
     */
    static int offset = 0;

    public static void main(String[] args) throws Exception
    {
        // Splash, then the curtain and title of the intro.
        full("groupKey/" + LOCK, "textureKey", new Color(40, 20, 70), "WELCOME", "PLACEHOLDER ART");
        button("BASE_GROUP/" + LOCK + "/PANEL_GROUP", "HANDLE_F", 800, 200, new Color(60, 40, 120), "TIC TAC TOE");
        full("BASE_GROUP/" + LOCK + "/PANEL_GROUP", "HANDLE_G", BACK, null, null);
        // Home: PLAY opens match setup, OPTIONS the options, INFO the page with a back button.
        button("BASE_GROUP/" + LOCK + "/PANEL_GROUP/BOARD_GROUP", "HANDLE_A", 400, 140, ON, "PLAY");
        button("BASE_GROUP/" + LOCK + "/PANEL_GROUP/BOARD_GROUP", "HANDLE_B", 360, 120, new Color(220, 120, 20), "OPTIONS");
        button("BASE_GROUP/" + LOCK + "/PANEL_GROUP/BOARD_GROUP", "HANDLE_C", 240, 100, NAV, "INFO");
        // Info page and its back button (normal, glow).
        full("BASE_GROUP/" + LOCK + "/HANDLE_H", "HANDLE_C", new Color(20, 60, 80), "INFO",
             "TAP A CELL TO PLACE X OR O|3, 4 OR 5 IN A ROW WINS|TAP BACK TO RETURN");
        button("BASE_GROUP/" + LOCK + "/HANDLE_H", "HANDLE_D", 240, 96, NAV, "BACK");
        button("BASE_GROUP/" + LOCK + "/HANDLE_H", "HANDLE_E", 240, 96, GLOW, "BACK");
        // Options: toggles (off, on) and back (normal, glow) over the page.
        String opt = "GRAPHICS/" + LOCK + "/SETTINGS";
        button(opt, "BACKDROP", 480, 120, OFF, "MUSIC OFF");
        button(opt, "TITLE_LABEL", 480, 120, ON, "MUSIC ON");
        button(opt, "BANNER_LABEL", 480, 120, OFF, "SOUND OFF");
        button(opt, "INFO_LABEL", 480, 120, ON, "SOUND ON");
        button(opt, "SCORE_LABEL", 240, 96, NAV, "BACK");
        button(opt, "STATUS_LABEL", 240, 96, GLOW, "BACK");
        full(opt, "FOOTER_LABEL", new Color(50, 30, 20), "OPTIONS", null);
        // Match setup: page, back (reset) and start pairs, hint marker, option tiles. Tile sizes
        // are the 3840x2400 geometry of SetupScreen.updateTileLayout over 3.
        String set = "GROUP_LEVEL/" + LOCK + "/GROUP_SLIDERS";
        full(set, "SLIDER_D", new Color(15, 45, 35), "MATCH SETUP", null);
        button(set, "SLIDER_E", 240, 72, NAV, "BACK");
        button(set, "SLIDER_F", 240, 72, GLOW, "BACK");
        button(set, "SLIDER_G", 240, 72, ON, "START");
        button(set, "SLIDER_H", 240, 72, GLOW, "START");
        // Layout size 120x80 is painted at 40x27 pixels, so the scale factors come out as 3.0f and
        // 2.963f.
        badge(set, "BOARD_TILE", 120, 80, GLOW, "TAP");
        String[] types = {"HUMAN", "RANDOM CPU", "CPU WEAK", "CPU MEDIUM", "CPU STRONG"};
        int[][] s = {{956, 576}, {945, 446}, {946, 626}, {1152, 664}, {1040, 1097}};
        int[][] t = {{1062, 574}, {891, 445}, {1031, 626}, {1209, 665}, {1441, 1051}};
        // Geometry is divided by 3 here and again by 3 when painted: {956, 576} becomes a 318x192
        // layout size and a 106x64 PNG, scaled back by 3.0f each way. The HUMAN tile keeps the
        // full colour and the CPU tiles use the darker one.
        for (int i = 0; i < 5; i++)
            tile(set + "/GROUP_S", "TILE_S" + i, s[i], i == 0 ? X_COL : X_COL.darker(), "X: " + types[i]);
        for (int i = 0; i < 5; i++)
            tile(set + "/GROUP_S", "TILE_T" + i, t[i], i == 0 ? O_COL : O_COL.darker(), "O: " + types[i]);
        int[][] v = {{1082, 399}, {1448, 509}, {1832, 633}};
        String[] sizes = {"3x3", "4x4", "5x5"};
        for (int i = 0; i < 3; i++)
            tile(set + "/GROUP_V", "TILE_V" + i, v[i], NAV, sizes[i]);
        int[][] u = {{536, 206}, {523, 211}, {599, 383}};
        // A '|' stacks a label into lines: RANDOM|FIRST is drawn as two lines in equal bands and
        // is listed in words.txt as RANDOM FIRST.
        String[] first = {"X FIRST", "O FIRST", "RANDOM|FIRST"};
        Color[] firstCol = {X_COL, O_COL, CPU};
        for (int i = 0; i < 3; i++)
            tile(set + "/GROUP_U", "TILE_U" + i, u[i], firstCol[i], first[i]);
        // All three tiles share one 840x108 layout size; (i + 3) gives the labels 3, 4 and 5 IN A
        // ROW.
        for (int i = 0; i < 3; i++)
            tile(set + "/GROUP_W", "TILE_W" + i, new int[] {2520, 324}, new Color(160, 110, 20), (i + 3) + " IN A ROW");
        // Sounds: effects, then music.
        sound("ROOT_GROUP", "SOUND_A", new int[] {660}, 120);
        sound("ROOT_GROUP", "SOUND_B", new int[] {880}, 80);
        sound("ROOT_GROUP", "SOUND_C", new int[] {440, 660}, 100);
        sound("SOUND_GROUP", "START_SOUND", new int[] {520, 780}, 90);
        sound("SOUND_GROUP", "CANCEL_SOUND", new int[] {500, 350}, 110);
        sound("SOUND_GROUP", "NEXT_SOUND", new int[] {600, 800}, 90);
        sound("SOUND_GROUP", "RESET_SOUND", new int[] {523, 659, 784, 1046}, 120);
        sound("SOUND_GROUP", "SOUND_TRACK", new int[] {990}, 80);
        sound("SOUND_GROUP", "HOVER_SOUND", new int[] {1200}, 40);
        sound("SOUND_GROUP", "PLACE_SOUND", new int[] {700, 500}, 80);
        sound("AUDIO", "CLICK_SOUND", new int[] {1100}, 70);
        sound("AUDIO", "BGM_CUE_A", new int[] {392, 523}, 250);
        sound("AUDIO", "BGM_CUE_B", new int[] {523, 392}, 250);
        // Ten 200 ms notes make a 2 s clip of 16000 samples.
        sound("AUDIO", "BGM_MAIN", new int[] {262, 330, 392, 523, 392, 330, 294, 349, 440, 349}, 200);
        sound("AUDIO", "BGM_BACKUP", new int[] {330, 392, 494, 392}, 250);
        // Board: circle, cross, cell.
        model("BOARD_GROUP", "OVERLAY_A", ring(0.36f, 0.22f, 0.25f, 24));
        // Two bars with side walls, 30 vertices each, 60 in all.
        model("BOARD_GROUP", "OVERLAY_B", cross(0.42f, 0.08f, 0.25f));
        // A flat unit square at height 0 without sides: six vertices.
        model("BOARD_GROUP", "BOARD_MODEL", box(-0.5f, -0.5f, 0.5f, 0.5f, 0, 0, false));
        // Confirmation banner: question, yes, no.
        String ban = "BANNER_GROUP/" + LOCK + "/BANNER_ITEM";
        button(ban, "FRONT_TEXTURE", 560, 110, new Color(60, 60, 100), "ARE YOU SURE?");
        button(ban, "MIDDLE_TEXTURE", 400, 110, ON, "YES");
        button(ban, "BACK_TEXTURE", 400, 110, O_COL, "NO");
        // In-match menu: top, middle, bottom.
        String men = "boardGroup/" + LOCK + "/tutorialGroup";
        button(men, "titleKey", 400, 110, NAV, "RESUME");
        button(men, "startKey", 400, 110, ON, "NEW GAME");
        button(men, "exitKey", 400, 110, O_COL, "EXIT");
        // Match panel: result banners (ordinal 1 CROSS_WINS subtitle, 2 CIRCLE_WINS title, DRAW
        // help, "tutorial" under each), turn indicators (X left, O right: plate then frame) and
        // the menu button (normal, pressed).
        String pan = "screenGroup/" + LOCK;
        button(pan, "titleKey", 560, 130, O_COL, "O WINS");
        button(pan, "subtitleKey", 560, 130, X_COL, "X WINS");
        button(pan, "helpKey", 560, 130, OFF, "DRAW");
        button(pan, "tutorialKey", 440, 90, new Color(60, 60, 100), "GAME OVER");
        button(pan, "playButtonKey", 160, 96, X_COL, "X TURN");
        // Only the outline is painted; the rest of this image stays transparent.
        frame(pan, "scoreKey", 160, 96, Color.WHITE);
        button(pan, "closeKey", 160, 96, O_COL, "O TURN");
        frame(pan, "hintKey", 160, 96, Color.WHITE);
        button(pan, "optionKey", 160, 96, NAV, "MENU");
        button(pan, "backButtonKey", 160, 96, GLOW, "MENU");

        Path root = Path.of(".");
        byte[] key = new byte[256];
        // A fixed seed makes java.util.Random produce the same key on every run, so rebuilding
        // never changes the key.
        new Random(256).nextBytes(key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The key itself stays uncoded in the first 256 bytes; xor only touches bytes from 256 on.
        out.write(key);
        out.write(bundle.toByteArray());
        Files.write(root.resolve("src/main/assets/Resources.bundle"), xor(out.toByteArray(), key));
        // Must come after the last add, since it reads the finished groups map.
        writeConfig(root.resolve("src/main/java/app/util/layout/GameConfig.java"));
        // What each texture shows, by its group and key, for the start's screen listing.
        Files.writeString(root.resolve("tools/words.txt"), legend.toString());
        // 256 + offset equals the written file length: the key plus every entry.
        System.out.println("Resources.bundle: " + (256 + offset) + " bytes");
    }

    /** Entries XOR with the key from their own first byte on. */
    static byte[] xor(byte[] all, byte[] key)
    {
        // Each entry is coded from key[0] again: the first byte of an entry at offset 1000 uses
        // key[0], not key[1000 % 256]. Entries are contiguous from offset 0, so the spans cover
        // every byte after the key.
        for (Map.Entry<Integer, Integer> e : spans.entrySet())
            for (int i = 0; i < e.getValue(); i++)
                all[256 + e.getKey() + i] ^= key[i % 256];
        return all;
    }

    /**
     * Entry offset to entry length, in add order; xor reads it to restart the key for each entry.
     */
    static final Map<Integer, Integer> spans = new LinkedHashMap<>();
    /**
     * One line per texture for tools/words.txt: the last path segment, a slash, the name, a tab
     * and the label.
     */
    static final StringBuilder legend = new StringBuilder();

    static void add(String path, String line, byte[] data) throws IOException
    {
        // '@' becomes the offset and length, so a first entry of 500 bytes is registered with "0,
        // 500" and offset moves to 500.
        groups.computeIfAbsent(path, k -> new ArrayList<>()).add(line.replace("@", offset + ", " + data.length));
        spans.put(offset, data.length);
        bundle.write(data);
        offset += data.length;
    }

    // Textures ---------------------------------------------------------------------------------

    /** A PNG about a third of the layout size (w x h), scaled back up by TextureResource. */
    static void texture(String path, String name, String word, int w, int h, int div, Painter p) throws IOException
    {
        String[] parts = path.split("/");
        legend.append(parts[parts.length - 1]).append('/').append(name).append('\t').append(word).append('\n');
        // Pixel size is the layout size over div, never below 8: a 400x140 button at div 3 becomes
        // 133x47.
        int pw = Math.max(8, Math.round(w / (float) div)), ph = Math.max(8, Math.round(h / (float) div));
        // An ARGB image starts fully transparent, so pixels a painter leaves alone, such as the
        // rounded corners, stay see-through.
        BufferedImage img = new BufferedImage(pw, ph, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        p.paint(g, pw, ph);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        // Scale factors are layout size over pixel size, rounded by f: 400/133 gives 3.0075f and
        // 140/47 gives 2.9787f, so the drawn size lands near the requested one despite the pixel
        // rounding.
        add(path, "addResource(" + name + ", new TextureResource(@, " + f(w / (float) pw) + ", " + f(h / (float) ph) + "));",
            png.toByteArray());
    }

    interface Painter { void paint(Graphics2D g, int w, int h); }

    static void button(String path, String name, int w, int h, Color c, String word) throws IOException
    {
        texture(path, name, word.replace('|', ' '), w, h, 3, (g, pw, ph) -> {
            g.setColor(c);
            // An arc of ph / 2 rounds the short ends into a pill shape.
            g.fillRoundRect(1, 1, pw - 2, ph - 2, ph / 2, ph / 2);
            String[] l = word.split("\\|");
            for (int i = 0; i < l.length; i++)
                text(g, l[i], pw, ph, ph * i / l.length, ph / l.length, c == GLOW ? Color.BLACK : Color.WHITE);
        });
    }

    static void tile(String path, String name, int[] geometry, Color c, String word) throws IOException
    {
        // Integer division drops the remainder: 1441 / 3 gives 480.
        button(path, name, geometry[0] / 3, geometry[1] / 3, c, word);
    }

    static void badge(String path, String name, int w, int h, Color c, String word) throws IOException
    {
        texture(path, name, word, w, h, 3, (g, pw, ph) -> {
            g.setColor(c);
            // The oval fills the image, and the label is centred over the full height in black.
            g.fillOval(1, 1, pw - 2, ph - 2);
            text(g, word, pw, ph, 0, ph, Color.BLACK);
        });
    }

    static void frame(String path, String name, int w, int h, Color c) throws IOException
    {
        texture(path, name, "(outline)", w, h, 3, (g, pw, ph) -> {
            g.setColor(c);
            g.setStroke(new BasicStroke(2));
            // Sizes reduced by 3 from an origin of 1 keep the 2 px stroke inside the image.
            g.drawRoundRect(1, 1, pw - 3, ph - 3, ph / 2, ph / 2);
        });
    }

    /** A full-screen page: 320x200 scaled by 4, a header and lines split on '|'. */
    static void full(String path, String name, Color c, String header, String lines) throws IOException
    {
        // Painted at 320x200 (div 4), so the scale is 4.0f each way. Text positions are in those
        // pixels: the header band is 8..44 and the body lines start at 72, 28 apart.
        texture(path, name, header == null ? "(page)" : header + " (page)", 1280, 800, 4, (g, pw, ph) -> {
            g.setColor(c);
            g.fillRect(0, 0, pw, ph);
            if (header != null)
                text(g, header, pw, ph, 8, 36, Color.WHITE);
            if (lines != null)
            {
                String[] l = lines.split("\\|");
                for (int i = 0; i < l.length; i++)
                    text(g, l[i], pw, ph, 72 + i * 28, 24, new Color(220, 220, 220));
            }
        });
    }

    /** Centred bold text in the band [top, top + band), shrunk to fit the width. */
    static void text(Graphics2D g, String word, int w, int h, int top, int band, Color c)
    {
        // Starts at 55% of the band; each pass builds the font, then lowers size, and the loop
        // stops once the text fits 88% of the width or a 6-point font has been tried. Band 36
        // starts at 19 points.
        int size = Math.max(6, band * 11 / 20);
        Font font;
        FontMetrics m;
        do
        {
            font = new Font("DejaVu Sans", Font.BOLD, size--);
            m = g.getFontMetrics(font);
        }
        while (m.stringWidth(word) > w * 0.88f && size > 5);
        g.setFont(font);
        g.setColor(c);
        // x centres the measured width; y centres the font height in the band and adds the ascent,
        // because drawString takes the baseline.
        g.drawString(word, (w - m.stringWidth(word)) / 2, top + (band - m.getHeight()) / 2 + m.getAscent());
    }

    static String f(float v)
    {
        // Rounds to four decimals and appends f so the value reads as a float literal in the
        // generated Java: 2.97872 becomes 2.9787f.
        return (Math.round(v * 10000) / 10000f) + "f";
    }

    // Models -----------------------------------------------------------------------------------

    /** Vertices as x, y, z, nx, ny, nz; triangles counter-clockwise seen from outside. */
    static void model(String path, String name, List<float[]> vertices) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // DataOutputStream writes each flag as one byte, and the vertex count and all six floats
        // per vertex as big-endian values; the count is vertices, not triangles.
        out.writeBoolean(true);  // normals
        out.writeBoolean(false); // no uv
        out.writeBoolean(false); // no colours
        out.writeInt(vertices.size());
        for (float[] v : vertices)
            for (float x : v)
                out.writeFloat(x);
        add(path, "addResource(" + name + ", new ModelResource(@));", bytes.toByteArray());
    }

    static void quad(List<float[]> l, float[] a, float[] b, float[] c, float[] d, float[] n)
    {
        // Two triangles a-b-c and a-c-d share one normal on all six vertices; corners given
        // counter-clockwise from outside keep that winding.
        for (float[] p : new float[][] {a, b, c, a, c, d})
            l.add(new float[] {p[0], p[1], p[2], n[0], n[1], n[2]});
    }

    /** Top face at height z (sides down to 0 when sides is set) of the rectangle x0..x1, y0..y1. */
    static List<float[]> box(float x0, float y0, float x1, float y1, float z, float angle, boolean sides)
    {
        List<float[]> l = new ArrayList<>();
        // Counter-clockwise when x0 < x1 and y0 < y1; the rotation about the origin keeps that
        // order.
        float[][] c = {{x0, y0}, {x1, y0}, {x1, y1}, {x0, y1}};
        float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
        float[][] top = new float[4][], bottom = new float[4][];
        for (int i = 0; i < 4; i++)
        {
            float x = c[i][0] * cos - c[i][1] * sin, y = c[i][0] * sin + c[i][1] * cos;
            top[i] = new float[] {x, y, z};
            bottom[i] = new float[] {x, y, 0};
        }
        // The top normal stays +z for any angle, because the rotation is in the xy plane.
        quad(l, top[0], top[1], top[2], top[3], new float[] {0, 0, 1});
        if (sides)
            for (int i = 0; i < 4; i++)
            {
                int j = (i + 1) % 4;
                // (dy, -dx) of a counter-clockwise edge points outward: the edge from (x0, y0) to
                // (x1, y0) gives (0, -1) after dividing by the edge length.
                float nx = top[j][1] - top[i][1], ny = top[i][0] - top[j][0], len = (float) Math.hypot(nx, ny);
                // bottom i, bottom j, top j, top i runs counter-clockwise seen from outside,
                // matching the normal.
                quad(l, bottom[i], bottom[j], top[j], top[i], new float[] {nx / len, ny / len, 0});
            }
        return l;
    }

    static List<float[]> cross(float half, float width, float z)
    {
        // Each bar is 2 * half long and 2 * width wide, turned by +45 and -45 degrees about the
        // origin; the two bars overlap at the centre.
        List<float[]> l = box(-half, -width, half, width, z, (float) Math.PI / 4, true);
        l.addAll(box(-half, -width, half, width, z, -(float) Math.PI / 4, true));
        return l;
    }

    static List<float[]> ring(float outer, float inner, float z, int n)
    {
        List<float[]> l = new ArrayList<>();
        for (int i = 0; i < n; i++)
        {
            // Segment i spans angles a to b; with n = 24 each segment covers 15 degrees.
            double a = 2 * Math.PI * i / n, b = 2 * Math.PI * (i + 1) / n;
            float ca = (float) Math.cos(a), sa = (float) Math.sin(a), cb = (float) Math.cos(b), sb = (float) Math.sin(b);
            quad(l, new float[] {inner * ca, inner * sa, z}, new float[] {outer * ca, outer * sa, z},
                 new float[] {outer * cb, outer * sb, z}, new float[] {inner * cb, inner * sb, z}, new float[] {0, 0, 1});
            // Wall normals use the segment's middle angle, so each wall segment is flat-shaded.
            float cm = (float) Math.cos((a + b) / 2), sm = (float) Math.sin((a + b) / 2);
            quad(l, new float[] {outer * ca, outer * sa, 0}, new float[] {outer * cb, outer * sb, 0},
                 new float[] {outer * cb, outer * sb, z}, new float[] {outer * ca, outer * sa, z}, new float[] {cm, sm, 0});
            // The inner wall lists b before a, reversing the winding so its triangles face the
            // centre, and its normal is negated to match.
            quad(l, new float[] {inner * cb, inner * sb, 0}, new float[] {inner * ca, inner * sa, 0},
                 new float[] {inner * ca, inner * sa, z}, new float[] {inner * cb, inner * sb, z}, new float[] {-cm, -sm, 0});
        }
        return l;
    }

    // Sounds -----------------------------------------------------------------------------------

    /** 8 kHz mono 8-bit WAV: one tone per note, each fading out. */
    static void sound(String path, String name, int[] notes, int millis) throws IOException
    {
        // 8000 samples per second is 8 per millisecond: 120 ms gives 960 samples per note.
        int per = 8 * millis, n = per * notes.length;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeBytes("RIFF");
        // WAV fields are little-endian while DataOutputStream writes big-endian, hence the
        // reverseBytes calls. The RIFF size is the 36 header bytes after it plus the data.
        out.writeInt(Integer.reverseBytes(36 + n));
        out.writeBytes("WAVEfmt ");
        out.writeInt(Integer.reverseBytes(16));
        // PCM format 1, one channel, 8000 Hz, 8000 bytes per second, 1-byte blocks and 8 bits per
        // sample.
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeInt(Integer.reverseBytes(8000));
        out.writeInt(Integer.reverseBytes(8000));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) 8));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes(n));
        for (int k = 0; k < notes.length; k++)
            for (int i = 0; i < per; i++)
            {
                // The envelope rises over the first 40 samples (5 ms), then falls linearly to 0 at
                // the note's end, so each note starts and ends near silence.
                double env = Math.min(1, i / 40.0) * (1 - i / (double) per);
                // 8-bit WAV samples are unsigned around 128; an amplitude of 90 keeps values
                // within 38..218, inside 0..255.
                out.writeByte((int) (128 + 90 * env * Math.sin(2 * Math.PI * notes[k] * i / 8000.0)));
            }
        add(path, "addResource(" + name + ", new SoundResource(@));", bytes.toByteArray());
    }

    // GameConfig -------------------------------------------------------------------------------

    /** Rewrites the generated part of GameConfig.initialize(): each group once, then its entries. */
    static void writeConfig(Path file) throws IOException
    {
        StringBuilder b = new StringBuilder();
        Map<String, String> names = new LinkedHashMap<>();
        String indent = "        ";
        for (Map.Entry<String, List<String>> e : groups.entrySet())
        {
            // parent starts at this, so a path's first segment is added to GameConfig itself.
            String path = e.getKey(), parent = "this", sofar = "";
            for (String k : path.split("/"))
            {
                sofar = sofar.isEmpty() ? k : sofar + "/" + k;
                // Each distinct prefix is declared once under the next name g0, g1 and so on. The
                // first path writes g0 = this.addGroup(groupKey) and g1 =
                // g0.addGroup(defaultLockHandle); later paths reuse any prefix already declared.
                if (!names.containsKey(sofar))
                {
                    String var = "g" + names.size();
                    names.put(sofar, var);
                    b.append(indent).append("ResourceTree ").append(var).append(" = ").append(parent)
                     .append(".addGroup(").append(k).append(");\n");
                }
                parent = names.get(sofar);
            }
            for (String line : e.getValue())
                b.append(indent).append(parent).append('.').append(line).append('\n');
        }
        String src = Files.readString(file, StandardCharsets.UTF_8);
        // Keeps everything up to the end of the BEGIN marker line and from the
        // eight-space-indented END marker on. Everything between is replaced, so hand edits there
        // are lost on the next run.
        int start = src.indexOf('\n', src.indexOf("// BEGIN generated")) + 1, end = src.indexOf(indent + "// END generated");
        Files.writeString(file, src.substring(0, start) + b + src.substring(end), StandardCharsets.UTF_8);
    }
}
