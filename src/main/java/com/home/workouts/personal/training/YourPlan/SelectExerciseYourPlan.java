/*
 * Shows every exercise in database_fix.sqlite with a button to add it to or remove it from the
 * plan whose id arrives in the intent extra "planDangXuLy" (-1 when absent). prepareListExercise
 * reads the id, path and selected flag of each exercise from Sheet1, then reads its name and
 * description in the saved language from table exercise. The list is then given, together with the
 * plan id, to ThemHoacXoaBaiTapAdapter. The search box filters through the adapter's filter, and
 * collapsing the search restores the full list.
 */
package com.home.workouts.personal.training.YourPlan;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import com.home.workouts.personal.training.MainActivity.Exercise;
import com.home.workouts.personal.training.MainActivity.LanguageReturn;
import com.home.workouts.personal.training.MainActivity.caiDatConfirgution;
import com.home.workouts.personal.training.R;

import java.util.ArrayList;
import java.util.List;

public class SelectExerciseYourPlan extends AppCompatActivity {
    private List<Exercise> exerciseList;
    private ThemHoacXoaBaiTapAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new caiDatConfirgution(getApplicationContext()).okSetting();
        setContentView(R.layout.activity_select_exercise_your_plan);
        int planDangXuLy = getIntent().getIntExtra("planDangXuLy", -1);

        exerciseList = new ArrayList<>();
        // The list is filled before the adapter is built, so the first layout already shows every
        // exercise.
        prepareListExercise();
        adapter = new ThemHoacXoaBaiTapAdapter(this, exerciseList, planDangXuLy);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_select_exercise);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    // every exercise; selected = 1 (set by Frag_show_your_create) marks those already in the plan
    private void prepareListExercise() {
        SQLiteDatabase db = openOrCreateDatabase("database_fix.sqlite", MODE_PRIVATE, null);
        String language = new LanguageReturn(this).getLanguage();
        Cursor c = db.query("Sheet1", new String[]{"ID", "Path", "selected"}, null, null, null, null, null);
        exerciseList.clear();
        while (c.moveToNext()) {
            int id = c.getInt(0);
            String path = c.getString(1);
            // nut is the drawable for the row's button: btn_delete for an exercise already in the
            // plan, btn_add for any other.
            int nut;
            if (c.getInt(2) == 1) {
                nut = R.drawable.btn_delete;
            } else {
                nut = R.drawable.btn_add;
            }
            // This runs one query per exercise, with the id turned into text for the LIKE match.
            // For example, exercise 7 with language "en" matches only rows whose id is 7 and whose
            // lang is "en", since neither argument contains a wildcard.
            Cursor c2 = db.query("exercise", new String[]{"name", "des"}, "id LIKE ? AND lang LIKE ?",
                    new String[]{id + "", language}, null, null, null);
            // If no row matches that id and language, moveToFirst returns false and the getString
            // calls below throw.
            c2.moveToFirst();
            exerciseList.add(new Exercise(id, c2.getString(0), c2.getString(1), path, nut));
            c2.close();
        }
        c.close();
        db.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_food, menu);
        final MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) myActionMenuItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // The filter's two steps are called directly rather than through filter(), so
                // filtering runs on the main thread and each keystroke updates the list at once.
                adapter.filter.publishResults(s, adapter.filter.performFiltering(s));
                return true;
            }
        });
        MenuItemCompat.setOnActionExpandListener(myActionMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Returning true lets the search view expand.
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing puts back exerciseList, the full list built by prepareListExercise,
                // in place of the last filtered result.
                adapter.setList(exerciseList);
                adapter.notifyDataSetChanged();
                return true;
            }
        });
        return true;
    }
}
