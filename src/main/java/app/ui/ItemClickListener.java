/*
 * Copies the tapped line of the result list to the clipboard and echoes it in a toast.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import mt.service.convertunit.MainActivity;

/**
 * Item click on the result list
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {
    public final MainActivity activity;

    public ItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast holds because ConvertClickListener fills the list with an ArrayAdapter of
        // String labels; any other item type would throw ClassCastException here.
        String value2copy = (String) adapterView.getItemAtPosition(position);
        MainActivity.copyToClipboard(activity, activity.getApplicationContext(), value2copy);

        Toast.makeText(activity.getBaseContext(), "Copied value: " + value2copy, Toast.LENGTH_SHORT).show();
    }
}
