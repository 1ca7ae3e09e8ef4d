/*
 * Extends TextView; the real AdView is a ViewGroup.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import c.b.b.a.a.d_2;

/**
 * Stand-in for the banner ad view (the real SDK is not served): a request shows a plain
 * placeholder bar with the word "Ad".
 */
public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(d_2 request) {
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
    }
}
