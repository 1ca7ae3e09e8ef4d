package app.ui;

import android.view.View;

import mt.service.convertunit.MainActivity;

public class ReverseClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ReverseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only calls saveFavourite; ReverseButtonListener does the same.
        MainActivity.saveFavourite(activity);
    }
}
