package com.home.workouts.personal.training.MainActivity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

// A vertical LinearLayoutManager; ShowPlanFragment subclasses it to stop its lists scrolling inside the page.
public class CustomGridLayoutManager extends LinearLayoutManager {
    public CustomGridLayoutManager(Context context) {
        super(context);
    }
}
