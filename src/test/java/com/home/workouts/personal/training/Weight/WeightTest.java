/*
 * Opens the weight screen from the main screen, then enters weight and height twice on the same
 * day through the entry dialog. It checks table Sheet3 of myplan5.sqlite, the labels on the
 * screen, the unit toggle and the calendar lookup. The entry helper picks units first, then picks
 * values by their text.
 */
package com.home.workouts.personal.training.Weight;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.home.workouts.personal.training.MainActivity.MainActivity;
import com.home.workouts.personal.training.R;
import com.home.workouts.personal.training.Summary.SummaryTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;

import static org.junit.Assert.assertEquals;

// Weight and BMI: entries through the dialog, one a day, shown and charted.
@RunWith(RobolectricTestRunner.class)
public class WeightTest {

    @Test
    public void entryStoresBmiAndASecondOneTheSameDayReplacesIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_weight).performClick();
        ShadowLooper.idleMainLooper();
        View screen = main.getFragmentManager().findFragmentById(R.id.frag_challenactivity).getView();

        // 70 / 1.75² = 70 / 3.0625 ≈ 22.857, which the checks below read as 22.86 within 0.01, a
        // healthy weight.
        enter(screen, R.id.txtUpdate, " 70", "1.75");
        SQLiteDatabase db = main.openOrCreateDatabase("myplan5.sqlite", 0, null);
        assertEquals(22.86, Double.parseDouble(DatabaseUtils.stringForQuery(db, "SELECT bmi FROM Sheet3", null)), 0.01);
        assertEquals("Healthy weight", DatabaseUtils.stringForQuery(db, "SELECT bmidescription FROM Sheet3", null));
        assertEquals("Healthy weight", text(screen, R.id.bmiDescriptionText));
        assertEquals(22.86, Double.parseDouble(text(screen, R.id.numberBMI)), 0.01);
        assertEquals("70 kg", text(screen, R.id.currentWeight));
        assertEquals("1.75 m", text(screen, R.id.currentHeight));
        // The crW label starts in pounds: 70 kg × 2.2046 ≈ 154.3, shown as "154 lb". The kg button
        // switches it back to kilograms.
        assertEquals("154 lb", text(screen, R.id.crW));
        screen.findViewById(R.id.feel_kg).performClick();
        assertEquals("70 kg", text(screen, R.id.crW));

        // 80 / 3.0625 ≈ 26.12, which is overweight. The same-day entry replaces the earlier one,
        // so the count stays 1.
        enter(screen, R.id.plus, " 80", "1.75");
        assertEquals("1", DatabaseUtils.stringForQuery(db, "SELECT count(*) FROM Sheet3", null));
        assertEquals("Overweight", DatabaseUtils.stringForQuery(db, "SELECT bmidescription FROM Sheet3", null));
        assertEquals("80 kg", text(screen, R.id.currentWeight));

        // a calendar day shows that day's entry
        SummaryTest.tapDay(screen.findViewById(R.id.compactcalendar_view), new Date(System.currentTimeMillis() - 86400000L));
        // Yesterday has no entry, so the screen shows "No data" and "--".
        assertEquals("No data", text(screen, R.id.numberBMI));
        assertEquals("--", text(screen, R.id.currentWeight));
        SummaryTest.tapDay(screen.findViewById(R.id.compactcalendar_view), new Date());
        // Tapping today brings back the newest entry.
        assertEquals("80 kg", text(screen, R.id.currentWeight));
        db.close();
    }

    // the entry dialog opened by button, with the weight in kg and the height in m
    @SuppressWarnings("unchecked")
    private static void enter(View screen, int button, String kg, String m) {
        screen.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spinner2)).setSelection(1);
        ((Spinner) dialog.findViewById(R.id.spinner4)).setSelection(1);
        // The idle lets the two unit spinners' listeners refill the value spinners, so the lookups
        // below search the right value lists.
        ShadowLooper.idleMainLooper();
        Spinner weight = dialog.findViewById(R.id.spinner1);
        // getPosition matches the exact text, including the leading space in values such as " 70".
        weight.setSelection(((ArrayAdapter<String>) weight.getAdapter()).getPosition(kg));
        Spinner height = dialog.findViewById(R.id.spinner3);
        height.setSelection(((ArrayAdapter<String>) height.getAdapter()).getPosition(m));
        // The positive button saves the entry, and the idle lets the screen refresh.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
