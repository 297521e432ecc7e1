package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads banner view, which is not served here. No ad network is
 * reachable, so a load fills nothing and the view stays empty.
 */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Empty, so it takes no room in its banner slot.
        setMeasuredDimension(0, 0);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        // No fill: nothing is shown.
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
