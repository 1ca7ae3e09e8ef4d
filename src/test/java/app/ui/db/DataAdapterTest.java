/*
 * Runs DataAdapter on a Robolectric application: createDataBase must create the database file,
 * type 73 must read back its five units in order, and a row added with a blank so column must not
 * appear as a sixth entry.
 */
package app.ui.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.UnitEntry;

@RunWith(RobolectricTestRunner.class)
public class DataAdapterTest {
    @Test
    public void assetIsCopiedAndBlankFactorsAreSkipped() {
        DataAdapter adapter = new DataAdapter(RuntimeEnvironment.getApplication());
        File file = new File(DatabaseHelper.dbPath + DatabaseHelper.DB_NAME);
        // The file must be absent beforehand, so the next assertion proves createDataBase made it.
        assertFalse(file.exists());
        adapter.createDataBase();
        assertTrue(file.exists());

        List<String> names = new ArrayList<>();
        // Type 73 is the one the nav_73 drawer item shows as "Mass converter" in MainActivityTest.
        for (UnitEntry entry : adapter.openDataBase().getValuesByType(73)) {
            names.add(entry.name + " " + entry.abbreviation + " " + entry.factor);
        }
        assertEquals(List.of("kilogram kg 1", "gram g 0.001", "tonne t 1000", "pound lb 0.45359237",
                "ounce oz 0.028349523125"), names);

        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // The row goes straight into the file with an so value of only spaces; the count still
        // being 5 after createDataBase runs again means that row never comes back as an entry.
        db.execSQL("INSERT INTO unit_value(type_id, note, name, abbreviation, so) VALUES (?, ?, ?, ?, ?)",
                new Object[] {73, "", "blank", "b", "  "});
        db.close();
        adapter.createDataBase();
        assertEquals(5, adapter.openDataBase().getValuesByType(73).size());
    }
}
