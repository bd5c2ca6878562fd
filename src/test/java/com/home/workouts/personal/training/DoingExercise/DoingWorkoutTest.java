/*
 * Runs a whole workout under Robolectric. Each test starts from the plan list, taps the first plan
 * and GO, then builds the workout activity from the intent that GO started. The main looper's
 * clock is moved on by fixed amounts of seconds, so the rest countdown, the exercise timer and the
 * pause run as they would in real time. Skips move from one exercise to the next. Results are read
 * back from table Sheet2 of myplan5.sqlite and from the tone and speech shadows. Settings in the
 * "YourPlan" preferences are written before the plan list is built, so they apply to the workout.
 */
package com.home.workouts.personal.training.DoingExercise;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import com.home.workouts.personal.training.MainActivity.SettingAndReminderActivity;
import com.home.workouts.personal.training.R;
import com.home.workouts.personal.training.WorkoutPlan.WPActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToneGenerator;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DoingWorkoutTest {

    // WPActivity, the first built-in plan (Full Body, 1013: four exercises, rest 15 s), GO
    private static ActivityController<DoingActivity> goFullBody() {
        // setup() runs create, start and resume, and the idle lets posted list work finish so that
        // a view holder exists at position 0.
        WPActivity wp = Robolectric.buildActivity(WPActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView plans = wp.findViewById(R.id.rv_songs_workout);
        // Tapping the first row's title opens that plan, and the idle that follows lets its
        // exercise list load before GO is pressed.
        plans.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title_workout).performClick();
        ShadowLooper.idleMainLooper();
        wp.findViewById(R.id.fab_go).performClick();
        // The intent taken from the shadow is the one WPActivity fired on GO, so the workout gets
        // the same extras (plan id and rest time) as on a device.
        return Robolectric.buildActivity(DoingActivity.class, shadowOf(wp).getNextStartedActivity()).setup();
    }

    /**
     * The workout swaps fragments in the fragdo container, and this returns the one now shown, so
     * tests can tell rest, exercise and end apart.
     */
    private static Fragment shown(DoingActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragdo);
    }

    // the rest counts down into the exercise, which runs 5 s and is skipped
    private static void doExercise(DoingActivity a) {
        assertTrue(shown(a) instanceof DoingBREAK);
        // 16 s covers the 15 s rest plus one second of slack for the last tick before the exercise
        // replaces the rest.
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        assertTrue(shown(a) instanceof DoingPLAY);
        // Waiting 5 s before the skip puts exercise time into the recorded duration.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        a.findViewById(R.id.txtSkipinDoing).performClick();
        // Runs the fragment change posted by the skip, so the next assertion sees the new screen.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Opens the database in private mode (0). The column order in the query sets the indexes the
     * assertions read.
     */
    private static Cursor sheet2(DoingActivity a) {
        SQLiteDatabase db = a.openOrCreateDatabase("myplan5.sqlite", 0, null);
        return db.rawQuery("SELECT nameplan, idplan, duration, percentage, feel FROM Sheet2", null);
    }

    @Test
    public void fullWorkoutFromGoToEndRecordsDurationFullAndFeeling() {
        DoingActivity a = goFullBody().get();
        doExercise(a);
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        // The pause is pressed during the second exercise; the 30 s that follow pass while it is
        // paused.
        a.findViewById(R.id.txtPauseResumeDoing).performClick();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        // While paused, the time label holds the pause text instead of a count.
        assertEquals(a.getString(R.string.pause_low), ((TextView) a.findViewById(R.id.txtTimeRemaining)).getText().toString());
        a.findViewById(R.id.txtPauseResumeDoing).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        a.findViewById(R.id.txtSkipinDoing).performClick();
        ShadowLooper.idleMainLooper();
        doExercise(a);
        doExercise(a);
        assertTrue(shown(a) instanceof Fragment_End);
        // Sound is on by default, so the countdowns played tones.
        assertFalse(ShadowToneGenerator.getPlayedTones().isEmpty());

        // The second feeling button is stored as feel value 3; after it is chosen there is one
        // session row.
        a.findViewById(R.id.feel_level2).performClick();
        Cursor c = sheet2(a);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("Full body", c.getString(0));
        assertEquals(1013, c.getInt(1));
        assertEquals(28000, c.getInt(2)); // 4 exercises of about 7 s; the 30 s paused do not count
        // All four exercises were finished, giving 100 percent.
        assertEquals(100, c.getInt(3));
        assertEquals(3, c.getInt(4));

        // The back button on the end screen finishes the activity.
        a.findViewById(R.id.backToback).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void quitAfterTwoMinutesOfSecondOfFourExercisesRecordsPercentageAndTime() {
        DoingActivity a = goFullBody().get();
        doExercise(a);
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        assertTrue(shown(a) instanceof DoingPLAY);
        ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS);
        // The label reads 02:08, which is 128 s of workout time so far, the same value stored as
        // the duration below.
        assertEquals("02:08", ((TextView) a.findViewById(R.id.txtTimeRemaining)).getText().toString());

        // Back opens a confirm dialog, and its positive button quits the workout.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(a.isFinishing());
        Cursor c = sheet2(a);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals(128000, c.getInt(2)); // the clock runs on past 100 s
        // One of four exercises is complete, so 1/4 × 100 = 25; the second one, still running,
        // does not count.
        assertEquals(25, c.getInt(3));
    }

    @Test
    public void endButtonsRemindShareFeedbackAndDoItAgain() {
        // The controller is kept because "do it again" restarts inside the same activity instance.
        ActivityController<DoingActivity> controller = goFullBody();
        DoingActivity a = controller.get();
        for (int i = 0; i < 4; i++) {
            doExercise(a);
        }
        a.findViewById(R.id.button_reminder).performClick();
        // The reminder button opens the settings screen with extra ReSe set to "Reminder", which
        // makes that screen open its time picker.
        Intent reminder = shadowOf(a).getNextStartedActivity();
        assertEquals(SettingAndReminderActivity.class.getName(), reminder.getComponent().getClassName());
        assertEquals("Reminder", reminder.getStringExtra("ReSe"));
        a.findViewById(R.id.button_share).performClick();
        assertEquals(Intent.ACTION_SEND, shadowOf(a).getNextStartedActivity().getAction());
        a.findViewById(R.id.button_feedback).performClick();
        // Feedback starts an intent whose data uses the mailto scheme.
        assertEquals("mailto", shadowOf(a).getNextStartedActivity().getData().getScheme());

        a.findViewById(R.id.button_do_it_again).performClick();
        ShadowLooper.idleMainLooper();
        DoingActivity again = controller.get();
        assertTrue(shown(again) instanceof DoingBREAK);
        // The new round begun by the button adds a second row, and the finished one stays.
        assertEquals(2, sheet2(again).getCount());
    }

    // each spoken step gets a new speech engine; it starts when the step's screen may be gone
    @Test
    public void inFrenchEveryEngineLeftBehindIsShutAndTheEndIsSpoken() {
        // The language is written before the plan list is built, so the workout reads French.
        RuntimeEnvironment.getApplication().getSharedPreferences("YourPlan", 0).edit()
                .putString("NAME_SAVE_SEND", "fr").commit();
        DoingActivity a = goFullBody().get();
        // This is the engine that speaks the rest announcement.
        TextToSpeech rest = ShadowTextToSpeech.getLastTextToSpeechInstance();
        ShadowLooper.idleMainLooper(13, TimeUnit.SECONDS); // "3" comes with a new engine
        // That engine is shut as soon as the next one is made.
        assertTrue(shadowOf(rest).isShutdown());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(shown(a) instanceof DoingPLAY);
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown()); // gone with the rest

        // Skips the first exercise; the three calls to doExercise below finish the other three.
        a.findViewById(R.id.txtSkipinDoing).performClick();
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 3; i++) {
            doExercise(a);
        }
        assertTrue(shown(a) instanceof Fragment_End);
        TextToSpeech end = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The init callback is fired by hand with SUCCESS, so the end screen's listener speaks.
        shadowOf(end).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The spoken end text is the "complete" and "congratulations" strings joined by ". ".
        assertEquals(a.getString(R.string.complete) + ". " + a.getString(R.string.congratulations),
                shadowOf(end).getLastSpokenText());
    }

    @Test
    public void soundOffKeepsCountdownAndEndSilent() {
        // Sound is stored as the string "false", the same form the settings screen writes.
        RuntimeEnvironment.getApplication().getSharedPreferences("YourPlan", 0).edit()
                .putString("isSoundOn", "false").commit();
        DoingActivity a = goFullBody().get();
        for (int i = 0; i < 4; i++) {
            doExercise(a);
        }
        assertTrue(shown(a) instanceof Fragment_End);
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
        // With sound off, no tone was played and no speech engine was ever created.
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }
}
