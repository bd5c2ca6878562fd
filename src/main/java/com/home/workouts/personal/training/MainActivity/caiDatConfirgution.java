package com.home.workouts.personal.training.MainActivity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/*
 * Applies the language saved in preferences "YourPlan" (LanguageReturn) to the resources of the
 * context it is given, so the strings read afterwards come in that language.
 */
public class caiDatConfirgution {
    private Context context;

    public caiDatConfirgution(Context context) {
        this.context = context;
    }

    public void okSetting() {
        Locale locale = new Locale(new LanguageReturn(context).getLanguage());
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
