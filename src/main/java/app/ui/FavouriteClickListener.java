/*
 * Holds no state beyond the MainActivity given at construction, which each click forwards to
 * MainActivity.saveFavourite whatever view was clicked.
 */
package app.ui;

import android.view.View;

import mt.service.convertunit.MainActivity;

public class FavouriteClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public FavouriteClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only calls saveFavourite; FavouriteButtonListener does the same.
        MainActivity.saveFavourite(activity);
    }
}
