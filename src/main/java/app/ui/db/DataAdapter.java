package app.ui.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.model.UnitEntry;

/**
 * Data adapter to control all action of data processing
 */
public class DataAdapter {
    public final Context context;
    public SQLiteDatabase database;
    public DatabaseHelper helper;

    /**
     * Get all unit entry value follow filter
     *
     * @param unitType Unit type will filter with
     * @return Return all unit entry
     */
    public List<UnitEntry> getValuesByType(int unitType) {
        List<UnitEntry> entries = new ArrayList<>();
        // Only rows of the given type whose so column is neither null nor blank are returned.
        String sql = "SELECT * FROM unit_value where (so is not null and trim(so) !='') and type_id = " + unitType;
        Cursor cursor = database.rawQuery(sql, null);
        // On an empty result isAfterLast is already true, so the loop never runs and an empty list
        // is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Columns are read by position 0 to 5, so the table's column order must match the
            // UnitEntry constructor.
            entries.add(new UnitEntry(cursor.getInt(0), cursor.getInt(1), cursor.getString(2)
                    , cursor.getString(3), cursor.getString(4), cursor.getString(5)));
            cursor.moveToNext();
        }
        cursor.close();
        // Closing the helper also closes the database it handed out, so a later query needs
        // openDataBase again.
        helper.close();
        return entries;
    }

    /**
     * Constructor and create new database helper
     *
     * @param context Context activity to control
     */
    public DataAdapter(Context context) {
        this.context = context;
        helper = new DatabaseHelper(this.context);
    }

    /**
     * Create new database if not exists and copy file from asset to local storage
     * Throws an Error if it fails
     *
     * @return Database adapter
     */
    public DataAdapter createDataBase() {
        try {
            helper.createDatabase();
        } catch (IOException mIOException) {
            Log.e("DataAdapter", mIOException.toString() + "  UnableToCreateDatabase");
            // The IOException becomes an unchecked Error, so callers cannot handle it as a checked
            // exception.
            throw new Error("UnableToCreateDatabase");
        }
        return this;
    }

    /**
     * Connect to exists data
     *
     * @return Database adapter
     * @throws SQLException Will throw if cannot connect to database
     */
    public DataAdapter openDataBase() throws SQLException {
        try {
            // openDatabase creates the file if missing; close then drops that handle, and the
            // adapter keeps the helper's readable database instead.
            helper.openDatabase();
            helper.close();
            database = helper.getReadableDatabase();
        } catch (SQLException mSQLException) {
            Log.e("DataAdapter", "open >>" + mSQLException.toString());
            // Logged, then rethrown unchanged.
            throw mSQLException;
        }
        return this;
    }
}
