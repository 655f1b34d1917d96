/*
 * Static asset helper that finds drawables by resource name, scales and caches them, and plays
 * sounds through MediaPlayer. The public context must be assigned before any call, since every
 * lookup and player creation goes through it. Sounds from playSound are never tracked, while
 * players from playLooping go into activePlayers so that pauseAll, resumeAll and clearPlayers act
 * on them together. All state is static and outlives each GameEngine.
 */
package com.seltelio.dabnation.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.seltelio.dabnation.data.SoundSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssetManager {

    //Application context
    public static Context context;

    /**
     * Keyed by drawable name alone, so the first requested size sticks: asking for "x" at 100x100
     * and then at 50x50 returns the 100x100 bitmap both times.
     */
    private static Map<String, Bitmap> bitmapCache = new HashMap<>();
    private static Map<String, List<Bitmap>> bitmapListCache = new HashMap<>();
    private static List<MediaPlayer> activePlayers = new ArrayList<>();

    public static Bitmap getBitmap(String file, Rect dst){
        if(bitmapCache.containsKey(file)){
            return bitmapCache.get(file);
        }
        else{
            return  loadBitmap(file, dst);
        }
    }

    /**
     * Only players that are currently playing are paused; an exception ends the loop and is
     * discarded, so players after the failing one keep playing.
     */
    public static void pauseAll(){
        try {
            if (activePlayers != null) {
                for (MediaPlayer player : activePlayers) {
                    if (player != null && player.isPlaying()) {
                        player.pause();
                    }
                }
            }
        }
        catch (Exception p_ex){

        }
    }

    /**
     * Does nothing while SoundSettings.enabled is false; the player is never added to
     * activePlayers, so pauseAll and clearPlayers cannot reach it, and it releases itself on
     * completion.
     */
    public static void playSound(int sound){
        if(SoundSettings.enabled) {
            final MediaPlayer mediaPlayer = MediaPlayer.create(context, sound);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.start();

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.release();
                }
            });
        }
    }

    /**
     * Tracked for pauseAll and resumeAll and played at half volume. With loop true the completion
     * listener does not fire, so the player is not released here; with loop false it is released
     * and no longer tracked once it ends.
     */
    public static void playLooping(int sound, boolean loop){
        if(SoundSettings.enabled) {
            final MediaPlayer mediaPlayer = MediaPlayer.create(context, sound);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(loop);
            mediaPlayer.setVolume(0.5f, 0.5f);
            mediaPlayer.start();

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    activePlayers.remove(mediaPlayer);
                    mediaPlayer.release();
                }
            });

            activePlayers.add(mediaPlayer);
        }
    }

    public static Bitmap loadBitmap(String file, Rect dst){
        Bitmap bit = null;

        // getIdentifier returns 0 when the app package has no drawable of that name, and then
        // nothing is cached and null is returned.
        int img = context.getResources().getIdentifier(file , "drawable", context.getApplicationInfo().packageName);
        if(img != 0){
            Bitmap check_bitmap = BitmapFactory.decodeResource(context.getResources(), img ,null);

            // The scaled copy is cached, not the decoded original, and it replaces any existing
            // entry for that name.
            bitmapCache.put(file, Bitmap.createScaledBitmap(check_bitmap, dst.width(), dst.height(), true));

            bit = bitmapCache.get(file);
        }

        return bit;
    }

    /**
     * Restarts tracked players only while sound is enabled, so players paused while sound is off
     * stay paused.
     */
    public static void resumeAll(){
        if(SoundSettings.enabled) {
            for (MediaPlayer player : activePlayers) {
                if (player != null)
                    player.start();
            }
        }
    }

    /**
     * Stops and releases every tracked player, then empties the list.
     */
    public static void clearPlayers(){
        for (MediaPlayer player : activePlayers) {
            if (player != null) {
                player.stop();
                player.release();
            }
        }
        activePlayers.clear();
    }
}
