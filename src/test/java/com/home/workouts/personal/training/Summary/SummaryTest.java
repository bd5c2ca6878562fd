/*
 * Finishes one workout and begins another through the workout activity. It then opens history from
 * the main screen and checks today's list, the totals, the day grid, and a calendar tap on
 * yesterday. The calendar helper reaches the listener the screen set, through reflection, and the
 * weight tests use it too.
 */
package com.home.workouts.personal.training.Summary;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.home.workouts.personal.training.DoingExercise.DoingActivity;
import com.home.workouts.personal.training.DoingExercise.Fragment_End;
import com.home.workouts.personal.training.MainActivity.MainActivity;
import com.home.workouts.personal.training.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

// History: a workout done through the app shows under today; a day without one is empty.
@RunWith(RobolectricTestRunner.class)
public class SummaryTest {

    @Test
    public void finishedWorkoutShowsInTodaysListAndTotal() throws Exception {
        // the Leg plan (1010, three exercises), skipping through its breaks and exercises
        DoingActivity doing = Robolectric.buildActivity(DoingActivity.class, new Intent()
                .putExtra("id_your_plan", "1010").putExtra("younameplan", "Leg")
                .putExtra("breat_time_your_plan", 15)).setup().get();
        Fragment f;
        // Each pass waits 2 s and taps whichever skip the current fragment has, until the end
        // fragment is shown.
        while (!((f = doing.getSupportFragmentManager().findFragmentById(R.id.fragdo)) instanceof Fragment_End)) {
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            View skip = f.getView().findViewById(R.id.textButtonSkip);
            (skip != null ? skip : f.getView().findViewById(R.id.txtSkipinDoing)).performClick();
            ShadowLooper.idleMainLooper();
        }
        f.getView().findViewById(R.id.feel_level2).performClick();
        // The prefix is stripped so the bare time can be compared with the history totals.
        String time = ((TextView) f.getView().findViewById(R.id.txt_totalTime)).getText().toString()
                .replace("Duration : ", "");
        // The 2 s waits count toward the time, so it cannot be 00:00.
        assertNotEquals("00:00", time);

        // a workout of one of your plans (id 1), begun and then the plan deleted: its exercises stay
        // in Plan.sqlite, its row in myplan3 is gone
        SQLiteDatabase plans = RuntimeEnvironment.getApplication().openOrCreateDatabase("Plan.sqlite", Context.MODE_PRIVATE, null);
        // The exercise row goes straight into Plan.sqlite, and myplan3 gets no matching plan.
        plans.execSQL("INSERT INTO Sheet1 (IDPlan, ID, Action, Path, Reps, Des, numsound) VALUES (?, ?, ?, ?, ?, ?, ?)",
                new Object[]{1, 11, "Squats", "actionimg/squat", 10, "", 0});
        plans.close();
        // Only setup runs, so this workout starts and is never finished.
        Robolectric.buildActivity(DoingActivity.class, new Intent()
                .putExtra("id_your_plan", "1").putExtra("younameplan", "Morning")).setup();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_history).performClick();
        ShadowLooper.idleMainLooper();
        View history = main.getFragmentManager().findFragmentById(R.id.frag_challenactivity).getView();
        ListView today = history.findViewById(R.id.listPlanofDay);
        // Today shows two rows: the begun workout and Leg.
        assertEquals(2, today.getCount());
        // The begun workout's row has an empty plan name.
        assertEquals("", text(today.getChildAt(0), R.id.planName));
        View row = today.getChildAt(1);
        assertEquals("Leg", text(row, R.id.planName));
        // Leg ran one round and finished every exercise.
        assertEquals("Round 1: 100%", text(row, R.id.round));
        assertEquals("Duration : " + time, text(row, R.id.duration));
        // Feeling level 2 shows as three of the first star character followed by two of the
        // second.
        assertEquals("\u272D\u272D\u272D\u2729\u2729", text(row, R.id.feelingLevel));
        assertEquals(time, text(history, R.id.timeduration));
        // Both totals equal Leg's time alone, so the unfinished workout adds nothing to them.
        assertEquals(time, text(history, R.id.time0));
        // Grid position 29 is marked as a day with training.
        assertTrue(((Day30) ((android.widget.GridView) history.findViewById(R.id.gridView))
                .getAdapter().getItem(29)).isTapLuyen());

        // yesterday: no sessions
        tapDay(history.findViewById(R.id.compactcalendar_view), new Date(System.currentTimeMillis() - 86400000L));
        ShadowLooper.idleMainLooper();
        // The same ListView is refilled for the tapped day, and that day has no rows.
        assertEquals(0, today.getCount());
        assertEquals("00:00", text(history, R.id.timeduration));
    }

    // a tap on a day of the calendar, through the listener the screen set on it
    public static void tapDay(CompactCalendarView calendar, Date day) throws Exception {
        // The fields are looked up by name, so a library that renamed them would make this throw
        // NoSuchFieldException.
        Field field = CompactCalendarView.class.getDeclaredField("compactCalendarController");
        field.setAccessible(true);
        Object controller = field.get(calendar);
        field = controller.getClass().getDeclaredField("listener");
        field.setAccessible(true);
        ((CompactCalendarView.CompactCalendarViewListener) field.get(controller)).onDayClick(day);
    }

    /**
     * Returns the text of the TextView with the given id inside v.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
