/*
 * Concrete game activity. startGame fixes a 1280 by 800 layout, asks for external storage write
 * permission and wires interstitial ads through AdManager. loadSettings reads the stored sound
 * options, applies them, and builds and adds the splash scene. It runs right away when the
 * permission is already held, or later from onRequestPermissionsResult after a request. A denied
 * request shows a message and ends the process.
 */
package it.calnovio.games.tttevo;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.engine.SceneRenderer;
import app.engine.SoundManager;
import app.game.Game;
import app.errors.PlainException;
import app.errors.WrappedException;
import ads.AdCloseListener;
import ads.AdManager;
import ads.InitListener;
import app.util.layout.GameConfig;
import app.util.layout.LayoutMath;
import app.game.boot.GameSession;
import game.scene.GameHost;

import b.e.a.RequestCodeListener;
import b.e.a.PermissionCheck;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import it.calnovio.frameworks.evolution.game.application.ApplicationEntry;

public class TTTEvoActivity extends ApplicationEntry
{
    @Override
    public void startGame()
    {
        // The resource tree and LayoutMath.lockHandle are both read by setupScene, so they are set
        // before loadSettings can run below.
        GameConfig.resourceTree.initialize();

        {
            LayoutMath.lockHandle = GameConfig.defaultLockHandle;
            LayoutMath.layoutWidth = 1280;
            LayoutMath.layoutHeight = 800;
        }

        {
            final SceneRenderer renderer = Game.viewport;
            // Guards the values just set; 1280 and 800 pass and are copied into Game.viewport.
            if (LayoutMath.layoutWidth <= 0 || LayoutMath.layoutHeight <= 0) throw new IllegalArgumentException();
            renderer.layoutWidth = LayoutMath.layoutWidth;
            renderer.layoutHeight = LayoutMath.layoutHeight;
        }

        {
            final int check = PermissionCheck.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Any result other than PERMISSION_GRANTED starts a request instead of loading
            // settings.
            if (check != PackageManager.PERMISSION_GRANTED)
            {
                final String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
                if (Build.VERSION.SDK_INT >= 23)
                {
                    // When this activity implements RequestCodeListener it is told code 1 first;
                    // onRequestPermissionsResult matches the same code.
                    if (this instanceof RequestCodeListener) ((RequestCodeListener)this).onRequestCode(1);
                    // requestPermissions exists only from API 23, hence the version check.
                    requestPermissions(permissions, 1);
                }
                else if (this instanceof b.e.a.PermissionResultCallback)
                {
                    // Below API 23 the result comes from a task posted to the main looper, and
                    // only if this activity implements the callback interface.
                    new Handler(Looper.getMainLooper()).post(new b.e.a.PermissionResultTask(permissions, this, 1));
                }
            }
            else
                loadSettings();
        }

        {
            // Link MAIN to ADS
            AdManager.activity = this;
            // Initialization is not awaited; the interstitial is created and its first load is
            // queued right after.
            MobileAds.initialize(AdManager.activity, new InitListener());
            AdManager.interstitial = new InterstitialAd(this);
            AdManager.interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            // Depends on AdManager.activity being set above, since the load is posted to that
            // activity's UI thread.
            AdManager.loadAdOnUiThread();
            // Set action on ad close event fired
            AdManager.interstitial.setAdListener(new AdCloseListener());
        }
    }

    public final void loadSettings()
    {
        // Load app settings to runtime
        GameSession settings = new GameSession();
        {
            int optionsSize = 2;
            // Two option bytes, zero by default. Byte 0 picks resume (0) or pause, and byte 1
            // picks restore (0) or suspend, on Game.soundManager.
            settings.audioBytes = new byte[optionsSize];

            // Unreadable options leave the zeroed defaults in place
            if (!app.support.GameSupport.exists("SNDOPT"))
            { try { app.support.GameSupport.save(settings.audioBytes, "SNDOPT"); } catch (WrappedException e) { } }
            else { try { app.support.GameSupport.load(settings.audioBytes, "SNDOPT"); } catch (PlainException e) { } }

            SoundManager soundManager = Game.soundManager;
            // For stored bytes {0, 1}, resume and then suspend are called.
            if (settings.audioBytes[0]==0) soundManager.resume(); else soundManager.pause();
            if (settings.audioBytes[1]==0) soundManager.restore(); else soundManager.suspend();

            // ExitListener reads this host back from the session's splashHost to tear the scene
            // down.
            settings.splashHost = new GameHost (settings);
            // The GameHost constructor already built the scene; setupScene fills its node and
            // camera before it is added to the world and the session is initialized.
            GameHost shell = settings.splashHost;
            shell.scene.setupScene();
            shell.scene.addToWorld();
            
            shell.session.initialize();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] result)
    {
        // loadSettings runs on every result, for any request code and whether granted or denied,
        // before the result is examined.
        super.onRequestPermissionsResult(requestCode, permission, result);

        loadSettings();
        
        if (requestCode == 1)
        {
            // An empty result array, as when the request is interrupted, counts as denied.
            if (result.length > 0 && result[0] == PackageManager.PERMISSION_GRANTED)
            {
                Toast.makeText(getApplicationContext(), "You grant write external storage permission. Please click original button again to continue.", Toast.LENGTH_LONG).show();
            }
            else
            {
                Toast.makeText(getApplicationContext(), "You denied write external storage permission. This game needs this to work properly! Please accept.", Toast.LENGTH_LONG).show();

                // Killing the process after responding to the event
                moveTaskToBack(true);
                // The task is sent to the background first, then this app's own process is killed.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }
        }
    }
}
