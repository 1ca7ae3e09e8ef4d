package com.toptoche.searchablespinnerlibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the searchable spinner library (not served by a registry): a Spinner whose click
 * opens a picker dialog with a search field that filters the items, the list, and a button that
 * closes it. A pick selects that item.
 */
public class SearchableSpinner extends Spinner {
    private String title;
    private String positiveButton;

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPositiveButton(String text) {
        this.positiveButton = text;
    }

    @Override
    public boolean performClick() {
        final List<String> items = new ArrayList<>();
        for (int i = 0; i < getAdapter().getCount(); i++) {
            items.add(String.valueOf(getAdapter().getItem(i)));
        }
        final ArrayAdapter<String> shown = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_list_item_1, new ArrayList<>(items));
        EditText search = new EditText(getContext());
        ListView list = new ListView(getContext());
        list.setAdapter(shown);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(search);
        content.addView(list);
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(title)
                .setView(content).setPositiveButton(positiveButton, null).show();
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String query = s.toString().trim().toLowerCase();
                shown.clear();
                for (String item : items) {
                    if (item.toLowerCase().contains(query)) {
                        shown.add(item);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            setSelection(items.indexOf(shown.getItem(position)));
            dialog.dismiss();
        });
        return true;
    }
}
