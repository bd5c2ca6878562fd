/*
 * Shows a full-screen splash, then moves on to MainActivity. On the first run it tries to set the
 * app language from the device locale. It then starts loading an interstitial ad and, after a 3.5
 * second delay, shows the ad if it has loaded or goes straight on otherwise, with the ad's close
 * callback also opening MainActivity.
 */
package com.home.workouts.personal.training.MainActivity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.home.workouts.personal.training.R;

import java.util.Locale;

public class SplashActivity extends Activity {

    private InterstitialAd mInterstitialAd;
    private int mSplashTime = 3000;
    Thread splashThread = null;
    public boolean isThreadBroken = false;
    private final int SPLASH_DISPLAY_LENGTH = 3500;
    private final Handler handler = new Handler();
    /**
     * Parallel with nameList, 18 entries each: index i pairs a language code with the display name
     * stored beside it.
     */
    static final String[] language = {"en","fr","hi","hr","it","ja","ko","nl","bg","da","de","el","es","pl","ru","sr","tr","uk"};
    static final String[] nameList = {"English","French","Hindi","Hrvatski","Italiano","Japanese","Korean","Dutch","Bulgarian","Danish","Deutsch","ελληνικά","Spanish","Polish","Russian","Serbian","Turkish","Українська"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        //check first time run application
        SharedPreferences share = getSharedPreferences("YourPlan", MODE_PRIVATE);
        // CHECK_FIRST_TIME stays "0" until checkFirsttime finds a matching locale, so a device
        // whose language is not in the list repeats the check on every launch.
        String checkFirstTime = share.getString("CHECK_FIRST_TIME","0");
        if (checkFirstTime.equals("0")) {
            checkFirsttime();
        }
        //khoi tao quang cap
        mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ads_id));
        requestNewInterstitial();
        // Runs on the main thread after SPLASH_DISPLAY_LENGTH; onBackPressed removes it, so
        // leaving early does not start MainActivity later.
        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
                new caiDatConfirgution(getApplicationContext()).okSetting();
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                }else {
                    Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(mainIntent);
                    finish();
                }
                // The listener is attached after show, but onAdClosed only fires once the user
                // dismisses the ad, so the ad path also reaches MainActivity and finishes the
                // splash.
                mInterstitialAd.setAdListener(new AdListener(){
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(mainIntent);
                        finish();
                    }
                });
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    /**
     * Compares the locale's language code, e.g. "de", with each entry; on a match it stores the
     * code, the display name at the same index in nameList, and marks the first run done, all in
     * one commit.
     */
    private void checkFirsttime() {
        String check = Locale.getDefault().getLanguage();
        for (int i = 0; i < language.length; i++) {
            if (check.equals(language[i])) {
                SharedPreferences share = getSharedPreferences("YourPlan", MODE_PRIVATE);
                SharedPreferences.Editor editor = share.edit();
                editor.putString("NAME_SAVE_SEND", language[i]);
                editor.putString("DES_SAVE_SEND", nameList[i]);
                editor.putString("CHECK_FIRST_TIME","1");
                editor.commit();
            }
        }
    }
    public  void onBackPressed(){
        super.onBackPressed();
        handler.removeCallbacksAndMessages(null);
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
}
