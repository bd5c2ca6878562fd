/*
 * Reads the language code saved under NAME_SAVE_SEND in the YourPlan preferences, or "en" when
 * SplashActivity never stored one.
 */
package com.home.workouts.personal.training.MainActivity;

import android.content.Context;
import android.content.SharedPreferences;

public class LanguageReturn {
    private Context context;

    public LanguageReturn(Context context) {
        this.context = context;
    }
    public String getLanguage() {
        SharedPreferences share = context.getSharedPreferences("YourPlan", Context.MODE_PRIVATE);
        return share.getString("NAME_SAVE_SEND","en");
    }
}
