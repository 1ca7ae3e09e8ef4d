package app.ui;

import android.view.View;

import mt.service.convertunit.MainActivity;

public class ReverseButtonListener implements View.OnClickListener {
    public final MainActivity activity;

    public ReverseButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same single action as ReverseClickListener: only saveFavourite.
        MainActivity.saveFavourite(activity);
    }
}
