/*
 * Builds the plan list screen with or without the "extras" flag, then checks favourites, the
 * show-more list, opening a plan, GO, and tapping an exercise. Helpers fetch rows of the plan
 * RecyclerView and read each row's title and the resource its star was made from.
 */
package com.home.workouts.personal.training.WorkoutPlan;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.home.workouts.personal.training.Coach.Frag_View_Exercise;
import com.home.workouts.personal.training.DoingExercise.DoingActivity;
import com.home.workouts.personal.training.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkoutPlanTest {

    private static WPActivity start(boolean extras) {
        WPActivity a = Robolectric.buildActivity(WPActivity.class,
                new Intent().putExtra("extras", extras)).setup().get();
        // The idle lets the list bind, so view holders exist for the rows on screen.
        ShadowLooper.idleMainLooper();
        return a;
    }

    private static View row(WPActivity a, int position) {
        RecyclerView rv = a.findViewById(R.id.rv_songs_workout);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // only rows on screen can be used.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_title_workout)).getText().toString();
    }

    private static int star(View row) {
        ImageView star = row.findViewById(R.id.img_add_to_favorite);
        // The shadow gives the resource id the star drawable was created from.
        return shadowOf(star.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void starredPlanStaysFavouriteInNewShowPlanFragment() {
        WPActivity a = start(false);
        assertEquals("Butt", title(row(a, 2)));
        row(a, 2).findViewById(R.id.img_add_to_favorite).performClick();
        ShadowLooper.idleMainLooper();
        // Once starred, Butt's icon changes to star_like.
        assertEquals(R.drawable.star_like, star(row(a, 2)));

        // On a new screen the starred plan comes first and is still starred, so the favourite was
        // kept.
        View first = row(start(false), 0);
        assertEquals("Butt", title(first));
        assertEquals(R.drawable.star_like, star(first));
    }

    @Test
    public void showMoreAndExtrasPlanListTheExtraPlans() {
        WPActivity main = start(false);
        RecyclerView more = main.findViewById(R.id.rv_showMore);
        main.findViewById(R.id.card_showmore).performClick();
        assertEquals(View.VISIBLE, more.getVisibility());
        // Show more makes the second list visible, and it holds two plans.
        assertEquals(2, more.getAdapter().getItemCount());

        WPActivity a = start(true);
        RecyclerView rv = a.findViewById(R.id.rv_songs_workout);
        // With extras set to true, the main list shows the two extra plans instead.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Morning Warm-Up", title(row(a, 0)));
        assertEquals("Core Burner", title(row(a, 1)));
    }

    @Test
    public void openPlanListsExercisesShowsOneAndGoStartsDoing() {
        WPActivity a = start(false);
        row(a, 0).findViewById(R.id.tv_title_workout).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView grid = a.findViewById(R.id.rcV_workoutplan);
        // Plan 1013 lists four exercises.
        assertEquals(4, grid.getAdapter().getItemCount());

        a.findViewById(R.id.fab_go).performClick();
        Intent go = shadowOf(a).getNextStartedActivity();
        assertEquals(DoingActivity.class.getName(), go.getComponent().getClassName());
        // The plan id travels as a string and the rest time as an int.
        assertEquals("1013", go.getStringExtra("id_your_plan"));
        assertEquals(15, go.getIntExtra("breat_time_your_plan", 0));

        View second = grid.getChildAt(1);
        float x = second.getLeft() + 5, y = second.getTop() + 5;
        long t = SystemClock.uptimeMillis();
        // A down and an up event 50 ms apart, 5 px inside the second cell, reach the grid as a
        // tap.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        // The tap opens the exercise view in the fragment_doing container.
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fragment_doing) instanceof Frag_View_Exercise);
        TextView name = a.findViewById(R.id.txt_name_view_exercise);
        assertEquals("Burpees", name.getText().toString());
    }
}
