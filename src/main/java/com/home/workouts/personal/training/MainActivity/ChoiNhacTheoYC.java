package com.home.workouts.personal.training.MainActivity;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/*
 * Countdown and end sounds of the workout screens, played as tones (the app has no sound files).
 * Nothing plays when the user turned the sound off.
 */
public class ChoiNhacTheoYC {
    private static ToneGenerator toneGenerator;

    // secondsLeft 3, 2, 1: a short beep each; 0: the start tone
    public static void startPlayingSound(Context context, int secondsLeft, boolean isSoundOn) {
        if (!isSoundOn) return;
        switch (secondsLeft) {
            case 3:
            case 2:
            case 1:
                choiTone(ToneGenerator.TONE_PROP_BEEP, 150);
                break;
            case 0:
                choiTone(ToneGenerator.TONE_PROP_BEEP2, 500);
                break;
        }
    }

    // which 3: the workout is complete
    public static void startSpecial(Context context, int which, boolean isSoundOn) {
        if (!isSoundOn) return;
        if (which == 3) {
            choiTone(ToneGenerator.TONE_CDMA_CONFIRM, 1000);
        }
    }

    private static void choiTone(int tone, int durationMs) {
        if (toneGenerator == null) {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        }
        toneGenerator.startTone(tone, durationMs);
    }
}
