/*
 * Keeps a map from play id to a started MediaPlayer. playSound adds entries, and stopSound is the
 * one place that removes an entry and releases its player, whether it is called directly, by
 * stopAllSound or on completion. Pause, resume, volume and playing checks look the id up and do
 * nothing for an unknown or finished id. Each singleton has its own map and counter, so an id from
 * one means nothing to the other.
 */
package com.jalnoren.utils;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.jalnoren.app.App;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays sound files with MediaPlayer, each play under its own id. A path starting with "/" is a
 * file, any other a file in the assets. The app shell uses getInstance(); the game's sounds use
 * the separate GameSound.get().
 */
public class MediaPlayerUtil {

    private static final MediaPlayerUtil INSTANCE = new MediaPlayerUtil();

    private final Map<Integer, MediaPlayer> players = new HashMap<>();
    /**
     * Ids paused by pauseAllSound, resumed by resumeAllSound.
     */
    private final List<Integer> pausedByAll = new ArrayList<>();
    /**
     * Starts at 1 and only grows, so the -1 failure result never matches a live id.
     */
    private int nextId = 1;

    protected MediaPlayerUtil() {
    }

    public static MediaPlayerUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The game's sounds.
     */
    public static class GameSound extends MediaPlayerUtil {

        private static final GameSound GAME_INSTANCE = new GameSound();

        public static GameSound get() {
            return GAME_INSTANCE;
        }
    }

    /**
     * Used by playSound and getSoundDuration: returns a prepared player, or releases it and
     * rethrows so a failed path leaves no player behind.
     */
    private static MediaPlayer prepare(String path) throws Exception {
        MediaPlayer player = new MediaPlayer();
        try {
            if (path.startsWith("/")) {
                player.setDataSource(path);
            } else {
                AssetFileDescriptor afd = App.get().getAssets().openFd(path);
                try {
                    player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                } finally {
                    // setDataSource has read what it needs from the descriptor, so the asset file
                    // is closed here on success and on failure alike.
                    afd.close();
                }
            }
            player.prepare();
            return player;
        } catch (Exception e) {
            player.release();
            throw e;
        }
    }

    /**
     * Starts the sound and returns its id, -1 when it cannot be played. A sound that is not looped
     * is released when it ends.
     */
    public synchronized int playSound(String path, boolean loop) {
        try {
            MediaPlayer player = prepare(path);
            // Taken only after prepare succeeds, so a failed path uses up no id.
            final int id = nextId++;
            player.setLooping(loop);
            // MediaPlayer does not report completion while looping, so a looped sound stays in the
            // map until it is stopped by id or by stopAllSound.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopSound(id);
                }
            });
            players.put(id, player);
            player.start();
            return id;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Length in seconds, 0 when the file cannot be read.
     */
    public float getSoundDuration(String path) {
        try {
            MediaPlayer player = prepare(path);
            int ms = player.getDuration();
            player.release();
            return ms / 1000f;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public synchronized void pauseSound(int id) {
        MediaPlayer player = players.get(id);
        if (player != null && player.isPlaying()) player.pause();
    }

    public synchronized void resumeSound(int id) {
        MediaPlayer player = players.get(id);
        if (player != null && !player.isPlaying()) player.start();
    }

    public synchronized void stopSound(int id) {
        MediaPlayer player = players.remove(id);
        // Keeps pausedByAll free of ids whose player is gone.
        pausedByAll.remove(Integer.valueOf(id));
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    public synchronized void stopAllSound() {
        // A copy of the keys, because stopSound removes from the map inside the loop.
        for (Integer id : new ArrayList<>(players.keySet())) {
            stopSound(id);
        }
    }

    public synchronized void changeAudioVolume(int id, float volume) {
        MediaPlayer player = players.get(id);
        if (player != null) player.setVolume(volume, volume);
    }

    /**
     * The (long, e.g. looped) sound is still playing.
     */
    public synchronized boolean londSoundIsPlaying(int id) {
        MediaPlayer player = players.get(id);
        return player != null && player.isPlaying();
    }

    public synchronized void pauseAllSound() {
        for (Map.Entry<Integer, MediaPlayer> entry : players.entrySet()) {
            if (entry.getValue().isPlaying()) {
                entry.getValue().pause();
                // Only sounds that were playing are recorded, so one paused earlier by pauseSound
                // stays paused after resumeAllSound.
                pausedByAll.add(entry.getKey());
            }
        }
    }

    public synchronized void resumeAllSound() {
        for (Integer id : pausedByAll) {
            MediaPlayer player = players.get(id);
            if (player != null) player.start();
        }
        // Cleared so that a later resumeAllSound does not restart sounds that have since been
        // paused by id.
        pausedByAll.clear();
    }
}
