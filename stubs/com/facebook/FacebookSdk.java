// Plain stand-in for the sign-in/analytics service's FacebookSdk (com.facebook), which needs the
// service's servers and is not used here: it keeps the application context the app's start hands
// it and gives it back.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized Context getApplicationContext() {
        return applicationContext;
    }
}
