/*
 * Tests the user's plan screens by clicking real views in YourPlanActivity and reading what its
 * lists show. setUp builds a fresh activity for each test. The helpers answer the latest alert
 * dialog, force a RecyclerView to lay out so its rows have view holders, and read the texts of
 * those rows. When the activity starts another screen, the test takes the recorded Intent and
 * builds that screen from it. Meanwhile it pauses and stops the plan screen, then restarts it so
 * the plan screen shows what was added.
 */
package com.home.workouts.personal.training.YourPlan;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.home.workouts.personal.training.DoingExercise.DoingActivity;
import com.home.workouts.personal.training.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The user's plans, driven through YourPlanActivity's real screens
@RunWith(RobolectricTestRunner.class)
public class YourPlanTest {
    /**
     * The controller is kept so a test can pause, stop, restart or destroy the same activity; a
     * test that rebuilds the activity must replace both fields.
     */
    private ActivityController<YourPlanActivity> controller;
    private YourPlanActivity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(YourPlanActivity.class).setup();
        activity = controller.get();
        // Runs any work that setup posted to the main looper before the test reads views.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void createAPlanAddTwoExercisesAndStartIt() {
        activity.findViewById(R.id.fab_tao_plan).performClick();
        answerDialog("Morning");
        assertEquals(Arrays.asList("Plan 1 : Morning"), texts(R.id.rv_plan_moi, R.id.title));

        row(R.id.rv_plan_moi, 0).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.fab2).performClick();
        // Robolectric only records the Intent and does not launch it, so the test builds the next
        // screen from it, extras included.
        Intent select = shadowOf(activity).getNextStartedActivity();
        controller.pause().stop();

        SelectExerciseYourPlan selectActivity = Robolectric.buildActivity(SelectExerciseYourPlan.class, select).setup().get();
        RecyclerView all = selectActivity.findViewById(R.id.rv_select_exercise);
        addExercise(all, 0, "12");
        addExercise(all, 13, "15");
        selectActivity.finish();

        controller.restart().start().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Abdominal Crunches", "Push-Ups"), texts(R.id.recycler_view_your_plan, R.id.title));
        assertEquals(Arrays.asList("12 reps", "15 reps"), texts(R.id.recycler_view_your_plan, R.id.count));

        activity.findViewById(R.id.txt_YourPlan_Go).performClick();
        Intent doing = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoingActivity.class.getName(), doing.getComponent().getClassName());
        DoingActivity doingActivity = Robolectric.buildActivity(DoingActivity.class, doing).setup().get();
        assertEquals("Abdominal Crunches",
                ((TextView) doingActivity.findViewById(R.id.txtNameExercise_Break)).getText().toString());
        // These extras are read from the Intent that started DoingActivity, not from the built
        // activity.
        assertEquals(30, doing.getIntExtra("breat_time_your_plan", 0));
        assertEquals("Morning", doing.getStringExtra("younameplan"));
    }

    @Test
    public void anEmptyPlanNameIsRefused() {
        activity.findViewById(R.id.fab_tao_plan).performClick();
        // The dialog is returned so the test can check that it stays open after the empty name.
        AlertDialog dialog = answerDialog("");

        assertEquals(activity.getString(R.string.blanck), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(0, list(R.id.rv_plan_moi).getAdapter().getItemCount());
    }

    @Test
    public void afterDeletingTheFirstPlanTheOtherOpensItsOwnExercises() {
        controller.pause().stop().destroy();
        addPlan(1, "Legs", 11, "Squats", "actionimg/squat");
        addPlan(2, "Chest", 14, "Push-Ups", "actionimg/push_up");
        controller = Robolectric.buildActivity(YourPlanActivity.class).setup();
        activity = controller.get();

        row(R.id.rv_plan_moi, 0).findViewById(R.id.overflow).performClick();
        // PlanAdapter's support PopupMenu shows its items in a ListView in a PopupWindow
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The title at index 2 is checked before clicking by index, so that a change in menu order
        // fails here and does not delete the wrong item.
        assertEquals(activity.getString(R.string.delete), ((MenuItem) menu.getAdapter().getItem(2)).getTitle().toString());
        shadowOf(menu).performItemClick(2);
        // The delete dialog is confirmed with its neutral button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Plan 1 : Chest"), texts(R.id.rv_plan_moi, R.id.title));

        row(R.id.rv_plan_moi, 0).performClick();
        ShadowLooper.idleMainLooper();
        // The remaining plan is stored with IDPlan 2 but is now shown first; opening it must list
        // its own Push-Ups, not the deleted plan's Squats.
        assertEquals(Arrays.asList("Push-Ups"), texts(R.id.recycler_view_your_plan, R.id.title));
    }

    /**
     * Types into the view with id edit and presses the positive button; the same helper answers
     * both the plan-name dialog and the reps dialog.
     */
    private AlertDialog answerDialog(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edit)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    private void addExercise(RecyclerView all, int position, String reps) {
        // A RecyclerView gives a holder only for positions it has laid out, so without the scroll
        // and the layout, position 13 would return null.
        all.scrollToPosition(position);
        layOut(all);
        all.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txtaddtobttn).performClick();
        answerDialog(reps);
    }

    private static void addPlan(int idPlan, String name, int idExercise, String action, String path) {
        Context context = RuntimeEnvironment.getApplication();
        // Writes one plan (rest time 20) into table Sheet1 of myplan3, and one exercise with 10
        // reps into Sheet1 of Plan.sqlite, linked to the plan by IDPlan.
        SQLiteDatabase plans = context.openOrCreateDatabase("myplan3", Context.MODE_PRIVATE, null);
        ContentValues plan = new ContentValues();
        plan.put("IDPlan", idPlan);
        plan.put("NamePlan", name);
        plan.put("Resttime", 20);
        plans.insert("Sheet1", null, plan);
        plans.close();
        SQLiteDatabase exercises = context.openOrCreateDatabase("Plan.sqlite", Context.MODE_PRIVATE, null);
        ContentValues row = new ContentValues();
        row.put("IDPlan", idPlan);
        row.put("ID", idExercise);
        row.put("Action", action);
        row.put("Path", path);
        row.put("Reps", 10);
        row.put("Des", "A description long enough for the plan's list of exercises.");
        exercises.insert("Sheet1", null, row);
        exercises.close();
    }

    private RecyclerView list(int id) {
        RecyclerView rv = activity.findViewById(id);
        // Fails early if the list asked for is not the one on screen, before any row is read.
        assertTrue(rv.isShown());
        layOut(rv);
        return rv;
    }

    private View row(int listId, int position) {
        return list(listId).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Collects the text view textId of each row in adapter order; this needs every row to have a
     * holder, which layOut's tall area gives these short lists.
     */
    private List<String> texts(int listId, int textId) {
        RecyclerView rv = list(listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /**
     * The view is measured and laid out at an exact 480 by 8000 pixels so that the rows are bound
     * without a real window pass.
     */
    private static void layOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 8000);
    }
}
