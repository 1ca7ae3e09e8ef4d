/*
 * Dialog button listener that finishes the MainActivity it was built with, whatever dialog or
 * button index it receives.
 */
package app.ui;

import android.content.DialogInterface;

import mt.service.convertunit.MainActivity;

/**
 * Yes button on the exit popup alert: closes the application.
 */
public class ExitDialogYesListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ExitDialogYesListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
