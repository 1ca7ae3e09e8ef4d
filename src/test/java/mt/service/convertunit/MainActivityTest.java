/*
 * Drives MainActivity under Robolectric through unit spinners, conversion and its error text, the
 * copy buttons, the searchable unit picker, drawer navigation, favourites, the back-button exit
 * dialog, the options menu, the rate prompt and the interstitial counter. Each test builds its
 * activity with start(), and because dialogs, drawer slides and spinner selections run through the
 * main looper, the helpers idle that looper after each action before anything is asserted.
 * Preferences persist between start() calls within one test, which the favourite and rate tests
 * use to act as later launches.
 */
package mt.service.convertunit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Must match the activity's failure text character for character, since tests compare it with
     * assertEquals.
     */
    private static final String ERROR = "Have error within convertting. Please check the input !";

    /**
     * setup() takes the activity through create, start, resume and visible; the idle then runs
     * whatever it posted during startup, so callers can assert on dialogs straight away.
     */
    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Runs every task now due on the paused main looper; in Robolectric's paused looper mode
     * posted work waits until this is called.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * String.valueOf gives each item as the adapter holds it, so spinners and the picker list
     * compare against a plain List<String>.
     */
    private static List<String> items(android.widget.AdapterView<?> view) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < view.getCount(); i++) {
            items.add(String.valueOf(view.getItemAtPosition(i)));
        }
        return items;
    }

    /**
     * The idle between setSelection and the click lets the spinners' posted selection callbacks
     * run before Convert reads them; positions 5 and 4 are foot and inch, so input 1 gives 12.
     */
    private static void convert(MainActivity activity, int from, int to, String input) {
        ((Spinner) activity.findViewById(R.id.fromUnit)).setSelection(from);
        ((Spinner) activity.findViewById(R.id.toUnit)).setSelection(to);
        idle();
        ((EditText) activity.findViewById(R.id.ipFrom)).setText(input);
        activity.findViewById(R.id.btnConvert).performClick();
    }

    /**
     * Fires the toolbar item as if chosen, reaching the activity's menu handling without opening
     * the overflow.
     */
    private static void menu(MainActivity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    /**
     * Returns the resource id the star's drawable came from, so tests tell star_in from star_out
     * without comparing pixels.
     */
    private static int star(MainActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Advancing the clock one second lets the drawer's slide finish, computeScroll applies the
     * final scroller position, and the last idle runs the open or close callbacks.
     */
    private static void settle(DrawerLayout drawer) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        idle();
    }

    /**
     * Cast to the AppCompat AlertDialog for getButton and the alertTitle id; the unit picker is a
     * platform AlertDialog and is cast separately.
     */
    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Throws if the clipboard has no primary clip, so it is only called after something has been
     * copied or set.
     */
    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void startShowsLengthUnitsTitleAndRatePrompt() {
        MainActivity activity = start();
        assertEquals("Length converter", activity.getSupportActionBar().getTitle());
        Spinner from = activity.findViewById(R.id.fromUnit);
        assertEquals(8, from.getCount());
        assertEquals("metre (m)", from.getItemAtPosition(0));
        assertEquals("mile (mi)", ((Spinner) activity.findViewById(R.id.toUnit)).getItemAtPosition(7));
        assertEquals(1, MainActivity.getPrefs(activity).getInt("mode_display", -1));
        assertTrue(latestDialog().isShowing());
        assertEquals("Ad", text(activity, R.id.banner));
    }

    @Test
    public void convertGivesToValueOutputAndEveryUnit() {
        MainActivity activity = start();
        convert(activity, 5, 4, "1");
        assertEquals("12.0", text(activity, R.id.ipTo));
        assertEquals("1.0 foot = 12.0 inch", text(activity, R.id.txtOutputText));
        ListView list = activity.findViewById(R.id.csview);
        assertEquals(8, list.getCount());
        assertEquals("1.0 foot = 0.3048 metre", list.getItemAtPosition(0));

        // The second display mode drops the trailing .0 from input and result alike.
        menu(activity, R.id.action_second_mode);
        convert(activity, 5, 4, "1");
        assertEquals("12", text(activity, R.id.ipTo));
        assertEquals("1 foot = 12 inch", text(activity, R.id.txtOutputText));
    }

    @Test
    public void convertRejectsZeroNegativeBadAndEmptyInput() {
        MainActivity activity = start();
        // This valid run sets ipTo to 12.0; each rejected input after it must leave that value
        // alone and only put ERROR in the output text.
        convert(activity, 5, 4, "1");
        for (String input : new String[] {"0", "-3", "abc", ""}) {
            convert(activity, 5, 4, input);
            assertEquals(ERROR, text(activity, R.id.txtOutputText));
            assertEquals("12.0", text(activity, R.id.ipTo));
        }
    }

    @Test
    public void copyOutputAllLabelsAndOneRow() {
        MainActivity activity = start();
        convert(activity, 5, 4, "1");
        activity.findViewById(R.id.btnCopy).performClick();
        assertEquals("1.0 foot = 12.0 inch", clipboard());
        assertEquals("Copied value: 1.0 foot = 12.0 inch", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btnCopyAll).performClick();
        // Copy all joins every entry of currentLabels with a newline and adds one more after the
        // last.
        assertEquals(String.join("\n", activity.currentLabels) + "\n", clipboard());
        assertEquals("Copied all value", ShadowToast.getTextOfLatestToast());

        ListView list = activity.findViewById(R.id.csview);
        // Clicking a row copies only that row's label; position 2 holds the centimetre line.
        list.performItemClick(null, 2, 2);
        assertEquals("1.0 foot = 30.48 centimetre", clipboard());
    }

    @Test
    public void copyWithNothingConvertedLeavesClipboard() {
        MainActivity activity = start();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The preset clip shows the clipboard is left untouched when nothing has been converted.
        clipboard.setPrimaryClip(ClipData.newPlainText("before", "before"));
        activity.findViewById(R.id.btnCopyAll).performClick();
        assertEquals("Not have value to copy", ShadowToast.getTextOfLatestToast());
        // Clearing toasts here means the next assertion passes only if btnCopy raised its own
        // toast.
        ShadowToast.reset();
        activity.findViewById(R.id.btnCopy).performClick();
        assertEquals("Not have value to copy", ShadowToast.getTextOfLatestToast());
        assertEquals("before", clipboard());
    }

    @Test
    public void pickUnitsThroughSearchDialog() {
        MainActivity activity = start();
        activity.findViewById(R.id.fromUnit).performClick();
        android.app.AlertDialog picker = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Convert from?", shadowOf(picker).getTitle());
        LinearLayout content = (LinearLayout) shadowOf(picker).getView();
        // The picker's content is a vertical layout: child 0 the search field, child 1 the list.
        ListView list = (ListView) content.getChildAt(1);
        assertEquals(8, list.getCount());
        ((EditText) content.getChildAt(0)).setText("mi");
        // Typing "mi" keeps, in their original order, the labels containing it in any case, so row
        // 1 of the filtered list is mile.
        assertEquals(List.of("millimetre (mm)", "mile (mi)"), items(list));
        list.performItemClick(null, 1, 1);
        idle();
        assertFalse(picker.isShowing());

        activity.findViewById(R.id.toUnit).performClick();
        picker = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Convert to?", shadowOf(picker).getTitle());
        ((ListView) ((LinearLayout) shadowOf(picker).getView()).getChildAt(1)).performItemClick(null, 0, 0);
        idle();

        ((EditText) activity.findViewById(R.id.ipFrom)).setText("1");
        activity.findViewById(R.id.btnConvert).performClick();
        assertEquals("1609.344", text(activity, R.id.ipTo));
    }

    @Test
    public void drawerNavigationSwitchesUnitType() {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The navigation toggle is reached as an ImageButton child of the toolbar and clicked to
        // open the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(android.view.Gravity.START));

        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Choosing nav_73 must switch title and both spinners to the five mass units, show an
        // empty star since no favourite is stored yet, and close the drawer.
        nav.getMenu().performIdentifierAction(R.id.nav_73, 0);
        settle(drawer);
        assertEquals("Mass converter", activity.getSupportActionBar().getTitle());
        assertEquals(List.of("kilogram (kg)", "gram (g)", "tonne (t)", "pound (lb)", "ounce (oz)"),
                items((Spinner) activity.findViewById(R.id.toUnit)));
        assertEquals(5, ((Spinner) activity.findViewById(R.id.fromUnit)).getCount());
        assertEquals(R.drawable.star_out, star(activity, R.id.imageViewStar1));
        assertFalse(drawer.isDrawerOpen(android.view.Gravity.START));
    }

    @Test
    public void favouriteTypeOpensOnNextStart() {
        MainActivity activity = start();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_73, 0);
        // Clicking star1 on type 73 stores its id and title, and the filled star then shows in
        // imageViewStar2.
        activity.findViewById(R.id.imageViewStar1).performClick();
        assertEquals(73, MainActivity.getPrefs(activity).getInt("favourite", -1));
        assertEquals("Mass converter", MainActivity.getPrefs(activity).getString("favourite_title", null));
        assertEquals(R.drawable.star_in, star(activity, R.id.imageViewStar2));
        assertEquals("Set favourite successful", ShadowToast.getTextOfLatestToast());

        // A second start in the same test reads the stored favourite, so the app opens on mass
        // instead of length.
        activity = start();
        assertEquals("Mass converter", activity.getSupportActionBar().getTitle());
        assertEquals(5, ((Spinner) activity.findViewById(R.id.fromUnit)).getCount());
        assertEquals(R.drawable.star_in, star(activity, R.id.imageViewStar1));
        // Clicking the filled star while 73 is already the favourite leaves 73 stored.
        activity.findViewById(R.id.imageViewStar2).performClick();
        assertEquals(73, MainActivity.getPrefs(activity).getInt("favourite", -1));

        nav = activity.findViewById(R.id.nav_view);
        // Type 74 shows the empty star1, and returning to 73 shows the filled star2, so the star
        // follows whether the shown type is the stored favourite.
        nav.getMenu().performIdentifierAction(R.id.nav_74, 0);
        assertEquals(R.drawable.star_out, star(activity, R.id.imageViewStar1));
        nav.getMenu().performIdentifierAction(R.id.nav_73, 0);
        assertEquals(R.drawable.star_in, star(activity, R.id.imageViewStar2));
    }

    @Test
    public void backClosesDrawerElseAsksBeforeClosing() {
        MainActivity activity = start();
        // Dismissing the rate prompt first means latestDialog keeps returning it until some new
        // dialog appears.
        latestDialog().dismiss();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(android.view.Gravity.START);
        settle(drawer);
        // With the drawer open, back only closes it; latestDialog is still the dismissed rate
        // prompt, so no exit dialog appeared.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(android.view.Gravity.START));
        assertFalse(latestDialog().isShowing());

        activity.onBackPressed();
        AlertDialog dialog = latestDialog();
        assertEquals("Closing application", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText());
        assertEquals("Are you sure you want to close?", ((TextView) dialog.findViewById(android.R.id.message)).getText());
        // The negative button only dismisses; the activity is not finishing afterwards.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // The positive button finishes the activity, the same effect ExitDialogYesListener has.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void optionsMenuStoresModeAndOpensPolicy() {
        MainActivity activity = start();
        // Each mode item writes its number to mode_display at once; the policy item starts an
        // ACTION_VIEW intent for the privacy page.
        menu(activity, R.id.action_second_mode);
        assertEquals(2, MainActivity.getPrefs(activity).getInt("mode_display", -1));
        assertEquals("Change to Full display successful.", ShadowToast.getTextOfLatestToast());
        menu(activity, R.id.action_first_mode);
        assertEquals(1, MainActivity.getPrefs(activity).getInt("mode_display", -1));
        menu(activity, R.id.policy);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://policy.example/privacy_policy.html", intent.getDataString());
    }

    @Test
    public void ratePromptCountsThreeStartsAndRateNowStopsIt() {
        MainActivity activity = null;
        // Each start raises the shown count from 1/3 to 3/3, because the preference holding it
        // persists across the three activities.
        for (int count = 1; count <= 3; count++) {
            activity = start();
            Dialog dialog = latestDialog();
            assertEquals("Please rate for me. Thank you! (" + count + "/3)",
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        }
        Dialog shown = latestDialog();
        ((AlertDialog) shown).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(5, MainActivity.getPrefs(activity).getInt("rate_app", -1));
        assertEquals("market://details?id=mt.service.convertunit",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // After rating, a new start shows no new prompt: the latest dialog is still the one that
        // was clicked.
        start();
        assertEquals(shown, latestDialog());
    }

    @Test
    public void rateNowOpensWebPageWhenNoStoreHandlesLink() {
        MainActivity activity = start();
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=mt.service.convertunit"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checkActivities(true), starting an intent nothing resolves fails, so with only the
        // web intent registered, Rate now must end up opening the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void interstitialShowsOnConversionsOneAndFourAndReloads() {
        MainActivity activity = start();
        // Clearing the log keeps shows from startup out of the count.
        ShadowLog.clear();
        convert(activity, 5, 4, "1");
        convert(activity, 5, 4, "1");
        // The third press uses the rejected input 0; the two logged shows carry counts 0 and 3,
        // and each show's close logs one reload, since h_2's Loader.c reports a close at once.
        convert(activity, 5, 4, "0");
        convert(activity, 5, 4, "1");
        convert(activity, 5, 4, "1");
        List<String> shows = new ArrayList<>();
        int reloads = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("count_ads")) {
            if (item.msg.startsWith("ads is show")) {
                shows.add(item.msg);
            }
            if (item.msg.startsWith("Rebuild when close")) {
                reloads++;
            }
        }
        assertEquals(List.of("ads is show: 0", "ads is show: 3"), shows);
        assertEquals(2, reloads);
        // After the last close the ad is loaded again, because h_2 loads each request at once.
        assertTrue(activity.interstitialAd.a.b());

        // Forcing loaded to false and calling the failure callback with code 3 must also leave a
        // fresh ad loaded.
        activity.interstitialAd.a.loaded = false;
        activity.interstitialAd.listener.a(3);
        assertTrue(activity.interstitialAd.a.b());
    }
}
