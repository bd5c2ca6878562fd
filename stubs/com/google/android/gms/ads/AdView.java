// Plain stand-in for the ad service's banner view (com.google.android.gms.ads), which is not
// served here: it takes its place in layouts, never loads an ad and always stays hidden.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /** Nothing is ever loaded: the banner stays hidden and the listener is never called. */
    public void loadAd(AdRequest request) {
        setVisibility(GONE);
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }
}
