/*
 * Robolectric tests that drive MainActivity's challenge list and Activity_showChallenge_2 through
 * clicks and the main looper's clock. They check both the screens and the Challenge and
 * DetailChallenge tables of Plan.sqlite. Time moves only through idle, so rest countdowns and
 * exercise timers advance exactly the seconds each step allows. startedOnDay writes the rows that
 * finishing days 1 and 2 would leave, which lets later tests begin partway through the challenge
 * without playing those days.
 */
package com.home.workouts.personal.training.Challenge;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.home.workouts.personal.training.MainActivity.MainActivity;
import com.home.workouts.personal.training.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The 30-day challenge: the list, the day screen, GO through the day's exercises, the record.
@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {
    private static final String FULL_BODY = "Full Body 30-Day Challenge";
    /**
     * This uses the same MM/dd/yyyy form as the dates the screens show, so direct equality checks
     * against datecreatef work.
     */
    private final String today = new SimpleDateFormat("MM/dd/yyyy").format(new Date());

    @Test
    public void finishingDay1MovesToDay2AndRecordsIt() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // idle(0) runs the tasks already posted to the main looper without moving its clock, so
        // the list is bound before its rows are read.
        idle(0);
        View row = row(main.get(), FULL_BODY);
        assertEquals("Day 1", text(row, R.id.thumbnail));
        assertEquals("Ready to go", text(row, R.id.count));

        // The click starts the day screen. Robolectric records the Intent instead of launching it,
        // so the test builds Activity_showChallenge_2 from that Intent itself.
        row.performClick();
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        AppCompatActivity show = Robolectric.buildActivity(Activity_showChallenge_2.class, open).setup().get();
        assertEquals("Day 1", text(show, R.id.txtDayBig));
        String des = text(show, R.id.txtDesDay);
        // Day 1 lists two exercises, one at 10 reps and one at 6.
        assertTrue(des, des.contains(" : 10 reps") && des.contains(" : 6 reps"));

        // each exercise shows its own reps: day 1 is 10 then 6
        assertEquals(List.of("10 reps", "6 reps"), goThroughTheDay(show));
        Fragment end = current(show);
        assertTrue(end instanceof Frag_End_Challenge);
        View day1 = ((ListView) end.getView().findViewById(R.id.listViewEnd)).getChildAt(0);
        assertEquals("Day 1", text(day1, R.id.dayf));
        assertEquals("03:22", text(day1, R.id.timef)); // two exercises of 101 s: the clock runs on past 100 s
        assertEquals(today, text(day1, R.id.datecreatef));
        // Finishing day 1 advances the stored day to 2.
        assertEquals("2", query("SELECT day FROM Challenge WHERE idchallenge = 1"));

        // Pausing and resuming makes the list show the updated day and count.
        main.pause().resume();
        idle(0);
        row = row(main.get(), FULL_BODY);
        assertEquals("Day 2", text(row, R.id.thumbnail));
        // The count is 30 minus the days finished: day 2 gives 29, and day 3 gives 28.
        assertEquals("29 days left", text(row, R.id.count));
    }

    @Test
    public void doneAgainTheSameDayRepeatsTheDay() {
        // With days 1 and 2 done and today set to the current date, the day screen opens on day 3
        // and offers Restart.
        startedOnDay(3);
        // These are the extras the day screen is opened with: the challenge id and its name.
        Intent open = new Intent().putExtra("idCha", 1).putExtra("NAME_SAVE_SEND", FULL_BODY);
        AppCompatActivity show = Robolectric.buildActivity(Activity_showChallenge_2.class, open).setup().get();
        assertEquals("Day 3", text(show, R.id.txtDayBig));
        assertEquals("Restart", text(show, R.id.txtTryAgainOrGo));

        // the list shows the day that is played again
        String des = text(show, R.id.txtDesDay);
        for (String reps : goThroughTheDay(show)) {
            assertTrue(des, des.contains(" : " + reps));
        }
        assertTrue(current(show) instanceof Frag_End_Challenge);
        // Playing the day again on the same date leaves the stored day at 3 instead of advancing
        // it to 4.
        assertEquals("3", query("SELECT day FROM Challenge WHERE idchallenge = 1"));
    }

    @Test
    public void menuShowsProgressAndResetsToDay1() {
        startedOnDay(3);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle(0);
        assertEquals("28 days left", text(row(main, FULL_BODY), R.id.count));

        // In the popup menu, item 1 opens the progress list and item 0 starts a reset.
        menu(main, 1); // progress
        Fragment progress = main.getSupportFragmentManager().findFragmentById(R.id.frag_challenactivity);
        assertTrue(progress instanceof Frag_End_Challenge);
        ListView done = progress.getView().findViewById(R.id.listViewEnd);
        // The second progress row carries today's date, which startedOnDay wrote for the days
        // before day 3.
        assertEquals(today, text(done.getChildAt(1), R.id.datecreatef));

        // The test returns to the list first, because menu finds the card in list_Challenge.
        main.getSupportFragmentManager().popBackStackImmediate();
        idle(0);
        menu(main, 0); // reset
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // After the reset is confirmed, the checks below expect day 1 and no done dates left in
        // DetailChallenge.
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("1", query("SELECT day FROM Challenge WHERE idchallenge = 1"));
        assertEquals("0", query("SELECT count(datedone) FROM DetailChallenge WHERE idchallenge = 1"));
        assertEquals("Ready to go", text(row(controller.get(), FULL_BODY), R.id.count));
    }

    // each spoken step gets a new speech engine; it starts when the step's screen may be gone
    @Test
    public void inFrenchEveryEngineReplacedIsShutAndTheEndIsSpoken() {
        // This stores "fr" in preferences "YourPlan" under the key NAME_SAVE_SEND, which the
        // screen is expected to read its language from.
        RuntimeEnvironment.getApplication().getSharedPreferences("YourPlan", 0).edit()
                .putString("NAME_SAVE_SEND", "fr").commit();
        AppCompatActivity show = Robolectric.buildActivity(Activity_showChallenge_2.class,
                new Intent().putExtra("idCha", 1)).setup().get();
        // card4 is the GO control, which starts the first rest countdown.
        show.findViewById(R.id.card4).performClick();
        idle(0);
        // This is the engine speaking during the rest; the check after the countdown expects it to
        // be shut down once a newer engine takes over.
        TextToSpeech rest = ShadowTextToSpeech.getLastTextToSpeechInstance();
        idle(12); // "3" comes with a new engine
        assertTrue(shadowOf(rest).isShutdown());
        idle(4);
        // The steps are: skip the first exercise, then the next rest, then the last exercise,
        // after which the end fragment shows.
        show.findViewById(R.id.txtSkipinDoing).performClick();
        idle(0);
        current(show).getView().findViewById(R.id.textButtonSkip).performClick();
        idle(0);
        show.findViewById(R.id.txtSkipinDoing).performClick();
        idle(0);
        assertTrue(current(show) instanceof Frag_End_Challenge);
        TextToSpeech end = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The test calls onInit with SUCCESS itself, since Robolectric's shadow engine does not
        // call it, so the end screen's speech goes out.
        shadowOf(end).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The expected text is the complete and congratulations strings joined by ". ".
        assertEquals(show.getString(R.string.complete) + ". " + show.getString(R.string.congratulations),
                shadowOf(end).getLastSpokenText());
    }

    // GO, then the skip buttons of Doing_Break and Doing_Play for each exercise (done for 101 s); the reps shown
    private static List<String> goThroughTheDay(AppCompatActivity show) {
        List<String> reps = new ArrayList<>();
        show.findViewById(R.id.card4).performClick();
        idle(0);
        // Each pass covers one exercise. The loop stops as soon as any other fragment, such as
        // Frag_End_Challenge, fills the container.
        while (current(show) instanceof Doing_Break) {
            current(show).getView().findViewById(R.id.textButtonSkip).performClick();
            // Spending 101 s on each exercise is what gives day 1's total of 03:22: 2 × 101 = 202
            // s.
            idle(101);
            reps.add(text(show, R.id.txtRepTotal));
            show.findViewById(R.id.txtSkipinDoing).performClick();
            idle(0);
        }
        return reps;
    }

    // the state finishing days 1 and 2 leaves: on day 3, both done today
    private void startedOnDay(int day) {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("Plan.sqlite", 0, null);
        // day becomes the given number, and datecreate and today both become today's date.
        db.execSQL("UPDATE Challenge SET day = ?, datecreate = ?, today = ? WHERE idchallenge = 1",
                new Object[]{day, today, today});
        // Every day before the given one gets today's date and a timedoing of 60000; for day 3
        // that means days 1 and 2.
        db.execSQL("UPDATE DetailChallenge SET datedone = ?, timedoing = 60000 WHERE idchallenge = 1 AND day < ?",
                new Object[]{today, day});
        db.close();
    }

    private static String query(String sql) {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("Plan.sqlite", 0, null);
        // Returns the first column of the first row as text, so counts and days come back as
        // strings such as "2". It throws if the query returns no row.
        String s = android.database.DatabaseUtils.stringForQuery(db, sql, null);
        db.close();
        return s;
    }

    // the started challenge's menu (overflow), then its item at index
    private static void menu(MainActivity main, int index) {
        row(main, FULL_BODY).findViewById(R.id.overflow).performClick();
        idle(0);
        // The overflow opens a PopupWindow, and its item list is found by walking that window's
        // views.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = list(popup.getContentView());
        // performItemClick fires the item listener the way a tap would; the child at index must
        // already be laid out, or getChildAt returns null.
        items.performItemClick(items.getChildAt(index), index, index);
        idle(0);
    }

    /**
     * A depth-first search for the first ListView under v, returning null when there is none.
     */
    private static ListView list(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = list(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    private static View row(AppCompatActivity main, String name) {
        RecyclerView list = main.findViewById(R.id.list_Challenge);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.title).equals(name)) return list.getChildAt(i);
        }
        // The test fails if no bound card has that title, for example when the list has not been
        // laid out yet.
        throw new AssertionError(name + " not listed");
    }

    private static Fragment current(AppCompatActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.frag_challenactivity);
    }

    private static String text(AppCompatActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Moves the main looper's clock forward by the given seconds and runs every task due by then;
     * 0 runs only what is already due.
     */
    private static void idle(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }
}
