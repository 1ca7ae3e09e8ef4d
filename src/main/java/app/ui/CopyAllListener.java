/*
 * Copies every label of the last conversion to the clipboard as one text and shows a toast saying
 * whether anything was copied.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import mt.service.convertunit.MainActivity;

/**
 * Copy all current output value button
 * <ul>
 *     <li>Copy all current labels</li>
 * </ul>
 */
public class CopyAllListener implements View.OnClickListener {
    public final MainActivity activity;

    public CopyAllListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StringBuilder sbOut = new StringBuilder();
        Toast toast;
        // A null or empty label list takes the "Not have value to copy" path and nothing is
        // copied.
        if (MainActivity.getCurrentLabels(activity) != null && MainActivity.getCurrentLabels(activity).size() > 0) {
            for (String s : MainActivity.getCurrentLabels(activity)) {
                // Each label ends with a newline, so labels a and b give "a\nb\n", trailing
                // newline included.
                sbOut.append(s).append("\n");
            }
            MainActivity.copyToClipboard(activity, activity.getApplicationContext(), sbOut.toString());
            toast = Toast.makeText(activity.getBaseContext(), "Copied all value", Toast.LENGTH_SHORT);
        } else {//empty
            toast = Toast.makeText(activity.getBaseContext(), "Not have value to copy", Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
