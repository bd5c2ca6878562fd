/*
 * Sets up the your-plan screen: it applies the caiDatConfirgution setting, loads a banner ad and
 * places a new Frag_tao_planMoi in the frag_show container.
 */
package com.home.workouts.personal.training.YourPlan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.home.workouts.personal.training.MainActivity.caiDatConfirgution;
import com.home.workouts.personal.training.R;

public class YourPlanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_plan);
        caiDatConfirgution configuration = new caiDatConfirgution(getApplicationContext());
        configuration.okSetting();
        final AdView avBanner = (AdView) findViewById(R.id.av_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        avBanner.loadAd(adRequest);
        // The banner is made visible only once an ad has loaded; if loading fails, its visibility
        // stays as the layout sets it.
        avBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                avBanner.setVisibility(View.VISIBLE);
            }
        });

        // Uses replace, so on recreation any fragment already in the container is swapped for a
        // new one rather than stacked.
        Fragment fragment = new Frag_tao_planMoi();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frag_show, fragment);
        transaction.commit();
    }
}
