/*
 * Builds and runs the game-setup screen. setupLevel loads the sounds and every tile texture and
 * creates the fixed sprites at opacity 0. It then calls updateTileLayout, which picks one texture
 * per option slot from controller.settings and puts it on screen through moveTile, cross-fading
 * when the slot already showed a tile. showLevel, hideLevel, fadeIn and fadeOut drive opacity
 * through timelines and hand over to listeners when those end. startTicker runs
 * PulseAlphaAnimation, which shares busy and swapOffset with moveTile, and release unloads exactly
 * the asset set setupLevel loaded, so setupLevel must run before any of them.
 */
package app.game.scene;

import java.util.Timer;

import app.util.layout.GameConfig;
import app.util.layout.LayoutMath;
import game.connect.GameSettings;
import d.a.a.a.b.cache.CacheHolder;
import app.map.route.RouteLayer;
import app.map.route.playback.Segment;
import app.map.route.playback.Timeline;
import app.map.route.audio.SoundStream;
import app.render.camera.OrthoCamera;
import app.property.Node;
import d.a.a.a.b.resource.ResourceTree;
import d.a.a.a.b.resource.SoundResource;
import d.a.a.a.b.resource.TextureResource;
import app.scene.Actor;
import app.engine.Texture;
import app.game.Game;
import app.game.touch.ListenerAdapter;
import app.tasks.Task;
import app.time.DurationUnit;
import app.time.TimeSpan;
import app.node.NodeFactory;
import app.tween.Tweener;

/**
 * Manages the presentation of the stage's element tiles.
 */
public class SetupScreen extends Actor {
    
    /**
     * Created in setupLevel, then added to world and selected as world's camera.
     */
    public OrthoCamera cursor = null;
    
    /**
     * Tiles chosen by the latest updateTileLayout call. They are compared by identity with sliderI
     * to sliderM to decide whether a slot needs a new sprite.
     */
    public TextureResource currentS = null;
    public TextureResource currentT = null;
    public TextureResource currentV = null;
    public TextureResource currentU = null;
    public TextureResource currentW = null;
    
    /**
     * Fixed textures that setupLevel uses, in this order, for background, backButton, backLabel,
     * startButton and startLabel.
     */
    public TextureResource sliderD;
    public TextureResource sliderE;
    public TextureResource sliderF;
    public TextureResource sliderG;
    public TextureResource sliderH;
    
    public TextureResource sliderI;
    public TextureResource sliderJ;
    public TextureResource sliderK;
    public TextureResource sliderL;
    public TextureResource sliderM;
    
    /**
     * Variant textures indexed by the ordinal of the matching setting. S and T hold five entries,
     * and U, V and W hold three.
     */
    public TextureResource[] tilesS = new TextureResource[5];
    public TextureResource[] tilesT = new TextureResource[5];
    public TextureResource[] tilesU = new TextureResource[3];
    public TextureResource[] tilesV = new TextureResource[3];
    public TextureResource[] tilesW = new TextureResource[3];
    
    public TextureResource boardTile;
    
    public Texture dTile;
    public Texture eTile;
    public Texture fTile;
    
    public Texture goTile;
    public Texture hTile;
    public Texture nTile;
    
    public Node background;
    public Node backButton;
    public Node backLabel;
    
    public Node startButton;
    public Node startLabel;
    /**
     * These option nodes are replaced by moveTile whenever their texture changes, so a reference
     * copied out of these fields goes stale after a swap.
     */
    public Node player1Button;
    public Node player2Button;
    public Node boardSizeButton;
    public Node firstPlayerButton;
    public Node winLengthButton;
    public Node hintMarker;
    
    public SceneController controller;
    
    /**
     * Read by PulseAlphaAnimation, which skips its update while this is true. moveTile sets it at
     * the start of every placement.
     */
    public boolean busy = false;
    public boolean paused = false;
    
    public boolean active = false;
    public Task tickTimer;
    /**
     * Set outside the shown methods and cleared only by cancelAnimation, which also stops its
     * active track.
     */
    public Timeline runningSequence = null;
    /**
     * A non-null value records that scheduleStart has run. It gates both scheduleStart and
     * scheduleStop.
     */
    public ListenerAdapter touchHandler;
    
    public SoundResource soundR;
    public SoundResource textureS;
    public SoundResource textureT;
    
    public SoundStream clickSound;
    
    
    public float stageWidths[] = {
        525, 2688, 1540, 1540, 1540
    };
    public float stageHeights[] = {
        744, 744, 833, 1283, 1763
    };
    
