/*
 * Runs a unit converter screen. A navigation drawer picks a unit type, and loadUnits fetches that
 * type's units from DataAdapter and fills two searchable spinners with matching "name
 * (abbreviation)" labels. Each listener in app.ui is built with this activity, whose public fields
 * and static accessors expose the spinner indices, the unit list and the ad counter. Stored
 * settings live in the private "DataRef" preferences: the favourite type and title, the display
 * mode and the rate-prompt count. onCreate sets prefs and the database before loading units, then
 * loads either the saved favourite or type 72.
 */
package mt.service.convertunit;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import c.b.b.a.a.d_2;
import c.b.b.a.a.h_2;
import c.b.b.a.e.a.SY;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import app.model.UnitEntry;
import app.ui.db.DataAdapter;
import app.ui.ConvertClickListener;
import app.ui.CopyAllListener;
import app.ui.CopyOutputListener;
import app.ui.ExitDialogYesListener;
import app.ui.FavouriteButtonListener;
import app.ui.FavouriteClickListener;
import app.ui.FromUnitSelectedListener;
import app.ui.ItemClickListener;
import app.ui.RateClickListener;
import app.ui.ToUnitSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public SearchableSpinner fromSpinner;
    public SearchableSpinner toSpinner;
    /**
     * Filled by loadUnits; position i here matches position i in fromLabels and toLabels, so a
     * spinner index picks its unit directly.
     */
    public List<UnitEntry> units;
    public List<String> fromLabels;
    public List<String> toLabels;
    public List<String> currentLabels;
    public DataAdapter database = null;
    /**
     * Type id of the list on screen; 72 is the type onCreate loads under the "Length converter"
     * title when no favourite is stored.
     */
    public int selectedId = 72;
    /**
     * Replaced in onCreate by the stored "favourite" value, which is -1 when none has been saved;
     * compared with the chosen type to decide the star images.
     */
    public int favouriteId = 72;
    /**
     * Counts maybeShowAd calls; it starts at 0 for each activity instance because it is not
     * persisted.
     */
    public int adCounter = 0;

    /**
     * Spinner positions, written and read here only through the static setters and getters below.
     */
    public int fromIndex;
    public int toIndex;
    public SharedPreferences prefs;

    public h_2 interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Sync the drawer indicator with the drawer's current state
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);

        // Must be assigned before any getPrefs call, since getPrefs returns this field and both
        // the mode check below and showRatePrompt use it.
        prefs = getSharedPreferences("DataRef", Context.MODE_PRIVATE);

        // On first launch mode_display is missing, so it is seeded with 1; the options menu later
        // switches it between 1 and 2.
        if (getPrefs(this).getInt("mode_display", -1) == -1) {
            SharedPreferences.Editor editorMode = getSharedPreferences("DataRef", Context.MODE_PRIVATE).edit();
            editorMode.putInt("mode_display", 1);
            editorMode.apply();
        }

        fromSpinner = findViewById(R.id.fromUnit);
        fromSpinner.setTitle("Convert from?");
        fromSpinner.setPositiveButton("OK");

        toSpinner = findViewById(R.id.toUnit);
        toSpinner.setTitle("Convert to?");
        toSpinner.setPositiveButton("OK");

        database = new DataAdapter(this);
        // The database must exist before loadUnits, which opens it on every call.
        database.createDataBase();
        fromLabels = new ArrayList<String>();
        toLabels = new ArrayList<String>();
        units = new ArrayList<UnitEntry>();

        // -1 means no favourite; saveFavourite writes both this id and "favourite_title".
        favouriteId = prefs.getInt("favourite", -1);
        if (favouriteId > -1) {
            selectedId = favouriteId;
            loadUnits(favouriteId);
            getSupportActionBar().setTitle(prefs.getString("favourite_title", null));
            showFavouriteStars();
        } else {
            loadUnits(72);
            getSupportActionBar().setTitle("Length converter");
        }


        // Listeners are attached after loadUnits has set the adapters.
        setupSpinnerListeners();

        Button convertButton = findViewById(R.id.btnConvert);
        ConvertClickListener convertBtnListener = new ConvertClickListener(this);
        convertButton.setOnClickListener(convertBtnListener);

        ListView lv = findViewById(R.id.csview);
        lv.setOnItemClickListener(new ItemClickListener(this));

        findViewById(R.id.btnCopy).setOnClickListener(new CopyOutputListener(this));
        findViewById(R.id.btnCopyAll).setOnClickListener(new CopyAllListener(this));

        findViewById(R.id.imageViewStar1).setOnClickListener(new FavouriteClickListener(this));
        findViewById(R.id.imageViewStar2).setOnClickListener(new FavouriteButtonListener(this));

        // Runs on each onCreate, so each launch advances the "rate_app" count.
        showRatePrompt();
        String appKey = getResources().getString(R.string.app_id);
        SY.a().a(this, appKey, null, null);
        // Quảng cáo banner
        AdView mAdView = findViewById(R.id.banner);
        d_2 adRequest = new d_2.a_2().a();
        mAdView.a(adRequest);

        //Quảng cáo full màn hình
        interstitialAd = new h_2(this);
        interstitialAd.a(getResources().getString(R.string.inter_id));
        d_2 adRequestInter = new d_2.a_2().a();
        interstitialAd.a.a(adRequestInter.a);
        interstitialAd.a(new app.ui.AdListener(this));


    }

    /**
     * Reached from onBackPressed once the drawer is closed; "No" has no listener, so it only
     * dismisses the dialog.
     */
    public void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Closing application");
        builder.setMessage("Are you sure you want to close?");
        builder.setPositiveButton("Yes", new ExitDialogYesListener(this));
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setNegativeButton("No", null);
        builder.show();
    }

    /**
     * The "rate_app" count grows by one on every call. The first call stores 1 and later calls
     * store the previous value plus one. The dialog shows the stored value and appears only while
     * it is below 4, so it stops after three launches.
     */
    public void showRatePrompt() {
        int rateApp = getPrefs(this).getInt("rate_app", -1);
        final String appPackageName = getPackageName();
        SharedPreferences.Editor editor = getSharedPreferences("DataRef", Context.MODE_PRIVATE).edit();
        if (rateApp == -1) {
            rateApp = 1;
            editor.putInt("rate_app", rateApp);
            editor.apply();
        } else {
            editor.putInt("rate_app", ++rateApp);
            editor.apply();
        }
        if (rateApp < 4) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Rate for me");
            builder.setMessage("Please rate for me. Thank you! (" + rateApp + "/3)");
            // The listener receives the same editor used above and the package name.
            builder.setPositiveButton("Rate now", new RateClickListener(this, editor, appPackageName));
            builder.setIcon(android.R.drawable.ic_dialog_info);
            builder.setNegativeButton("No", null);
            builder.show();
        }
    }


    public void setupSpinnerListeners() {
        fromSpinner.setOnItemSelectedListener(new FromUnitSelectedListener(this));
        toSpinner.setOnItemSelectedListener(new ToUnitSelectedListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        SharedPreferences.Editor editorMode = getSharedPreferences("DataRef", Context.MODE_PRIVATE).edit();

        // mode_display is only written here and checked for absence in onCreate; both mode items
        // return true after a confirming toast.
        if (id == R.id.action_first_mode) {
            editorMode.putInt("mode_display", 1);
            editorMode.apply();
            Toast.makeText(this, "Change to " + item.getTitle() + " successful.", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (id == R.id.action_second_mode) {
            editorMode.putInt("mode_display", 2);
            editorMode.apply();
            Toast.makeText(this, "Change to " + item.getTitle() + " successful.", Toast.LENGTH_SHORT).show();
            return true;

        }
        // Opens the privacy policy page with an ACTION_VIEW intent, which the system routes to a
        // handler such as a browser.
        if (id == R.id.policy) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://policy.example/privacy_policy.html"));
            startActivity(intent);
            return true;
        }
        // Any other item falls to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The title is the item title plus " converter", and saveFavourite later stores this exact
        // string.
        getSupportActionBar().setTitle(item.getTitle() + " converter");

        String res = getResources().getResourceName(item.getItemId());
        // Menu item resources are named "nav_<type id>"
        String[] resArray = res.split("/");
        int id = 0;
        try {
            // For example, a resource name "mt.service.convertunit:id/nav_72" splits on "/" into
            // two parts; the second, "nav_72", loses its prefix and parses to 72.
            id = Integer.parseInt(resArray[1].replace("nav_", ""));
        } catch (Exception ex) {
            id = 0;
        }
        if (id > 0) {
            this.selectedId = id;
            loadUnits(id);
            // Stars are filled only when the newly chosen type is the saved favourite and are
            // cleared otherwise.
            if (this.favouriteId == id) {
                showFavouriteStars();
            } else {
                ((ImageView) findViewById(R.id.imageViewStar1)).setImageResource(R.drawable.star_out);
                ((ImageView) findViewById(R.id.imageViewStar2)).setImageResource(R.drawable.star_out);
            }
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The drawer closes for every item, including ones whose id could not be parsed.
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Opens the database, replaces units with the rows of the given type, and builds two label
     * lists in the same order, so a unit named "Metre" with abbreviation "m" becomes "Metre (m)"
     * at the same index in both. Each spinner then gets a fresh adapter over its own list.
     */
    public final void loadUnits(int typeId) {
        database.openDataBase();
        units = database.getValuesByType(typeId);
        fromLabels = new ArrayList<String>();
        toLabels = new ArrayList<String>();
        for (UnitEntry u : units) {
            fromLabels.add(u.name + " (" + u.abbreviation + ")");
            toLabels.add(u.name + " (" + u.abbreviation + ")");
        }
        // Populate the from unit spinner
        ArrayAdapter<String> fromAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, fromLabels);
        fromAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Applying the adapter to our spinner
        fromSpinner.setAdapter(fromAdapter);

        // Populate the to unit spinner
        ArrayAdapter<String> toAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, toLabels);
        toAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Applying the adapter to our spinner
        toSpinner.setAdapter(toAdapter);
    }

    /**
     * Marks both star images as filled; onNavigationItemSelected clears them again when another
     * type is chosen.
     */
    public final void showFavouriteStars() {
        ((ImageView) findViewById(R.id.imageViewStar1)).setImageResource(R.drawable.star_in);
        ((ImageView) findViewById(R.id.imageViewStar2)).setImageResource(R.drawable.star_in);
    }

    /**
     * A back press first closes an open drawer and only asks to exit when the drawer is already
     * closed.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = this.findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            showExitDialog();
        }
    }

    /**
     * Stores selectedId together with the current title string. onCreate reads both back: the id
     * to load units, and the title to pass to setTitle. favouriteId is updated so the star check in
     * onNavigationItemSelected matches without a restart.
     */
    public static void saveFavourite(MainActivity activity) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("DataRef", Context.MODE_PRIVATE).edit();
        editor.putInt("favourite", activity.selectedId);
        editor.putString("favourite_title", activity.getSupportActionBar().getTitle().toString());
        editor.apply();
        activity.favouriteId = activity.selectedId;
        Toast.makeText(activity, "Set favourite successful", Toast.LENGTH_SHORT).show();
        activity.showFavouriteStars();
    }

    /**
     * Replaces the system clipboard's primary clip with a plain-text clip labelled "Copied Text",
     * using the clipboard service of the given context.
     */
    public final void copyTextToClipboard(Context context, String copyText) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", copyText);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * API 24 and later use the flagged fromHtml overload with legacy mode; older releases only
     * have the one-argument form. Both set the text as spannable.
     */
    public final void applyHtmlText(TextView textView, String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
        } else {
            textView.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Static helpers from here down take the activity as their first argument and only forward to
     * its members or read and write its fields.
     */
    public static void copyToClipboard(MainActivity activity, Context context, String copyText) {
        activity.copyTextToClipboard(context, copyText);
    }

    public static void setHtmlText(MainActivity activity, TextView textView, String text) {
        activity.applyHtmlText(textView, text);
    }

    /**
     * Returns its argument unchanged; the activity is not used.
     */
    public static boolean echoBoolean(MainActivity activity, boolean value) {
        return value;
    }

    public static h_2 getInterstitialAd(MainActivity activity) {
        return activity.interstitialAd;
    }

    public static int getAdCounter(MainActivity activity) {
        return activity.adCounter;
    }

    /**
     * Each call increments adCounter, whether or not the check on interstitialAd.a passes. The c()
     * call happens only when that check passes and the counter is a multiple of 3: at counter 0 it
     * runs, at 1 and 2 it is skipped, and at 3 it runs again. If the check fails at 3, the next
     * chance is at 6.
     */
    public static void maybeShowAd(MainActivity activity) {
        if (activity.interstitialAd.a.b()) {
            Log.d("count_ads", "ads is loaded: " + activity.adCounter);
            if (activity.adCounter % 3 == 0) {
                activity.interstitialAd.a.c();
                Log.d("count_ads", "ads is show: " + activity.adCounter);
            }
        } else {
            System.out.println("Can't load ads");
            Log.d("count_ads", "Can't load ads: " + activity.adCounter);
        }
        activity.adCounter++;
        Log.d("count_ads", "count_ads: " + activity.adCounter);
    }

    public static int getFromIndex(MainActivity activity) {
        return activity.fromIndex;
    }

    /**
     * Returns the stored value so a caller can set and use it in one expression.
     */
    public static int setFromIndex(MainActivity activity, int i) {
        activity.fromIndex = i;
        return i;
    }

    public static int setToIndex(MainActivity activity, int i) {
        activity.toIndex = i;
        return i;
    }

    public static List<String> setCurrentLabels(MainActivity activity, List<String> currentLabels) {
        activity.currentLabels = currentLabels;
        return currentLabels;
    }

    public static SharedPreferences getPrefs(MainActivity activity) {
        return activity.prefs;
    }

    public static int getToIndex(MainActivity activity) {
        return activity.toIndex;
    }

    public static List<String> getCurrentLabels(MainActivity activity) {
        return activity.currentLabels;
    }

    /**
     * Returns the activity's own list reference, which loadUnits replaces on each type change.
     */
    public static List<UnitEntry> getUnits(MainActivity activity) {
        return activity.units;
    }
}
