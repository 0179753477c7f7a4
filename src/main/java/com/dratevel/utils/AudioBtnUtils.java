/*
 * Plays a short sound resource once, building a new static SoundPool on every call so only the
 * latest sound is held.
 */
package com.dratevel.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

public class AudioBtnUtils {
    private static SoundPool soundpool = null;
    private static int sound;

    public static void play(Context context, int soundID) {
        // Both pools play on the system stream.
        AudioAttributes attributes = new AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_SYSTEM).build();
        if (soundpool == null) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setAudioAttributes(attributes);
            soundpool = builder.build();
        } else {
            soundpool.release();
            // a released pool cannot load sounds, so start a fresh one
            soundpool = new SoundPool.Builder().setAudioAttributes(attributes).build();
        }
        // load completes asynchronously; the listener then plays the id stored in sound at full
        // left and right volume, priority 0, with no loop and normal rate.
        sound = soundpool.load(context, soundID, 1);
        soundpool.setOnLoadCompleteListener(
                (soundPool, i, i1) -> soundpool.play(sound, 1F,1F,0,0, 1F));
    }
}
