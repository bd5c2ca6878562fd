/*
 * Shows one workout plan as a two-column grid of its exercises and starts the workout from a
 * floating button. The plan id, title and description arrive as fragment arguments. onCreateView
 * wires the grid and adapter first, then fills the shared exercise list from two SQLite files:
 * plan rows in Plan.sqlite give each exercise's path, id and rest time, and database_fix.sqlite
 * supplies the name and text in the current language. Tapping an exercise swaps in a detail
 * fragment. The button shows a loaded interstitial ad, if there is one, and then opens
 * DoingActivity with the plan id, name and rest time.
 */
package com.home.workouts.personal.training.WorkoutPlan;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.home.workouts.personal.training.Coach.ExerciseAdapter;
import com.home.workouts.personal.training.Coach.Frag_View_Exercise;
import com.home.workouts.personal.training.DoingExercise.DoingActivity;
import com.home.workouts.personal.training.MainActivity.Exercise;
import com.home.workouts.personal.training.MainActivity.LanguageReturn;
import com.home.workouts.personal.training.MainActivity.RecyclerItemClickListener;
import com.home.workouts.personal.training.R;

import java.util.ArrayList;
import java.util.List;

public class DoingWorkout extends Fragment {
    private Exercise exercise;
    private List<Exercise> listExerciseOfWorkout;
    private ExerciseAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Rest time passed to DoingActivity. prepareListExercise overwrites it for each row, so it
     * ends as the last row's Rest value, or stays 0 when the plan has no rows.
     */
    private int restime;

    private TextView tv_name_work, txt_go;
    private FloatingActionButton float_go;

    private InterstitialAd mInterstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doing_workout, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcV_workoutplan);

        // Must run before prepareListExercise, which clears the list and notifies the adapter that
        // this call creates.
        addControll();
        prepareListExercise();
        getActivity().setTitle(getArguments().getString("YourNamePlan"));
        tv_name_work = (TextView) view.findViewById(R.id.tv_description_workout_plans);
        float_go = (FloatingActionButton) view.findViewById(R.id.fab_go);
        // Only the English language setting shows the plan description; in any other language the
        // view is removed from the layout.
        if ((new LanguageReturn(getActivity()).getLanguage()).equals("en")) {
            tv_name_work.setText(getArguments().getString("Description"));
        } else {
            tv_name_work.setVisibility(View.GONE);
        }
        //INTER
        mInterstitialAd = new InterstitialAd(FacebookSdk.getApplicationContext());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ads_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        float_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When an ad is ready, the activity launch waits until the ad is closed; otherwise
                // it starts at once.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            startDoingIntentActivity();
                        }
                    });
                } else {
                    startDoingIntentActivity();
                }
            }
        });


        return view;
    }

    /**
     * Passes the plan id and name from this fragment's arguments, plus restime, which holds
     * whatever prepareListExercise read last.
     */
    private void startDoingIntentActivity() {
        Intent intent = new Intent(getActivity(), DoingActivity.class);
        intent.putExtra("breat_time_your_plan", restime);
        intent.putExtra("id_your_plan", getArguments().getString("IDWorkout"));
        intent.putExtra("younameplan", getArguments().getString("YourNamePlan"));
        startActivity(intent);
    }

    private void addControll() {
        listExerciseOfWorkout = new ArrayList<>();
        adapter = new ExerciseAdapter(getActivity(), listExerciseOfWorkout);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes listExerciseOfWorkout directly, because the adapter shows that
                // same list in the same order.
                exercise = listExerciseOfWorkout.get(position);
                Fragment fragment = new Frag_View_Exercise();
                final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                fragmentTransaction.replace(R.id.fragment_doing, fragment);
                Bundle bundle = new Bundle();
                bundle.putString("name", exercise.getNameExercise());
                bundle.putString("des", exercise.getDesExercise());
                bundle.putString("path", exercise.getPathExercise());

                // Tags the caller as 2 and sets showads to "no" for the detail fragment. Using
                // replace with a back stack entry lets Back return to this grid.
                bundle.putInt("WHERE_YOU_FROM", 2);
                bundle.putString("showads", "no");
                fragment.setArguments(bundle);
                fragmentTransaction.addToBackStack("44");
                fragmentTransaction.commit();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    private void prepareListExercise() {

        SQLiteDatabase sqLiteDatabase = getActivity().openOrCreateDatabase("Plan.sqlite", Context.MODE_PRIVATE, null);
        SQLiteDatabase sqLiteDatabase1 = getActivity().openOrCreateDatabase("database_fix.sqlite", Context.MODE_PRIVATE, null);
        String whereClause = "IDPlan LIKE ?";
        String idPLan = getArguments().getString("IDWorkout");
        // Selects the path, exercise id and rest time of every Sheet_Plan row whose IDPlan matches
        // the plan id from the arguments.
        Cursor cursor = sqLiteDatabase.query("Sheet_Plan", new String[]{"Path", "ID", "Rest"}, whereClause, new String[]{idPLan}, null, null, null);
        listExerciseOfWorkout.clear();
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);

            int id = cursor.getInt(1);
            restime = cursor.getInt(2);

            // Looks the exercise up by id in the current app language. If no row matches, the name
            // and description stay empty strings rather than null.
            Cursor cursor1 = sqLiteDatabase1.query("exercise", new String[]{"name", "des"}
                    , "id LIKE ? AND lang LIKE ?", new String[]{id + "", new LanguageReturn(getActivity()).getLanguage()}, null, null, null);
            String action = "", des = "";
            if (cursor1.moveToFirst()) {
                action = cursor1.getString(0);
                des = cursor1.getString(1);
            }
            cursor1.close();
            // Each Exercise keeps the path read from Plan.sqlite and a fixed 0 for its last field.
            listExerciseOfWorkout.add(new Exercise(id, action, des, path, 0));
        }
        cursor.close();
        sqLiteDatabase.close();
        sqLiteDatabase1.close();
        // Both cursors and both databases are closed before the redraw, and the grid then shows
        // every row read above.
        adapter.notifyDataSetChanged();

    }
}
