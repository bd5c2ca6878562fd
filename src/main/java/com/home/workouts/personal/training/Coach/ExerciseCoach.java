/*
 * Lists seven workout categories as cards and, on a tap, opens Frag_DisplayExerciseCategory for
 * that category in the frag_exercise_coach container. The tapped position picks both a selection
 * string for the exercise table and a title from the td_category_name array. Both are handed over
 * as fragment arguments. The card list built in onCreate must keep the same order as the switch in
 * the click handler, since only the position links them. The banner ad view is made visible once
 * an ad has loaded.
 */
package com.home.workouts.personal.training.Coach;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.home.workouts.personal.training.MainActivity.RecyclerItemClickListener;
import com.home.workouts.personal.training.MainActivity.caiDatConfirgution;
import com.home.workouts.personal.training.R;
import com.home.workouts.personal.training.WorkoutPlan.Song;
import com.home.workouts.personal.training.WorkoutPlan.SongAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExerciseCoach extends AppCompatActivity {
    private List<Song> mSongs;
    private SongAdapter mSongAdapter;
    private RecyclerView rvSongs;

    /**
     * putExarWorkout holds a selection such as "Abs=?", which the category fragment uses as its
     * WHERE clause with "True" as the bound value; nameworkout holds the screen title.
     */
    String putExarWorkout, nameworkout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_coach);
        new caiDatConfirgution(getApplicationContext()).okSetting();
        final AdView avBanner = (AdView) findViewById(R.id.av_banner);

        AdRequest adRequest = new AdRequest.Builder().build();
        avBanner.loadAd(adRequest);
        // The listener only switches the banner to visible once loading succeeds; on failure its
        // visibility is left as it is.
        avBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                avBanner.setVisibility(View.VISIBLE);
            }
        });
        rvSongs = (RecyclerView) findViewById(R.id.rv_songs);
        rvSongs.addOnItemTouchListener(
                new RecyclerItemClickListener(getApplicationContext(), rvSongs,
                        new RecyclerItemClickListener.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // Positions 0–6 map to the Full, Abs, Butt, Arm, Leg, Chest and
                                // Back columns, in the same order as the cards added below. Any
                                // other position leaves both fields at their previous values,
                                // which are null before the first tap.
                                switch (position) {
                                    case 0:
                                        putExarWorkout = "Full=?";
                                        nameworkout = getResources().getStringArray(R.array.td_category_name)[0];
                                        break;
                                    case 1:
                                        putExarWorkout = "Abs=?";
                                        nameworkout = getResources().getStringArray(R.array.td_category_name)[1];
                                        break;
                                    case 2:
                                        putExarWorkout = "Butt=?";
                                        nameworkout = getResources().getStringArray(R.array.td_category_name)[2];
                                        break;
                                    case 3:
                                        putExarWorkout = "Arm=?";
                                        nameworkout = getResources().getStringArray(R.array.td_category_name)[3];
                                        break;
                                    case 4:
                                        putExarWorkout = "Leg=?";
                                        nameworkout = getResources().getStringArray(R.array.td_category_name)[4];
                                        break;
                                    case 5:
                                        putExarWorkout = "Chest=?";
                                        nameworkout = getResources().getStringArray(R.array.td_category_name)[5];
                                        break;

                                    case 6:
                                        putExarWorkout = "Back=?";
                                        nameworkout = getResources().getStringArray(R.array.td_category_name)[6];
                                        break;

                                }

                                // A new fragment is created on every tap, so each selection loads
                                // its exercise list from the database again.
                                Fragment frag2 = new Frag_DisplayExerciseCategory();

                                Bundle bundle = new Bundle();
                                bundle.putString("NAME_SAVE_SEND", putExarWorkout);
                                bundle.putString("DES_SAVE_SEND", nameworkout);
                                frag2.setArguments(bundle);

                                // Without this, the category fragment's search menu would not be
                                // inflated.
                                frag2.setHasOptionsMenu(true);
                                FragmentManager fragmentManager = getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction =
                                        fragmentManager.beginTransaction();
                                // Four animations: enter and exit for the forward move, then enter
                                // and exit for when Back pops the transaction.
                                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);

                                fragmentTransaction.replace(R.id.frag_exercise_coach, frag2);
                                // Keeps the category list on the back stack, so Back returns to it
                                // instead of leaving the activity.
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                            }

                            @Override
                            public void onItemLongClick(View view, int position) {

                            }

                        }));
        // Card order here must match the switch cases above. Each card's title uses the same index
        // into td_category_name as the title passed to the fragment.
        mSongs = new ArrayList<>();
        Song s = new Song(R.drawable.fullbody, getResources().getStringArray(R.array.td_category_name)[0], "Help you save time and still train all muscle groupss", getString(R.string.day_challenge), "", true);
        mSongs.add(s);

        Song s2 = new Song(R.drawable.abs, getResources().getStringArray(R.array.td_category_name)[1], "Help you sculpt six-pack abs, build core strength, and get rid of belly fat", "abs", "", true);
        mSongs.add(s2);

        Song s3 = new Song(R.drawable.butt, getResources().getStringArray(R.array.td_category_name)[2], "These exercises will tone & firm up your glutes & thighs fast", "butt", "", true);
        mSongs.add(s3);

        Song s4 = new Song(R.drawable.arm, getResources().getStringArray(R.array.td_category_name)[3], "Strengthen and grow your arms with essential bicep, tricep, and forearm exercises", "arm", "", true);
        mSongs.add(s4);

        Song s5 = new Song(R.drawable.leg, getResources().getStringArray(R.array.td_category_name)[4], "Work your core muscles, improve your balance, and grant your grip strength", "leg", "", true);
        mSongs.add(s5);

        Song s6 = new Song(R.drawable.chest, getResources().getStringArray(R.array.td_category_name)[5], "Get a powerful-looking upper body starts with a chiseled chest", "chest", "", true);
        mSongs.add(s6);

        Song s7 = new Song(R.drawable.back, getResources().getStringArray(R.array.td_category_name)[6], "Burn back fat and sculpt a sexy back and shoulders", "back", "", true);
        mSongs.add(s7);


        mSongAdapter = new SongAdapter(this, mSongs);
        rvSongs.setAdapter(mSongAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The layout manager is set after the adapter; items are stacked vertically, one card per
        // row.
        rvSongs.setLayoutManager(linearLayoutManager);

    }
}