    /**
     * Current pulse alpha. It is 0 until the ticker first updates, so a swap made before
     * startTicker fades the new tile towards opacity 0, and afterwards it is between 0.4 and 1.0.
     */
    public float swapOffset = 0;
    
    static {
        new TimeSpan(0.25f, DurationUnit.SECOND);
    }
    
    
    @Override
    public void addToWorld() {
        // world is attached to the viewport at index 0.
        Game.viewport.addLayer(world, 0);
        
    }
    
    
    /**
     * Returns the same world as getStageRoot.
     */
    public static RouteLayer getStage(SetupScreen self) {
        return self.world;
        
    }
    
    public static RouteLayer getStageRoot(SetupScreen self) {
        return self.world;
        
    }
    
    
    /**
     * Must run after construction and before showLevel, hideLevel, fadeIn, fadeOut or release,
     * because those dereference the nodes and assets assigned here.
     */
    public void setupLevel() {
        SoundResource sound;
        SoundResource texture;
        ResourceTree panoGroup;
        ResourceTree root;
        ResourceTree panoRoot;
        
        // Sounds come from the root group. Textures come from the slider group under the level
        // subgroup that LayoutMath.lockHandle selects.
        root = GameConfig.RESOURCES.getGroup(GameConfig.ROOT_GROUP);
        sound = (SoundResource)root.getResource(GameConfig.SOUND_A);
        texture = (SoundResource)root.getResource(GameConfig.SOUND_B);
        soundR = sound;
        textureS = texture;
        texture = (SoundResource)root.getResource(GameConfig.SOUND_C);
        textureT = texture;
        
        // The sounds are loaded before getSound is called on them. Only the textureS stream is
        // kept, in clickSound.
        Game.getScene().loadAsset(soundR);
        Game.getScene().loadAsset(textureS);
        Game.getScene().loadAsset(textureT);
        
        sound = soundR;
        // getSound is called on soundR and textureT only for its effect, and its results are
        // discarded.
        sound.getSound();
        
        clickSound = textureS.getSound();
        texture = textureT;
        texture.getSound();
        
        cursor = new OrthoCamera(1.0f, 1.0f, 20.0f);
        // The root variable is reused here for the level group, so the sound group is no longer
        // reachable from it.
        root = GameConfig.RESOURCES.getGroup(GameConfig.GROUP_LEVEL);
        
        panoGroup = root.getGroup(LayoutMath.lockHandle);
        panoRoot = panoGroup.getGroup(GameConfig.GROUP_SLIDERS);
        
        ResourceTree textureGroup;
        ResourceTree textureGroup1;
        ResourceTree textureGroup2;
        ResourceTree textureGroup3;
        
        // The T variants are read from the same subgroup as S, so there is no separate T group.
        textureGroup = panoRoot.getGroup(GameConfig.GROUP_S);
        textureGroup1 = panoRoot.getGroup(GameConfig.GROUP_V);
        textureGroup2 = panoRoot.getGroup(GameConfig.GROUP_U);
        textureGroup3 = panoRoot.getGroup(GameConfig.GROUP_W);
        
        sliderD = (TextureResource)panoRoot.getResource(GameConfig.SLIDER_D);
        sliderE = (TextureResource)panoRoot.getResource(GameConfig.SLIDER_E);
        sliderF = (TextureResource)panoRoot.getResource(GameConfig.SLIDER_F);
        sliderG = (TextureResource)panoRoot.getResource(GameConfig.SLIDER_G);
        sliderH = (TextureResource)panoRoot.getResource(GameConfig.SLIDER_H);
        
        boardTile = (TextureResource)panoRoot.getResource(GameConfig.BOARD_TILE);
        
        // Array slots follow the setting ordinals used in updateTileLayout, so tilesS[k] is the
        // tile for player1 ordinal k.
        tilesS[0] = (TextureResource)textureGroup.getResource(GameConfig.TILE_S0);
        tilesS[1] = (TextureResource)textureGroup.getResource(GameConfig.TILE_S1);
        tilesS[2] = (TextureResource)textureGroup.getResource(GameConfig.TILE_S2);
        tilesS[3] = (TextureResource)textureGroup.getResource(GameConfig.TILE_S3);
        tilesS[4] = (TextureResource)textureGroup.getResource(GameConfig.TILE_S4);
        
        tilesT[0] = (TextureResource)textureGroup.getResource(GameConfig.TILE_T0);
        tilesT[1] = (TextureResource)textureGroup.getResource(GameConfig.TILE_T1);
        tilesT[2] = (TextureResource)textureGroup.getResource(GameConfig.TILE_T2);
        tilesT[3] = (TextureResource)textureGroup.getResource(GameConfig.TILE_T3);
        tilesT[4] = (TextureResource)textureGroup.getResource(GameConfig.TILE_T4);
        
        tilesV[0] = (TextureResource)textureGroup1.getResource(GameConfig.TILE_V0);
        tilesV[1] = (TextureResource)textureGroup1.getResource(GameConfig.TILE_V1);
        tilesV[2] = (TextureResource)textureGroup1.getResource(GameConfig.TILE_V2);
        
        tilesU[0] = (TextureResource)textureGroup2.getResource(GameConfig.TILE_U0);
        tilesU[1] = (TextureResource)textureGroup2.getResource(GameConfig.TILE_U1);
        tilesU[2] = (TextureResource)textureGroup2.getResource(GameConfig.TILE_U2);
        
        tilesW[0] = (TextureResource)textureGroup3.getResource(GameConfig.TILE_W0);
        tilesW[1] = (TextureResource)textureGroup3.getResource(GameConfig.TILE_W1);
        tilesW[2] = (TextureResource)textureGroup3.getResource(GameConfig.TILE_W2);
        
        // Every tile variant is loaded up front, not only the selected ones. This lets
        // updateTileLayout switch textures without loading, and release unloads the same set.
        Game.getScene().loadAsset(sliderD);
        Game.getScene().loadAsset(sliderE);
        Game.getScene().loadAsset(sliderF);
        Game.getScene().loadAsset(sliderG);
        Game.getScene().loadAsset(sliderH);
        
        Game.getScene().loadAsset(tilesS[0]);
        Game.getScene().loadAsset(tilesS[1]);
        Game.getScene().loadAsset(tilesS[2]);
        Game.getScene().loadAsset(tilesS[3]);
        Game.getScene().loadAsset(tilesS[4]);
        
        Game.getScene().loadAsset(tilesT[0]);
        Game.getScene().loadAsset(tilesT[1]);
        Game.getScene().loadAsset(tilesT[2]);
        Game.getScene().loadAsset(tilesT[3]);
        Game.getScene().loadAsset(tilesT[4]);
        
        Game.getScene().loadAsset(tilesV[0]);
        Game.getScene().loadAsset(tilesV[1]);
        Game.getScene().loadAsset(tilesV[2]);
        
        Game.getScene().loadAsset(tilesU[0]);
        Game.getScene().loadAsset(tilesU[1]);
        Game.getScene().loadAsset(tilesU[2]);
        
        Game.getScene().loadAsset(tilesW[0]);
        Game.getScene().loadAsset(tilesW[1]);
        Game.getScene().loadAsset(tilesW[2]);
        
        Game.getScene().loadAsset(boardTile);
        
        // Every sprite built here starts at opacity 0. The show and fade methods raise the opacity
        // later.
        dTile = sliderD.getTexture();
        // Unlike the other four fixed sprites, background gets no shading min or max, so it keeps
        // the placement NodeFactory gives it.
        background = NodeFactory.create(dTile, 1, 1, false);
        Tweener.add(0.0f, background.getProperty(Node.opacityKey));
        world.addPoint(background);
        
        eTile = sliderE.getTexture();
        backButton = NodeFactory.create(eTile, 1, 1, false);
        Tweener.add(0.0f, backButton.getProperty(Node.opacityKey));
        // backButton and backLabel get identical min and max offsets, as do startButton and
        // startLabel, so each label is placed exactly on its button.
        backButton.shading.setMin(LayoutMath.negativeHalfOffset(0.20442708f, 1.0f));
        backButton.shading.setMax(LayoutMath.halfOffset(0.951875f, 1.0f));
        world.addPoint(backButton);
        
        fTile = sliderF.getTexture();
        backLabel = NodeFactory.create(fTile, 1, 1, false);
        Tweener.add(0.0f, backLabel.getProperty(Node.opacityKey));
        backLabel.shading.setMin(LayoutMath.negativeHalfOffset(0.20442708f, 1.0f));
        backLabel.shading.setMax(LayoutMath.halfOffset(0.951875f, 1.0f));
        world.addPoint(backLabel);
        
        goTile = sliderG.getTexture();
        startButton = NodeFactory.create(goTile, 1, 1, false);
        Tweener.add(0.0f, startButton.getProperty(Node.opacityKey));
        startButton.shading.setMin(LayoutMath.negativeHalfOffset(0.7674479f, 1.0f));
        startButton.shading.setMax(LayoutMath.halfOffset(0.95104164f, 1.0f));
        world.addPoint(startButton);
        
        hTile = sliderH.getTexture();
        startLabel = NodeFactory.create(hTile, 1, 1, false);
        Tweener.add(0.0f, startLabel.getProperty(Node.opacityKey));
        startLabel.shading.setMin(LayoutMath.negativeHalfOffset(0.7674479f, 1.0f));
        startLabel.shading.setMax(LayoutMath.halfOffset(0.95104164f, 1.0f));
        world.addPoint(startLabel);
        
        // Runs after the five slider sprites exist and before the hint marker is added. The tile
        // sprites therefore come after the slider sprites in world, and the hint marker comes
        // after them.
        updateTileLayout();
        
        // hintMarker also gets no position here. Its opacity is later reset to 0 by
        // cancelAnimation.
        nTile = boardTile.getTexture();
        hintMarker = NodeFactory.create(nTile, 1, 1, false);
        Tweener.add(0.0f, hintMarker.getProperty(Node.opacityKey));
        world.addPoint(hintMarker);
        
        world.addCamera(cursor);
        world.setFlag(4);
        world.clearFlag(1);
        world.setFlag(2);
        world.selectCamera(cursor);
    }
    
    
    /**
     * On a repeated call, only slots whose chosen variant differs from the one shown get a new
     * sprite. Unchanged slots keep their node and opacity.
     */
    public void updateTileLayout() {
        // Tile geometry is read from controller.settings. Missing settings are an error,
        // and setupLevel reaches this through updateTileLayout.
        GameSettings properties = controller.settings;
        if (properties == null) {
            throw new RuntimeException();
        }
        
        // Per-slot geometry with index 0 for S, 1 for T, 2 for U, 3 for V and 4 for W. positions
        // is x and offsets is y, in the 3840 by 2400 frame that moveTile divides by, and widths
        // and heights give the tile size.
        float[] positions = new float[5];
        float[] offsets = new float[5];
        float[] widths = new float[5];
        float[] heights = new float[5];
        
        // An ordinal with no case leaves currentS as it was, so no swap happens and the zeroed
        // geometry is never used. The same holds for the other four switches.
        switch (properties.player1.ordinal()) {
            case 0: {
                currentS = tilesS[0];
                positions[0] = 0.0f;
                offsets[0] = 422.0f;
                widths[0] = 956.0f;
                heights[0] = 576.0f;
                break;
            }
            case 1: {
                currentS = tilesS[1];
                positions[0] = 46.0f;
                offsets[0] = 556.0f;
                widths[0] = 945.0f;
                heights[0] = 446.0f;
                break;
            }
            case 2: {
                currentS = tilesS[2];
                positions[0] = 0.0f;
                offsets[0] = 370.0f;
                widths[0] = 946.0f;
                heights[0] = 626.0f;
                break;
            }
            case 3: {
                currentS = tilesS[3];
                positions[0] = 0.0f;
                offsets[0] = 351.0f;
                widths[0] = 1152.0f;
                heights[0] = 664.0f;
                break;
            }
            case 4: {
                currentS = tilesS[4];
                positions[0] = 0.0f;
                offsets[0] = 0.0f;
                widths[0] = 1040.0f;
                heights[0] = 1097.0f;
                break;
            }
        }
        
        switch (properties.player2.ordinal()) {
            case 0: {
                currentT = tilesT[0];
                positions[1] = 2777.0f;
                offsets[1] = 421.0f;
                widths[1] = 1062.0f;
                heights[1] = 574.0f;
                break;
            }
            case 1: {
                currentT = tilesT[1];
                positions[1] = 2740.0f;
                offsets[1] = 554.0f;
                widths[1] = 891.0f;
                heights[1] = 445.0f;
                break;
            }
            case 2: {
                currentT = tilesT[2];
                positions[1] = 2733.0f;
                offsets[1] = 368.0f;
                widths[1] = 1031.0f;
                heights[1] = 626.0f;
                break;
            }
            case 3: {
                currentT = tilesT[3];
                positions[1] = 2630.0f;
                offsets[1] = 348.0f;
                widths[1] = 1209.0f;
                heights[1] = 665.0f;
                break;
            }
            case 4: {
                currentT = tilesT[4];
                positions[1] = 2399.0f;
                offsets[1] = 44.0f;
                widths[1] = 1441.0f;
                heights[1] = 1051.0f;
                break;
            }
        }
        
        // firstPlayer picks from tilesU and is tracked by sliderL, while boardSize picks from
        // tilesV and is tracked by sliderK.
        switch (properties.firstPlayer.ordinal()) {
            case 0: {
                currentU = tilesU[0];
                positions[2] = 1605.0f;
                offsets[2] = 757.0f;
                widths[2] = 536.0f;
                heights[2] = 206.0f;
                break;
            }
            case 1: {
                currentU = tilesU[1];
                positions[2] = 1614.0f;
                offsets[2] = 752.0f;
                widths[2] = 523.0f;
                heights[2] = 211.0f;
                break;
            }
            case 2: {
                currentU = tilesU[2];
                positions[2] = 1544.0f;
                offsets[2] = 577.0f;
                widths[2] = 599.0f;
                heights[2] = 383.0f;
                break;
            }
        }
        
        switch (properties.boardSize.ordinal()) {
            case 0: {
                currentV = tilesV[0];
                positions[3] = 1297.0f;
                offsets[3] = 1157.0f;
                widths[3] = 1082.0f;
                heights[3] = 399.0f;
                break;
            }
            case 1: {
                currentV = tilesV[1];
                positions[3] = 1115.0f;
                offsets[3] = 1118.0f;
                widths[3] = 1448.0f;
                heights[3] = 509.0f;
                break;
            }
            case 2: {
                currentV = tilesV[2];
                positions[3] = 927.0f;
                offsets[3] = 1078.0f;
                widths[3] = 1832.0f;
                heights[3] = 633.0f;
                break;
            }
        }
        
        switch (properties.winLength.ordinal()) {
            case 0: {
                // W variant 0 shows no tile, so slot 4 of the geometry arrays stays 0. Variants 1
                // and 2 share one geometry and differ only in texture.
                currentW = null;
                break;
            }
            case 1: {
                currentW = tilesW[1];
                positions[4] = 590.0f;
                offsets[4] = 1727.0f;
                widths[4] = 2520.0f;
                heights[4] = 324.0f;
                break;
            }
            case 2: {
                currentW = tilesW[2];
                positions[4] = 590.0f;
                offsets[4] = 1727.0f;
                widths[4] = 2520.0f;
                heights[4] = 324.0f;
                break;
            }
        }
        
        // Swap in a new sprite only where the chosen tile changed
        if(currentS != sliderI) {
            // The check compares TextureResource objects by identity. moveTile receives the
            // previous texture only to learn whether a sprite was shown before, and the new node
            // is stored back into the slot field.
            player1Button = moveTile(currentS, sliderI, player1Button, positions[0], offsets[0], widths[0], heights[0]);
            sliderI = currentS;
        }
        
        if(currentT != sliderJ) {
            player2Button = moveTile(currentT, sliderJ, player2Button, positions[1], offsets[1], widths[1], heights[1]);
            sliderJ = currentT;
        }
        
        if(currentU != sliderL) {
            firstPlayerButton = moveTile(currentU, sliderL, firstPlayerButton, positions[2], offsets[2], widths[2], heights[2]);
            sliderL = currentU;
        }
        
        if(currentV != sliderK) {
            boardSizeButton = moveTile(currentV, sliderK, boardSizeButton, positions[3], offsets[3], widths[3], heights[3]);
            sliderK = currentV;
        }
        
        if(currentW != sliderM) {
            // When W becomes null, no sprite is built and winLengthButton is not reassigned.
            if(currentW != null) {
            winLengthButton = moveTile(currentW, sliderM, winLengthButton, positions[4], offsets[4], widths[4], heights[4]);
            }
            
            // When W changes, the previous W sprite is taken out of world unless
            // properties.getCount() is 5. winLengthButton keeps the last node even after currentW becomes
            // null, so later null checks on winLengthButton still see it.
            if(winLengthButton != null && properties.getCount() != 5) {
                world.removePoint(winLengthButton);
            }
            
            sliderM = currentW;
        }
    }
    
    
    /**
     * The single 1 s segment sets no property values, so the timeline only serves as a delay
     * before DismissTimerListener runs.
     */
    public void hideLevel() {
        Timeline timeline = CacheHolder.getInstance().createTimeline();
        Segment segment = new Segment(new TimeSpan(1.0f, DurationUnit.SECOND));
        timeline.addSegment(segment);
        timeline.start();
        
        // Same teardown as showLevel: the ticker stops and any running sequence is cancelled. Then
        // DismissTimerListener is attached to the 1 s timeline.
        if(tickTimer != null) {
            tickTimer.stop();
            // Dropping the reference means startTicker must run again for the pulse to resume.
            tickTimer = null;
        }
        
        cancelAnimation();
        timeline.addListener(new DismissTimerListener(this));
        
    }
    
    
    /**
     * Fades the controls and labels to 0 over the first 0.5 s, then fades background over the next
     * 1.5 s, so background outlasts the controls. hintMarker is not in either segment;
     * cancelAnimation below zeroes it when a sequence is running.
     */
    public void showLevel() {
        Timeline timeline = CacheHolder.getInstance().createTimeline();
        Segment segment = new Segment(new TimeSpan(0.5f, DurationUnit.SECOND));
        
        // player1Button, player2Button, boardSizeButton and firstPlayerButton must already exist,
        // which means updateTileLayout must have run. Only winLengthButton may be null.
        Tweener.add(0.0f, segment, player1Button.getProperty(Node.opacityKey));
        Tweener.add(0.0f, segment, player2Button.getProperty(Node.opacityKey));
        Tweener.add(0.0f, segment, boardSizeButton.getProperty(Node.opacityKey));
        Tweener.add(0.0f, segment, firstPlayerButton.getProperty(Node.opacityKey));
        
        if(winLengthButton != null) {
            Tweener.add(0.0f, segment, winLengthButton.getProperty(Node.opacityKey));
        }
        
        Tweener.add(0.0f, segment, backButton.getProperty(Node.opacityKey));
        Tweener.add(0.0f, segment, startButton.getProperty(Node.opacityKey));
        Tweener.add(0.0f, segment, backLabel.getProperty(Node.opacityKey));
        
        segment.setValue(startLabel.getProperty(Node.opacityKey), new Float(0.0f));
        timeline.addSegment(segment);
        
        // The second segment, 1.5 s long, follows the 0.5 s one and touches only background.
        segment = new Segment(new TimeSpan(1.5f, DurationUnit.SECOND));
        segment.setValue(background.getProperty(Node.opacityKey), new Float(0.0f));
        timeline.addSegment(segment);
        timeline.start();
        
        // The ticker is stopped and any running sequence is cancelled before the listener is
        // attached. The timeline itself is already started.
        if(tickTimer != null) {
            tickTimer.stop();
            tickTimer = null;
        }
        
        cancelAnimation();
        timeline.addListener(new ResetGameListener(this));
        
    }
    
    
    /**
     * StageRefreshTask calls this 100 ms after showLevel: a hint step begun since then is stopped.
     */
    public void refresh() {
        cancelAnimation();
    }
    
    
    /**
     * ResetGameListener calls this once the match is up and the tiles have faded: the setup
     * screen leaves the viewport and unloads its assets.
     */
    public void reset() {
        release();
    }
    
    
    /**
     * Does nothing when no sequence is running. Otherwise it stops the active track and hides the
     * hint marker.
     */
    public void cancelAnimation() {
        if(runningSequence == null) {
            return;
        }
        
        // The active track may be null. The sequence reference is dropped and the marker hidden in
        // either case.
        Task timer = runningSequence.activeTrack;
        
        if(timer != null) {
            timer.stop();
        }
        
        runningSequence = null;
        // hintMarker must exist whenever runningSequence is non-null, which means setupLevel must
        // have run.
        hintMarker.getProperty(Node.opacityKey).setValue(0.0f);
        
    }
    
    
    /**
     * Creates the replacement sprite for one option slot and returns it, and the caller must store
     * the result in its slot field. texture is the new tile, startTexture the tile shown before
     * (null on first placement), and sprite the node showing it.
     */
    public Node moveTile(TextureResource texture, TextureResource startTexture, Node sprite, float x, float y, float width, float height) {
        busy = true;
        // This has an effect only while touchHandler is set, since scheduleStop returns early
        // otherwise.
        scheduleStop();
        
        Node output = NodeFactory.create(texture.getTexture(), 1, 1, false);
        // Positions are normalised to a 3840 by 2400 frame using the tile's centre rather than its
        // corner. For S variant 0, x = (0 + 956 / 2) / 3840 ≈ 0.1245 and y = (422 + 576 / 2) /
        // 2400 ≈ 0.2958.
        output.shading.setMin(LayoutMath.negativeHalfOffset((x + (width / 2.0f)) / 3840.0f, 1.0f));
        output.shading.setMax(LayoutMath.halfOffset((y + (height / 2.0f)) / 2400.0f, 1.0f));
        // Opacity starts at 0 on both paths, so a first placement stays invisible until fadeIn or
        // fadeOut raises it.
        output.getProperty(Node.opacityKey).setValue(0.0f);
        
        // A fade is built only when a previous tile exists. The first placement of a slot appears
        // at once and leaves busy false. After a swap, busy stays true here.
        if(startTexture != null) {
            Timeline timeline = new Timeline();
            Segment segment = new Segment(new TimeSpan(0.5f, DurationUnit.SECOND));
            
            // In the same 0.5 s segment, the outgoing sprite's opacity is tweened towards 0.
            Tweener.add(0.0f, segment, sprite.getProperty(Node.opacityKey));
            // The incoming sprite starts at opacity 0, and this segment sets it to swapOffset.
            segment.setValue(output.getProperty(Node.opacityKey), new Float(swapOffset));
            
            // CompleteListener receives the outgoing node so it can act on it once the fade ends.
            // It is added before the segment and before start.
            timeline.addListener(new CompleteListener(this, sprite));
            timeline.addSegment(segment);
            timeline.start();
            
            // The outgoing sprite is removed and then re-added after output. This puts it after
            // the new sprite in world's order while its fade runs. CompleteListener receives that
            // same node.
            world.removePoint(sprite);
        }
        
        else {
            busy = false;
        }
        
        world.addPoint(output);
        
        if(startTexture != null) {
            world.addPoint(sprite);
        }
        
        return output;
    }
    
    
    /**
     * A null controller is rejected at construction because updateTileLayout and fadeOut both use
     * it.
     */
    public SetupScreen(SceneController controller) {
        if(controller == null) {
            throw new IllegalArgumentException();
        }
        
        this.controller = controller;
        
    }
    
    
    /**
     * The base release runs first. Every asset loaded in setupLevel is then unloaded, including
     * tile variants that were never shown.
     */
    @Override
    public void release() {
        super.release();
        
        Game.getScene().unloadAsset(sliderD);
        Game.getScene().unloadAsset(sliderE);
        Game.getScene().unloadAsset(sliderF);
        Game.getScene().unloadAsset(sliderG);
        Game.getScene().unloadAsset(sliderH);
        
        Game.getScene().unloadAsset(tilesS[0]);
        Game.getScene().unloadAsset(tilesS[1]);
        Game.getScene().unloadAsset(tilesS[2]);
        Game.getScene().unloadAsset(tilesS[3]);
        Game.getScene().unloadAsset(tilesS[4]);
        
        Game.getScene().unloadAsset(tilesT[0]);
        Game.getScene().unloadAsset(tilesT[1]);
        Game.getScene().unloadAsset(tilesT[2]);
        Game.getScene().unloadAsset(tilesT[3]);
        Game.getScene().unloadAsset(tilesT[4]);
        
        Game.getScene().unloadAsset(tilesV[0]);
        Game.getScene().unloadAsset(tilesV[1]);
        Game.getScene().unloadAsset(tilesV[2]);
        
        Game.getScene().unloadAsset(tilesU[0]);
        Game.getScene().unloadAsset(tilesU[1]);
        Game.getScene().unloadAsset(tilesU[2]);
        
        Game.getScene().unloadAsset(tilesW[0]);
        Game.getScene().unloadAsset(tilesW[1]);
        Game.getScene().unloadAsset(tilesW[2]);
        
        Game.getScene().unloadAsset(soundR);
        Game.getScene().unloadAsset(textureS);
        Game.getScene().unloadAsset(textureT);
        
        Game.getScene().unloadAsset(boardTile);
        
    }
    
    
    public void scheduleDelayed(int interval) {
        Timer newTimer;
        newTimer = new Timer();
        // interval 0 waits 10 s, and any other value waits 1 s. Each call creates its own
        // java.util.Timer, so HintStepTask runs on that timer's thread, not the caller's.
        newTimer.schedule((new HintStepTask(this, interval)), ((interval == 0) ? 10000L : 1000L));
        
    }
    
    
    /**
     * touchHandler is the guard. With none set, there is nothing to hide, and this method does not
     * clear touchHandler.
     */
    public synchronized void scheduleStop() {
        if(touchHandler == null) {
            return;
        }
        
        Timer newTimer;
        newTimer = new Timer();
        // HidePanelTask runs 100 ms later on the new timer's thread, concurrently with the caller.
        // moveTile calls this method on every placement.
        newTimer.schedule((new HidePanelTask(this)), 100L);
        
    }
    
    
    /**
     * touchHandler is set before the task is scheduled, so a second call returns early.
     * Synchronisation with scheduleStop keeps the check and the assignment together.
     */
    public synchronized void scheduleStart() {
        if(touchHandler != null) {
            return;
        }
        
        // GameClickHandler is bound to this screen. ShowPanelTask then runs 100 ms later on its
        // own timer thread.
        touchHandler = new GameClickHandler(this);
        Timer newTimer;
        newTimer = new Timer();
        newTimer.schedule((new ShowPanelTask(this)), 100L);
        
    }
    
    
    /**
     * This calls the base addToWorld and bypasses this class's override, which attaches world to
     * the viewport.
     */
    public void onEnterBase() {
        super.addToWorld();
        
    }
    
    
    /**
     * Opacities jump to 1 at once. The 1 s timeline only delays StepListener. backLabel, startLabel and
     * hintMarker are left unchanged.
     */
    public void fadeIn() {
        Timeline timeline = CacheHolder.getInstance().createTimeline();
        Float opaque = 1.0f;
        Segment segment = new Segment(new TimeSpan(1.0f, DurationUnit.SECOND));
        
        background.getProperty(Node.opacityKey).setValue(opaque);
        player1Button.getProperty(Node.opacityKey).setValue(opaque);
        player2Button.getProperty(Node.opacityKey).setValue(opaque);
        boardSizeButton.getProperty(Node.opacityKey).setValue(opaque);
        firstPlayerButton.getProperty(Node.opacityKey).setValue(opaque);
        
        if(winLengthButton != null) {
            winLengthButton.getProperty(Node.opacityKey).setValue(opaque);
        }
        
        backButton.getProperty(Node.opacityKey).setValue(opaque);
        startButton.getProperty(Node.opacityKey).setValue(opaque);
        
        timeline.addSegment(segment);
        timeline.start();
        // StepListener fires when the 1 s segment ends, after the opacities have already been set
        // above.
        timeline.addListener(new StepListener(this));
        
    }
    
    
    /**
     * Each control gets a tween to 0 and then a tween to 1 on the same 1 s segment, with
     * scheduleStart called between the two groups. ShowListener is attached after the timeline
     * starts, and setupLevel must have run for the nodes to exist.
     */
    public void fadeOut() {
        Timeline timeline = CacheHolder.getInstance().createTimeline();
        Segment segment = new Segment(new TimeSpan(1.0f, DurationUnit.SECOND));
        
        Tweener.add(0.0f, segment, background.getProperty(Node.opacityKey));
        Tweener.add(0.0f, segment, player1Button.getProperty(Node.opacityKey));
        Tweener.add(0.0f, segment, player2Button.getProperty(Node.opacityKey));
        Tweener.add(0.0f, segment, boardSizeButton.getProperty(Node.opacityKey));
        Tweener.add(0.0f, segment, firstPlayerButton.getProperty(Node.opacityKey));
        
        if(winLengthButton != null) {
            Tweener.add(0.0f, segment, winLengthButton.getProperty(Node.opacityKey));
        }
        
        Tweener.add(0.0f, segment, backButton.getProperty(Node.opacityKey));
        Tweener.add(0.0f, segment, backButton.getProperty(Node.opacityKey));
        
        // The screen's handler is scheduled while the segment is still being built, before the
        // timeline runs.
        scheduleStart();
        Tweener.add(1.0f, segment, background.getProperty(Node.opacityKey));
        Tweener.add(1.0f, segment, player1Button.getProperty(Node.opacityKey));
        Tweener.add(1.0f, segment, player2Button.getProperty(Node.opacityKey));
        Tweener.add(1.0f, segment, boardSizeButton.getProperty(Node.opacityKey));
        Tweener.add(1.0f, segment, firstPlayerButton.getProperty(Node.opacityKey));
        
        if(winLengthButton != null) {
            Tweener.add(1.0f, segment, winLengthButton.getProperty(Node.opacityKey));
        }
        
        Tweener.add(1.0f, segment, backButton.getProperty(Node.opacityKey));
        segment.setValue(startButton.getProperty(Node.opacityKey), new Float(1.0f));
        
        timeline.addSegment(segment);
        timeline.start();
        timeline.addListener(new ShowListener(this));
        
    }
    
    
    /**
     * The ticker runs on a 10 ms span and is stored in tickTimer, where hideLevel and showLevel
     * stop it.
     */
    public void startTicker() {
        // The screen is passed in so the ticker reads busy and the current node fields on every
        // update.
        tickTimer = new PulseAlphaAnimation(this, new TimeSpan(10L, DurationUnit.MILLISECOND));
        tickTimer.start();
        
    }
    
}
