package app.ui.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Database helper to control open, buidle new
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Static and set by every constructor, so it holds the last helper's path and stays empty
     * until one is built.
     */
    public static String dbPath = "";
    public static String DB_NAME = "unitCV";
    public SQLiteDatabase database;
    public static String TAG = "DataBaseHelper";
    public final Context context;

    /**
     * Create new database if not exists
     * If success, not thing return, else throw exception
     */
    public void createDatabase() throws IOException {
        // check whether the database file already exists on the device
        boolean dbExist = new File(dbPath + DB_NAME).exists();
        // An existing file is never replaced, so a changed asset only reaches devices without the
        // file. getReadableDatabase first creates the directory and an empty database, which the
        // copy overwrites.
        if (!dbExist) {
            this.getReadableDatabase();
            this.close();
            try {
                copyDatabase();
                Log.e(TAG, "createDatabase database created");
            } catch (IOException mIOException) {
                // Copy failures become an unchecked Error, so the declared IOException is not
                // thrown from here.
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    /**
     * Init database
     *
     * @param context Activity currently exists
     */
    public DatabaseHelper(Context context) {
        // Version 1 with empty onCreate and onUpgrade: the schema comes only from the copied
        // asset.
        super(context, DB_NAME, null, 1);

        // The directory SQLiteOpenHelper uses for DB_NAME, so the copied file is the one
        // getReadableDatabase opens.
        dbPath = context.getApplicationInfo().dataDir + "/databases/";

        this.context = context;
    }

    /**
     * Copy database file to device
     *
     * @throws IOException Not thing when open success, return exception if error
     */
    public final void copyDatabase() throws IOException {
        String outFileName = dbPath + DB_NAME;
        try (InputStream mInput = context.getAssets().open(DB_NAME);
             FileOutputStream mOutput = new FileOutputStream(outFileName)) {
            byte[] mBuffer = new byte[1024];
            int mLength;
            // read returns -1 at end of stream; data is copied in chunks of up to 1024 bytes.
            while ((mLength = mInput.read(mBuffer)) > 0) {
                mOutput.write(mBuffer, 0, mLength);
            }
            mOutput.flush();
        }
    }

    /**
     * Basic action when open database
     *
     * @return Open success or error
     */
    public boolean openDatabase() {
        String myPath = dbPath + DB_NAME;
        // CREATE_IF_NECESSARY opens read-write and makes an empty file if none exists at this
        // path.
        database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        return database != null;
    }

    @Override
    public synchronized void close() {
        // Closes the handle from openDatabase before the helper's own database.
        if (database != null)
            database.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
