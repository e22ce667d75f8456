/*
 * Owns the SoundPool and two lists: sound sources whose media players follow pause and resume, and
 * listener Tasks run by suspend and restore. pause clears musicEnabled and pauses every playing
 * source. resume sets musicEnabled again and restarts each stopped source that
 * AudioClip.isWantingPlay accepts. suspend and restore flip soundEnabled and then run every
 * listener.
 */
package app.engine;

import android.media.AudioManager;
import android.media.SoundPool;

import app.game.callback.Marker;
import app.game.callback.Task;
import app.map.route.audio.AudioClip;
import app.map.route.audio.SoundSource;

import it.calnovio.frameworks.evolution.game.application.ApplicationEntry;

import java.util.ArrayList;

public class SoundManager {
    /**
     * Field initializers run before the constructor body, so the pool gets 25 streams.
     */
    public int maxStreams = 25;
    public boolean enabled = false;
    public SoundPool soundPool = null;
    public long soundFileCount = 0;
    public long musicFileCount = 0;
    public boolean musicEnabled = true;
    public boolean soundEnabled = true;
    public ArrayList sources = new ArrayList();
    public ArrayList listeners = new ArrayList();

    public void pause() {
        this.musicEnabled = false;
        int i = 0;
        for (int len = this.sources.size(); i < len; i++) {
            SoundSource source = (SoundSource) this.sources.get(i);
            // Sources are cast to SoundSource here, so each registered Marker must be one.
            if (source.player.player.isPlaying()) {
                source.player.player.pause();
            }
        }
    }

    public void resume() {
        this.musicEnabled = true;
        int i = 0;
        for (int len = this.sources.size(); i < len; i++) {
            SoundSource source = (SoundSource) this.sources.get(i);
            if (!source.player.player.isPlaying() && AudioClip.isWantingPlay(source.player)) {
                source.player.player.start();
            }
        }
    }

    public SoundManager(ApplicationEntry app) {
        if (app == null) {
            throw new IllegalArgumentException();
        } else {
            // Uses the music stream type; the last argument is the sample-rate quality, 0 being
            // the default.
            this.soundPool = new SoundPool(this.maxStreams, AudioManager.STREAM_MUSIC, 0);
        }
    }

    public void register(Marker source) {
        if (source == null) {
            return;
        }
        // Duplicates are kept, and unregister removes one occurrence per call.
        this.sources.add(source);
    }

    public void suspend() {
        // The flag changes before the listeners run, so they see the new value.
        this.soundEnabled = false;
        int i = 0;
        for (int len = this.listeners.size(); i < len; i++) {
            ((Task) this.listeners.get(i)).run();
        }
    }

    public void unregister(Marker source) {
        if (source == null) {
            return;
        }
        this.sources.remove(source);
    }

    public void restore() {
        this.soundEnabled = true;
        int i = 0;
        for (int len = this.listeners.size(); i < len; i++) {
            ((Task) this.listeners.get(i)).run();
        }
    }
}
