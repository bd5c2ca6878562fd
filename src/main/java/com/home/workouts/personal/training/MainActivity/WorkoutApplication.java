package com.home.workouts.personal.training.MainActivity;

import android.app.Application;

import com.facebook.FacebookSdk;

/*
 * The app's start: hands the application context to FacebookSdk (the screens ask it back) and creates
 * the four databases with their seed rows on the first run, before any screen opens them.
 */
public class WorkoutApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FacebookSdk.sdkInitialize(getApplicationContext());
        KhoiTaoDatabase.tao(this);
    }
}
