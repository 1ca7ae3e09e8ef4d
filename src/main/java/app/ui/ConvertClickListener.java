/*
 * Runs a conversion on tap: it parses the From field, converts it from the selected From unit to
 * the selected To unit with UnitConverter, and writes the result into the To field and the
 * coloured output line. It then converts the same input into every unit to fill the result list.
 * The unit indexes come from the spinner listeners through MainActivity, and the labels stored
 * there are what CopyAllListener and ItemClickListener copy later.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;

import app.model.UnitConverter;
import app.model.UnitEntry;
import mt.service.convertunit.MainActivity;
import mt.service.convertunit.R;

/**
 * Control button convert
 * <ul>
 *     <li>Validate input</li>
 *     <li>Display output text on screen</li>
 *     <li>Display the result in every unit on the list</li>
 * </ul>
 */
public class ConvertClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ConvertClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditText inputFrom = activity.findViewById(R.id.ipFrom);
        EditText inputTo = activity.findViewById(R.id.ipTo);

        // Stays zero when parsing fails, e.g. "abc" or an empty field, so the check below sends
        // such input to the error message.
        BigDecimal val_in = BigDecimal.ZERO;
        try {
            val_in = new BigDecimal(inputFrom.getText().toString().trim());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        TextView txtValue = activity.findViewById(R.id.txtOutputText);
        String strRet;
        // Accent colour is set first so the error message keeps it; a successful conversion
        // switches to the primary colour before the text is written.
        txtValue.setTextColor(activity.getResources().getColor(R.color.colorAccent));
        // Only values above zero are converted; zero and negative input take the same error path
        // as unparseable text, leaving the To field and the list untouched.
        if (val_in.compareTo(BigDecimal.ZERO) > 0) {
            UnitEntry item_in = MainActivity.getUnits(activity).get(MainActivity.getFromIndex(activity));
            UnitEntry item_out = MainActivity.getUnits(activity).get(MainActivity.getToIndex(activity));
            String from_unit = item_in.factor;
            String to_unit = item_out.factor;
            Log.i("Value input: ", " input: " + val_in.doubleValue() + ", fromBase: " + from_unit + ", toBase: " + to_unit);
            int displayMode = MainActivity.getPrefs(activity).getInt("mode_display", -1);
            // Scale 200 applies only when mode_display is 1; a missing preference reads as -1 and
            // gets 50.
            int scale = displayMode == 1 ? 200 : 50;

            //set value to control of edittext
            BigDecimal val_out = UnitConverter.convert(val_in, from_unit, to_unit, scale);
            // Mode 1 shows results through doubleValue, which may use exponent form for very large
            // or small values; other modes print all toPlainString digits.
            if (displayMode == 1) {
                inputTo.setText(String.valueOf(val_out.doubleValue()));
                strRet = "<font color='#008000'>" + val_in.doubleValue() + "</font> <font color='red'>" + item_in.name + "</font> = <font color='#008000'>" + val_out.doubleValue() + "</font> <font color='red'>" + item_out.name + "</font>";
            } else {
                strRet = "<font color='#008000'>" + val_in.toPlainString() + "</font> <font color='red'>" + item_in.name + "</font> = <font color='#008000'>" + val_out.toPlainString() + "</font> <font color='red'>" + item_out.name + "</font>";
                inputTo.setText(val_out.toPlainString());
            }
            // draw ListView
            txtValue.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
            // A new list replaces the old labels before the loop adds to it, so labels from an
            // earlier conversion never mix with this one.
            MainActivity.setCurrentLabels(activity, new ArrayList<String>());
            // Every unit, the From unit included, gets a label converted from the same input,
            // reading input, From name, "=", result, unit name.
            for (UnitEntry item : MainActivity.getUnits(activity)) {
                to_unit = item.factor;
                val_out = UnitConverter.convert(val_in, item_in.factor, to_unit, scale);
                String label;
                if (displayMode == 1) {
                    label = val_in.doubleValue() + " " + item_in.name + " = " + val_out.doubleValue();
                } else {
                    label = val_in.toPlainString() + " " + item_in.name + " = " + val_out.toPlainString();
                }
                label = label + " " + item.name;
                MainActivity.getCurrentLabels(activity).add(label);
            }
            ListView listView = activity.findViewById(R.id.csview);
            listView.setAdapter(new ArrayAdapter<>(activity.getApplicationContext(), R.layout.list_view_style, MainActivity.getCurrentLabels(activity)));
            // Reached only after a successful conversion, so rejected input never calls
            // maybeShowAd.
            MainActivity.maybeShowAd(activity);
        } else {
            strRet = "<font color='red'>Have error within convertting. Please check the input !</font>";
        }
        MainActivity.setHtmlText(activity, txtValue, strRet);
    }
}
