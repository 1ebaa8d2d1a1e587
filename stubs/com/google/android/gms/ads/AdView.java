/*
 * Stand-in for the ad service's banner view. It loads no ad: it shows a plain placeholder banner.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setGravity(Gravity.CENTER);
        setText("Anuncio");
    }

    /**
     * Does nothing here; the real AdView fetches and shows an ad.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
