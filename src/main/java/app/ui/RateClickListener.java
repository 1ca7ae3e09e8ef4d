package app.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import mt.service.convertunit.MainActivity;

/**
 * Rate button on the Rate app popup alert.
 * <ul>
 *     <li>Store the rate flag in preferences</li>
 *     <li>Open the app page on Google Play Store</li>
 * </ul>
 */
public class RateClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final SharedPreferences.Editor editor;
    public final String packageName;

    public RateClickListener(MainActivity activity, SharedPreferences.Editor editor, String packageName) {
        this.activity = activity;
        this.editor = editor;
        this.packageName = packageName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is stored before leaving the app, and apply() writes in the background, so it
        // is set even if no store page opens.
        editor.putInt("rate_app", 5);
        editor.apply();
        // The market: link needs an app that handles it; without one ActivityNotFoundException is
        // thrown and the web page is opened instead.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
