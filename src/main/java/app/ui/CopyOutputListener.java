/*
 * Copies the text currently shown in the output line to the clipboard and reports it in a toast.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import mt.service.convertunit.MainActivity;
import mt.service.convertunit.R;

/**
 * Copy current output value button
 * <ul>
 *     <li>Only copy current output label</li>
 * </ul>
 */
public class CopyOutputListener implements View.OnClickListener {
    public final MainActivity activity;

    public CopyOutputListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TextView value = activity.findViewById(R.id.txtOutputText);
        // Reads the view at click time, so it reflects whichever message the last convert click
        // wrote.
        String strOut = value.getText().toString();
        Toast toast;
        // Whitespace-only text counts as empty, but a non-empty value is copied untrimmed, keeping
        // any surrounding spaces.
        if (!strOut.trim().equals("")) {//not empty
            MainActivity.copyToClipboard(activity, activity.getApplicationContext(), strOut);
            toast = Toast.makeText(activity.getBaseContext(), "Copied value: " + strOut, Toast.LENGTH_SHORT);
        } else {//empty
            toast = Toast.makeText(activity.getBaseContext(), "Not have value to copy", Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
