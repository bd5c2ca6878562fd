/*
 * Covers the start of the app and the main screen. The splash stores the device language and moves
 * on to the main screen. On first run the application seeds its databases and leaves user rows
 * alone on a later run. Each main button either starts a screen or swaps the fragment in the
 * frag_challenactivity container. A helper opens a database, reads one integer and closes it
 * again.
 */
package com.home.workouts.personal.training.MainActivity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.facebook.FacebookSdk;
import com.home.workouts.personal.training.Challenge.Frag_Challenge;
import com.home.workouts.personal.training.Coach.ExerciseCoach;
import com.home.workouts.personal.training.R;
import com.home.workouts.personal.training.Summary.Fragment_Summary;
import com.home.workouts.personal.training.Weight.Fragment_weight;
import com.home.workouts.personal.training.WorkoutPlan.WPActivity;
import com.home.workouts.personal.training.YourPlan.YourPlanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartAndMainScreenTest {

    @Test
    public void startStoresDeviceLanguageAndReachesMainScreen() {
        // The default locale is set before the splash is built, so it detects German.
        Locale.setDefault(new Locale("de"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the clock past the splash's wait, after which it starts the main screen and
        // finishes.
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);

        SharedPreferences share = splash.getSharedPreferences("YourPlan", 0);
        assertEquals("de", share.getString("NAME_SAVE_SEND", null));
        assertEquals("Deutsch", share.getString("DES_SAVE_SEND", null));
        // The application context now resolves strings in German.
        assertEquals("Abbrechen", splash.getApplicationContext().getString(android.R.string.cancel));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The main screen opens with the challenge fragment.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frag_challenactivity) instanceof Frag_Challenge);
    }

    @Test
    public void firstRunSeedsDatabasesAndLaterRunKeepsUserRows() {
        Application app = RuntimeEnvironment.getApplication();
        // The application's onCreate, which Robolectric runs, set the Facebook SDK up with the
        // application context.
        assertSame(app, FacebookSdk.getApplicationContext());
        // All four databases exist before any activity is built.
        for (String name : new String[]{"database_fix.sqlite", "Plan.sqlite", "myplan3", "myplan5.sqlite"}) {
            assertTrue(name, app.getDatabasePath(name).exists());
        }
        int exercises = count(app, "database_fix.sqlite", "SELECT count(*) FROM exercise WHERE lang='en'");
        int challenges = count(app, "Plan.sqlite", "SELECT count(*) FROM Challenge");
        // The seeded data holds at least 7 English exercises and exactly 2 challenges.
        assertTrue(exercises >= 7 && challenges == 2);
        // Each exercise exists under 'uk' as well as under 'en', so the two counts match.
        assertEquals(exercises, count(app, "database_fix.sqlite", "SELECT count(*) FROM exercise WHERE lang='uk'"));
        assertTrue(count(app, "Plan.sqlite", "SELECT count(*) FROM Sheet_Plan WHERE IDPlan=1013") > 0);

        SQLiteDatabase db = app.openOrCreateDatabase("myplan3", Context.MODE_PRIVATE, null);
        // A user row is added, then onCreate runs again as it would on the next start.
        db.execSQL("INSERT INTO Sheet1 (NamePlan, Resttime, Datecreate) VALUES ('Mine', 20, '01/02/2026')");
        db.close();
        ((WorkoutApplication) app).onCreate();

        // The user row survives, and the seeded counts stay the same, so a second run neither
        // copies the data again nor adds duplicates.
        assertEquals(1, count(app, "myplan3", "SELECT count(*) FROM Sheet1 WHERE NamePlan='Mine'"));
        assertEquals(exercises, count(app, "database_fix.sqlite", "SELECT count(*) FROM exercise WHERE lang='en'"));
        assertEquals(challenges, count(app, "Plan.sqlite", "SELECT count(*) FROM Challenge"));
    }

    @Test
    public void eachMainEntryOpensItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertStarted(main, R.id.btn_workout_plans, WPActivity.class, false);
        // "More plans" opens the same WPActivity with the extras flag set to true.
        assertStarted(main, R.id.btn_more_plans, WPActivity.class, true);
        assertStarted(main, R.id.btn_your_plans, YourPlanActivity.class, false);
        assertStarted(main, R.id.btn_exercises, ExerciseCoach.class, false);
        assertStarted(main, R.id.btn_settings, SettingAndReminderActivity.class, false);

        main.findViewById(R.id.btn_history).performClick();
        ShadowLooper.idleMainLooper();
        // History is a framework fragment, so it is found through getFragmentManager, and the
        // support manager then holds nothing in that container.
        assertTrue(main.getFragmentManager().findFragmentById(R.id.frag_challenactivity) instanceof Fragment_Summary);
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.frag_challenactivity));

        main.findViewById(R.id.btn_weight).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.getFragmentManager().findFragmentById(R.id.frag_challenactivity) instanceof Fragment_weight);

        main.findViewById(R.id.btn_challenge).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frag_challenactivity) instanceof Frag_Challenge);
        assertNull(main.getFragmentManager().findFragmentById(R.id.frag_challenactivity));
        // Going back to the challenge screen clears the framework fragment, so the container holds
        // exactly one child and the two screens never stack.
        assertEquals(1, ((android.view.ViewGroup) main.findViewById(R.id.frag_challenactivity)).getChildCount());
    }

    /**
     * Clicks the button, then checks the class of the next started intent and its boolean
     * "extras", which reads as false when it is absent.
     */
    private static void assertStarted(MainActivity main, int button, Class<?> screen, boolean extras) {
        main.findViewById(button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(extras, intent.getBooleanExtra("extras", false));
    }

    /**
     * Reads column 0 of the first row, so the query must return at least one row.
     */
    private static int count(Context context, String database, String sql) {
        SQLiteDatabase db = context.openOrCreateDatabase(database, Context.MODE_PRIVATE, null);
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        int n = cursor.getInt(0);
        cursor.close();
        db.close();
        return n;
    }
}
