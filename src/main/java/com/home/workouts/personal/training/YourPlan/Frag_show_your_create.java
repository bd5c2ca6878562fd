/*
 * Shows the exercises stored for one plan and offers two actions on them. onCreateView reads the
 * plan id, rest time, name and description from the fragment arguments. It then fills planList
 * from the Plan.sqlite rows for that id and binds the list to a vertical RecyclerView. The Go
 * button passes id, rest time and name to DoingActivity, but refuses when the list is empty. The
 * floating button marks the listed rows as selected in database_fix.sqlite and then opens
 * SelectExerciseYourPlan, and onResume reloads the same list so the adapter shows any changes made
 * there.
 */
package com.home.workouts.personal.training.YourPlan;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.home.workouts.personal.training.DoingExercise.DoingActivity;
import com.home.workouts.personal.training.R;

import java.util.ArrayList;
import java.util.List;

public class Frag_show_your_create extends Fragment {

    /**
     * Shared with the adapter and cleared and refilled in place after onCreateView, never
     * replaced, so the adapter always sees the current rows.
     */
    private List<Plan> planList;

    private RecyclerView rvSongs;

    private TextView txtDesYourPlan;
    private TextView txt_your_plan_go;

    private Plan_exercise_selected_adapter adapter;

    private SQLiteDatabase database;


    public Frag_show_your_create() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_show_your_create, container, false);
        rvSongs = (RecyclerView) view.findViewById(R.id.recycler_view_your_plan);
        txtDesYourPlan = (TextView) view.findViewById(R.id.tvtDesCriptionofyourplan);
        txt_your_plan_go = (TextView) view.findViewById(R.id.txt_YourPlan_Go);

        Bundle bundle = getArguments();
        // getArguments must return a Bundle, as PlanAdapter supplies; -1 and 10 apply only when a
        // key is absent.
        final int idPlan = bundle.getInt("IDPLANSELECT", -1);
        final int restTimeYourPlan = bundle.getInt("RESTTIMESELECT", 10);
        final String yourNamePlanSelect = bundle.getString("YourNamePlan2","");
        txtDesYourPlan.setText(bundle.getString("DescribePlan"));

        txt_your_plan_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // planList is assigned further down, but this only runs on a later click, by which
                // time the list exists.
                if (planList.size() <1){
                    Toast.makeText(getActivity(), "0 " + getString(R.string.td_exercise), Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent = new Intent(getActivity(), DoingActivity.class);
                    intent.putExtra("id_your_plan",""+idPlan);
                    intent.putExtra("breat_time_your_plan",restTimeYourPlan);
                    intent.putExtra("younameplan",yourNamePlanSelect);
                    startActivity(intent);
                }
            }
        });

        planList = new ArrayList<>();
        prepareYourPlanList();
        adapter = new Plan_exercise_selected_adapter(getActivity(), planList, idPlan);
        rvSongs.setAdapter(adapter);
        rvSongs.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(6), true));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                getActivity(), LinearLayoutManager.VERTICAL, false);
        rvSongs.setLayoutManager(linearLayoutManager);

        FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.fab2);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets every row's selected flag to "0", then sets "1" on each row whose ID
                // matches a listed entry's getIdPlan(), so only the current list ends up selected;
                // with an empty list every row stays "0".
                database = getActivity().openOrCreateDatabase("database_fix.sqlite", Context.MODE_PRIVATE, null);
                ContentValues cV = new ContentValues();
                cV.put("selected", "0");
                database.update("Sheet1", cV, null, null);
                for (int i = 0; i < planList.size(); i++) {
                    Plan plan = planList.get(i);
                    ContentValues row = new ContentValues();
                    row.put("selected", "1");
                    database.update("Sheet1", row, "ID=?", new String[]{"" + plan.getIdPlan()});
                }
                database.close();
                // start new activity
                Intent intent = new Intent(getActivity(), SelectExerciseYourPlan.class);
                intent.putExtra("planDangXuLy", idPlan);
                startActivity(intent);
            }
        });

        return view;
    }



    private void prepareYourPlanList() {

        Bundle bundle = getArguments();
        int idPlan = bundle.getInt("IDPLANSELECT", -1);
        String idPlanText  = ""+idPlan;
        database = getActivity().openOrCreateDatabase("Plan.sqlite", Context.MODE_PRIVATE, null);
        // Columns come back as ID, Action, Path, Reps, Des, which is why index 3 feeds rest and
        // index 2 feeds date below.
        Cursor cursor = database.query("Sheet1", new String[]{"ID", "Action", "Path", "Reps", "Des"}, "IDPlan=?", new String[]{idPlanText}, null, null, null);
        int id;
        String name;
        String rest;
        String date;
        String des;
        // Clearing instead of allocating a new list keeps the reference held by the adapter valid.
        planList.clear();
        while (cursor.moveToNext()) {
            id = cursor.getInt(0);
            name = cursor.getString(1);
            rest = cursor.getString(3);
            date = cursor.getString(2);
            des = cursor.getString(4);
            planList.add(new Plan(id, name, rest, date, des));
        }
        cursor.close();
        database.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView too, so rows load twice on first display; later it picks up
        // edits made before returning to this fragment.
        prepareYourPlanList();
        adapter.notifyDataSetChanged();
    }




    private int dpToPx(int dp) {
        Resources r = getResources();
        // Scales by screen density and rounds, e.g. 6 dp at density 2.0 gives 12 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * RecyclerView item decoration - give equal margin around grid item
     */
    private class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column
            if (includeEdge) {
                // Splits the spacing per column so gaps come out equal: spanCount 3, spacing 12,
                // column 1 gives left 12 - 12/3 = 8 and right 2*12/3 = 8. With spanCount 1, as
                // used here, column is always 0, so left and right get the full spacing.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                // Only the first row gets a top margin; the other rows rely on the bottom margin
                // of the row above, so vertical gaps are not doubled.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, outer sides get no margin and top margins go only to rows after
                // the first.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
