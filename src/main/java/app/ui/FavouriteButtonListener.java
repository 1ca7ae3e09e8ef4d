/*
 * View click listener that ignores the clicked view and passes the MainActivity given at
 * construction to the static MainActivity.saveFavourite.
 */
package app.ui;

import android.view.View;

import mt.service.convertunit.MainActivity;

public class FavouriteButtonListener implements View.OnClickListener {
    public final MainActivity activity;

    public FavouriteButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same single action as FavouriteClickListener: only saveFavourite.
        MainActivity.saveFavourite(activity);
    }
}
