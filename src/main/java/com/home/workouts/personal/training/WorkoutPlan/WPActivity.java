/*
 * Hosts one workout-plan fragment in fragment_doing after applying the saved language. It shows
 * ExtrasPlan when the starting intent carries the boolean extra "extras" as true, and
 * ShowPlanFragment otherwise.
 */
package com.home.workouts.personal.training.WorkoutPlan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.home.workouts.personal.training.MainActivity.caiDatConfirgution;
import com.home.workouts.personal.training.R;

public class WPActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language must be applied before setContentView so that the inflated layout reads its
        // strings in that language.
        new caiDatConfirgution(getApplicationContext()).okSetting();
        setContentView(R.layout.activity_wp);
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // fragment itself, and replacing it here would throw away that restored state.
        if (savedInstanceState == null) {
            Fragment fragment;
            if (getIntent().getBooleanExtra("extras", false)) {
                fragment = new ExtrasPlan();
            } else {
                fragment = new ShowPlanFragment();
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_doing, fragment).commit();
        }
    }
}
