/*
 * Wires each of the eight buttons: five start activities, with WPActivity opened twice with
 * "extras" false or true, and three swap a fragment into the shared container. Java picks the
 * showFragment overload from the fragment's static type, so Frag_Challenge takes the support path
 * and history and weight take the framework path.
 */
package com.home.workouts.personal.training.MainActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.home.workouts.personal.training.Challenge.Frag_Challenge;
import com.home.workouts.personal.training.Coach.ExerciseCoach;
import com.home.workouts.personal.training.R;
import com.home.workouts.personal.training.Summary.Fragment_Summary;
import com.home.workouts.personal.training.Weight.Fragment_weight;
import com.home.workouts.personal.training.WorkoutPlan.WPActivity;
import com.home.workouts.personal.training.YourPlan.YourPlanActivity;

/*
 * The main screen: the 30-day challenges in the container frag_challenactivity, and a button for each
 * other screen. History and weight are android.app.Fragments, the challenges a support Fragment:
 * both kinds share the container, so showing one removes the other.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle(R.string.app_name);
        int[] ids = {R.id.btn_challenge, R.id.btn_workout_plans, R.id.btn_more_plans, R.id.btn_your_plans,
                R.id.btn_exercises, R.id.btn_history, R.id.btn_weight, R.id.btn_settings};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        // On recreation the fragment managers restore what was in the container, so adding the
        // challenges again would stack a second copy.
        if (savedInstanceState == null) {
            showFragment(new Frag_Challenge());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_challenge:
                showFragment(new Frag_Challenge());
                break;
            case R.id.btn_workout_plans:
                startActivity(new Intent(this, WPActivity.class).putExtra("extras", false));
                break;
            case R.id.btn_more_plans:
                startActivity(new Intent(this, WPActivity.class).putExtra("extras", true));
                break;
            case R.id.btn_your_plans:
                startActivity(new Intent(this, YourPlanActivity.class));
                break;
            case R.id.btn_exercises:
                startActivity(new Intent(this, ExerciseCoach.class));
                break;
            case R.id.btn_history:
                showFragment(new Fragment_Summary());
                break;
            case R.id.btn_weight:
                showFragment(new Fragment_weight());
                break;
            case R.id.btn_settings:
                startActivity(new Intent(this, SettingAndReminderActivity.class));
                break;
        }
    }

    // a support Fragment in the container: first away with the android.app.Fragment there
    private void showFragment(Fragment fragment) {
        android.app.Fragment old = getFragmentManager().findFragmentById(R.id.frag_challenactivity);
        if (old != null) {
            // This commit is asynchronous, while the support replace below is a separate
            // transaction on another manager.
            getFragmentManager().beginTransaction().remove(old).commit();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Pops every support back-stack entry at once, so Back after switching does not bring back
        // a screen pushed inside the previous one.
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction().replace(R.id.frag_challenactivity, fragment).commit();
    }

    // an android.app.Fragment in the container: first away with the support Fragments there
    // (and their back stack, which would bring them back)
    private void showFragment(android.app.Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The back stack is popped before the lookup, because a pop can change which fragment sits
        // in the container; a lookup done first could remove the wrong one.
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Fragment old = fragmentManager.findFragmentById(R.id.frag_challenactivity);
        if (old != null) {
            fragmentManager.beginTransaction().remove(old).commit();
        }
        getFragmentManager().beginTransaction().replace(R.id.frag_challenactivity, fragment).commit();
    }
}
