/*
 * Records the position picked in the From spinner as MainActivity's from index, which
 * ConvertClickListener uses to choose the source unit from the unit list.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import mt.service.convertunit.MainActivity;

/**
 * Handles changed value of "From" unit
 */
public class FromUnitSelectedListener implements AdapterView.OnItemSelectedListener {
    public final MainActivity activity;

    public FromUnitSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        MainActivity.setFromIndex(activity, pos);
    }

    /**
     * Leaves the previous index in place when the selection is cleared.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
