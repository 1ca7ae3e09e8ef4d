/*
 * Has no assertions, so it fails only when something throws: it launches MainActivity fully,
 * prints the title, every label of both unit spinners and any showing dialog's title, then draws
 * the window. NATIVE graphics mode is what lets the draw produce real pixels rather than an empty
 * bitmap.
 */
package mt.service.convertunit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as the launcher would (mvn test -Dtest=StartApp): prints what it shows and
 * saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        for (int id : new int[] {R.id.fromUnit, R.id.toUnit}) {
            Spinner spinner = activity.findViewById(id);
            // getResourceEntryName prints the view id's name, fromUnit or toUnit, ahead of its
            // labels.
            System.out.print(activity.getResources().getResourceEntryName(id) + ":");
            for (int i = 0; i < spinner.getCount(); i++) {
                System.out.print(" [" + spinner.getItemAtPosition(i) + "]");
            }
            System.out.println();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The rate prompt can be absent or already dismissed, so the title is only read from a
        // dialog that is showing.
        if (dialog != null && dialog.isShowing()) {
            TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
            System.out.println("Dialog: " + title.getText());
        }
        View screen = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this relies on setup() having laid out
        // the decor view.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // target does not exist; PNG is lossless, so the quality 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/screen.png");
    }
}
