/*
 * Shows the exercises of one category in a two-column grid and offers a search action.
 * prepareListExercise fills two lists from database_fix.sqlite. exerciseList holds the Sheet1 rows
 * whose category column equals "True". all_list holds every Sheet1 row. Both take their localized
 * name and description from the exercise table. The adapter displays its filteredList: typed
 * search text replaces it with matches from all_list, while collapsing the search puts
 * exerciseList back. Tapping an item opens Frag_View_Exercise with that item's name, description
 * and asset path.
 */
package com.home.workouts.personal.training.Coach;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.FacebookSdk;
import com.home.workouts.personal.training.MainActivity.Exercise;
import com.home.workouts.personal.training.MainActivity.LanguageReturn;
import com.home.workouts.personal.training.MainActivity.RecyclerItemClickListener;
import com.home.workouts.personal.training.R;

import java.util.ArrayList;
import java.util.List;

public class Frag_DisplayExerciseCategory extends Fragment {

    RecyclerView recyclerView;
    /**
     * The category list; the adapter is built on this same object and setList restores it after a
     * search.
     */
    private List<Exercise> exerciseList;
    private ExerciseAdapter adapter;

    Exercise exercise;
    /**
     * Every exercise, loaded once for searching across categories.
     */
    private List<Exercise> all_list = new ArrayList<>();

    public Frag_DisplayExerciseCategory() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.frag__display_exercise_category, container, false);

        addControl(rootView);
        return rootView;
    }

    private void addControl(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerDisPlayExercise);
        exerciseList = new ArrayList<>();
        // The adapter keeps this list reference, so filling the list in place in
        // prepareListExercise is what the grid shows.
        adapter = new ExerciseAdapter(getActivity(), exerciseList);


        // Two columns per row.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        prepareListExercise();

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(FacebookSdk.getApplicationContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads from the adapter's displayed list, so the position refers to the current
                // search results when a search is active, not to exerciseList.
                exercise = adapter.filteredList.get(position);
                Fragment frag2 = new Frag_View_Exercise();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction =
                        fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                // Replaces the same container ExerciseCoach uses, and the back stack entry lets
                // Back return to this grid.
                fragmentTransaction.replace(R.id.frag_exercise_coach, frag2);
                Bundle bundle = new Bundle();
                bundle.putString("name", exercise.getNameExercise());
                bundle.putString("des", exercise.getDesExercise());
                bundle.putString("path", exercise.getPathExercise());
                bundle.putInt("WHERE_YOU_FROM", 0);
                frag2.setArguments(bundle);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    private void prepareListExercise() {
        // The selection string comes from ExerciseCoach, as a column name followed by "=?". Its
        // value is bound to inCategory, so "Abs=?" selects the rows whose Abs column equals
        // 'True'.
        String whereCategory = getArguments().getString("NAME_SAVE_SEND");
        String nameCategory = getArguments().getString("DES_SAVE_SEND");
        getActivity().setTitle(nameCategory);

        SQLiteDatabase db = getActivity().openOrCreateDatabase("database_fix.sqlite",
                Context.MODE_PRIVATE, null);
        String ID ;
        String Path;
        String name;
        String des;
        String inCategory="True";
        Cursor c;
        Cursor c2;
        c = db.query("Sheet1", new String[]{"ID" , "Path"}, whereCategory, new String[]{inCategory}, null, null, null);
        exerciseList.clear();
        while (c.moveToNext()){
            ID=c.getString(0);
            Path=c.getString(1);
            // Runs one lookup per Sheet1 row. A row for that id in the current language must
            // exist, because the first row is read without checking moveToFirst.
            c2 = db.query("exercise", new String[]{"name" , "des"}, "id LIKE ? AND lang LIKE ?",
                    new String[]{ID+"",new LanguageReturn(getActivity()).getLanguage()}, null, null, null);
            c2.moveToFirst();
            name=c2.getString(0);
            des=c2.getString(1);
            c2.close();
            exerciseList.add(new Exercise(0,name,des,Path, 0));
        }
        c.close();

        // all exercises, used for searching
        c = db.query("Sheet1", new String[]{"ID", "Path"}, null, null,null, null, null);
        all_list.clear();
        while (c.moveToNext()) {
            ID = c.getString(0);
            Path = c.getString(1);
            c2 = db.query("exercise", new String[]{"name", "des"}, "id LIKE ? AND lang LIKE ?",
                    new String[]{ID+"",new LanguageReturn(getActivity()).getLanguage()}, null, null, null);
            c2.moveToFirst();
            name = c2.getString(0);
            des = c2.getString(1);
            c2.close();
            all_list.add(new Exercise(0, name, des, Path, 0));
        }
        c.close();
        // The database is closed only after both passes, since both use this one connection.
        db.close();

        
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Called because ExerciseCoach set setHasOptionsMenu(true) on this fragment before adding
        // it.
        inflater.inflate(R.menu.menu_food, menu);

        final MenuItem myActionMenuItem = menu.findItem(R.id.action_search);

        final SearchView searchView = (SearchView) myActionMenuItem.getActionView();


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Submitting closes and collapses the search; the collapse listener below then
                // restores the category list. Returning false leaves the default submit handling
                // to SearchView.
                if (!searchView.isIconified()) {
                    searchView.setIconified(true);
                }
                myActionMenuItem.collapseActionView();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // an empty text, as the search closes, leaves the category's own list
                YourFilterClass filter = new YourFilterClass(s.isEmpty() ? exerciseList : all_list, adapter);
                // Builds a new filter on each text change and calls performFiltering and
                // publishResults directly, so each keystroke filters the chosen list within this
                // call.
                filter.publishResults(s, filter.performFiltering(s));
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
                // restore the category list after a search
                adapter.setList(exerciseList);
                // Needed because setList only swaps the list reference and does not refresh the
                // grid.
                adapter.notifyDataSetChanged();
                return true;
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
