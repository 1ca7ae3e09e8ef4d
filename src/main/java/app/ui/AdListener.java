/*
 * Handles callbacks from the b_2 base class for MainActivity: onAdClicked sets a flag through
 * MainActivity.echoBoolean, while a() and a(int) each build a new d_2 and pass it to the
 * activity's interstitial, logging the ad counter; c(), d() and e() do nothing.
 */
package app.ui;

import android.util.Log;

import c.b.b.a.a.d_2;
import c.b.b.a.a.h_2;

import mt.service.convertunit.MainActivity;

/**
 * Ad Listener to control display and build
 */
public class AdListener extends c.b.b.a.a.b_2 {
    public final MainActivity activity;

    public AdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked() {
        MainActivity.echoBoolean(activity, true);
    }

    @Override
    public void a() {
        h_2 mInterstitialAd = MainActivity.getInterstitialAd(activity);
        d_2 adRequest = new d_2.a_2().a();
        // a() and a(int) repeat the same steps and differ only in log text, so any change to how
        // the d_2 is built must be made in both.
        mInterstitialAd.a.a(adRequest.a);
        Log.d("count_ads", "Rebuild when close: " + MainActivity.getAdCounter(activity));
    }

    @Override
    public void a(int errorCode) {
        h_2 mInterstitialAd = MainActivity.getInterstitialAd(activity);
        d_2 adRequest = new d_2.a_2().a();
        mInterstitialAd.a.a(adRequest.a);
        Log.d("count_ads", "rebuild when failed load: " + MainActivity.getAdCounter(activity));
    }

    @Override
    public void c() {

    }

    @Override
    public void d() {

    }

    @Override
    public void e() {

    }
}
