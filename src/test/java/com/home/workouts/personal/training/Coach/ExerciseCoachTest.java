/*
 * Robolectric tests that open ExerciseCoach and work it through touches, the search action and the
 * action bar. They cover choosing one of the seven categories, searching across all categories and
 * then closing the search, and opening an exercise and its video view. Lists are laid out at a
 * fixed 480×8000 size before they are read or tapped, so every adapter position has a view holder.
 * shown checks that a view exists and is visible before any test uses it.
 */
package com.home.workouts.personal.training.Coach;

import android.os.SystemClock;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.home.workouts.personal.training.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// The exercise library, driven through ExerciseCoach's real screens
@RunWith(RobolectricTestRunner.class)
public class ExerciseCoachTest {
    private ExerciseCoach activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ExerciseCoach.class).setup().get();
        // Runs the posted tasks so the category list is bound before a test reads it.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aCategoryShowsOnlyItsOwnExercises() {
        RecyclerView categories = activity.findViewById(R.id.rv_songs);
        assertEquals(7, categories.getAdapter().getItemCount());

        tap(categories, 3); // Arm
        // Choosing a category also sets the activity title to that category's name.
        assertEquals("Arm", activity.getTitle().toString());
        assertEquals(Arrays.asList("Arm Circles", "Triceps Dips", "Diamond Push-Ups", "Arm Raises"), names(grid()));
    }

    @Test
    public void searchFindsExercisesOfEveryCategoryAndClosingRestoresTheCategory() {
        tap(activity.<RecyclerView>findViewById(R.id.rv_songs), 1); // Abs
        // Passing false leaves the query unsubmitted, so the list has to filter on the text change
        // alone.
        openSearch().setQuery("push", false);
        ShadowLooper.idleMainLooper();
        // The results cross categories: Diamond Push-Ups belongs to Arm, although Abs is the open
        // category.
        assertEquals(Arrays.asList("Diamond Push-Ups", "Push-Ups", "Wide Arm Push-Ups", "Incline Push-Ups"), names(grid()));

        // a found exercise opens itself, not the category's exercise at that place
        tap(grid(), 3);
        // Index 3 of the Abs list is Russian Twist, so seeing Incline Push-Ups here proves the tap
        // used the filtered list.
        assertEquals("Incline Push-Ups", this.<TextView>shown(R.id.txt_name_view_exercise).getText().toString());
        // Leaves the exercise view so the list is on screen again for the next search.
        activity.getSupportFragmentManager().popBackStackImmediate();

        openSearch().setQuery("xyz", false);
        ShadowLooper.idleMainLooper();
        assertEquals(0, grid().getAdapter().getItemCount());

        // the action bar's collapse, as its back arrow and the back key close the open search
        activity.getSupportActionBar().collapseActionView();
        ShadowLooper.idleMainLooper();
        // Collapsing restores the Abs list that was chosen before searching, in its original
        // order.
        assertEquals(Arrays.asList("Abdominal Crunches", "Leg Raises", "Plank", "Russian Twist"), names(grid()));
    }

    @Test
    public void tappingAnExerciseShowsItsNameDescriptionAndVideo() {
        tap(activity.<RecyclerView>findViewById(R.id.rv_songs), 5); // Chest
        tap(grid(), 1);

        assertEquals("Push-Ups", this.<TextView>shown(R.id.txt_name_view_exercise).getText().toString());
        // Only the start of the description is checked.
        assertTrue(this.<TextView>shown(R.id.txt_des_view_exercise).getText().toString().startsWith("Lie face down"));

        // The video button opens a view that shows the exercise's name again.
        shown(R.id.btn_video_view_exercise).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Push-Ups", this.<TextView>shown(R.id.txt_name_youtube).getText().toString());
    }

    private RecyclerView grid() {
        return shown(R.id.recyclerDisPlayExercise);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T shown(int id) {
        View view = activity.findViewById(id);
        // Fails if the view is missing, hidden, or inside a parent that is hidden or detached.
        assertTrue(view != null && view.isShown());
        return (T) view;
    }

    private static List<String> names(RecyclerView rv) {
        // The height is tall enough for every row, so each position gets a laid-out holder; for
        // rows left off screen, findViewHolderForAdapterPosition would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 8000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            names.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.tv_nameExercise)).getText().toString());
        }
        return names;
    }

    // a finger's tap on a row: RecyclerItemClickListener reads touches, not clicks
    private static void tap(RecyclerView rv, int position) {
        // Scrolling and laying out give the row a holder and real bounds to aim at.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 8000);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        // The centre of the row, in the RecyclerView's own coordinates, which are the coordinates
        // its touch events use.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A DOWN and an UP at the same point, 50 ms apart, register as a single tap.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private SearchView openSearch() {
        ShadowLooper.idleMainLooper();
        // Clicking the action item expands the search view in the action bar.
        activity.<ActionMenuItemView>findViewById(R.id.action_search).performClick();
        // The expanded SearchView is found by searching every view in the window.
        return findSearchView(activity.getWindow().getDecorView());
    }

    /**
     * A depth-first search returning the first SearchView under view, or null when there is none.
     */
    private static SearchView findSearchView(View view) {
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SearchView found = findSearchView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
