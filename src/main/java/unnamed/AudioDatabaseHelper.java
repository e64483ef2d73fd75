/*
 * Creates the SQLite file AudioPlayer.db and its three tables: RecentPlay, CoreBookPlay and
 * DownloadQueueTable. SQLiteOpenHelper calls onCreate only when the file does not exist yet, and
 * the stored version is 1. Apart from the helper's own connection, openDatabase can open a second
 * read-write handle on the same file, and close() shuts both.
 */
package unnamed;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AudioDatabaseHelper extends SQLiteOpenHelper {

    private static String DATABASE_NAME = "AudioPlayer.db";
    /**
     * Passed to the super constructor; raising it makes the helper call onUpgrade on existing
     * files.
     */
    private static int DATABASE_VERSION = 1;
    private SQLiteDatabase database;
    private String databasePath = "";


    public AudioDatabaseHelper(Context c) {
        super(c, DATABASE_NAME, null, DATABASE_VERSION);
        // Resolved once here so openDatabase can open the file by path.
        databasePath = c.getDatabasePath(DATABASE_NAME).getPath();
    }

    /**
     * Every column is NOT NULL without a default, so an insert must give each of them a value or
     * it fails. _id INTEGER PRIMARY KEY is the rowid and is assigned when omitted.
     */
    private static String createRecentPlayTable() {
        return"CREATE TABLE RecentPlay (" +
                "_id INTEGER NOT NULL PRIMARY KEY," +
                "bookName TEXT NOT NULL," +
                "bookId TEXT NOT NULL," +
                "partName TEXT NOT NULL," +
                "partID TEXT NOT NULL," +
                "fileUrl TEXT NOT NULL," +
                "note TEXT NOT NULL," +
                "duration TEXT NOT NULL," +
                "path TEXT NOT NULL," +
                "crc TEXT NOT NULL," +
                "uniquePartId TEXT NOT NULL," +
                "uniquePartName TEXT NOT NULL," +
                "audioProgress TEXT NOT NULL,"+
                "audioProgressSec INTEGER NOT NULL,"+
                "lastPlayTime TEXT NOT NULL,"+
                "sectionNumber TEXT NOT NULL,"+
                "isReading INTEGER NOT NULL,"+
                "indexKey INTEGER NOT NULL,"+
                "isSample INTEGER NOT NULL," +
                "bookImage TEXT NOT NULL," +
                "isFavorite INTEGER NOT NULL"+");";
    }

    /**
     * Column names must match the ContentValues keys and fillTrack reads in CoreBookPlayDao. The
     * type name LONG gets NUMERIC affinity in SQLite.
     */
    private static String createCoreBookPlayTable() {
        return "CREATE TABLE CoreBookPlay (" +
                "_id INTEGER NOT NULL PRIMARY KEY," +
                "bookName TEXT NOT NULL," +
                "indexKey INTEGER NOT NULL," +
                "bookId TEXT NOT NULL," +
                "partName TEXT NOT NULL," +
                "partID TEXT NOT NULL," +
                "uniquePartId TEXT NOT NULL," +
                "track_size LONG NOT NULL," +
                "uniquePartName TEXT NOT NULL," +
                "fileUrl TEXT NOT NULL," +
                "note TEXT NOT NULL," +
                "duration TEXT NOT NULL," +
                "path TEXT NOT NULL," +
                "crc TEXT NOT NULL," +
                "audioProgress TEXT NOT NULL,"+
                "audioProgressSec INTEGER NOT NULL,"+
                "lastPlayTime TEXT NOT NULL,"+
                "sectionNumber TEXT NOT NULL,"+
                "isReading INTEGER NOT NULL,"+
                "isSample INTEGER NOT NULL," +
                "bookImage TEXT NOT NULL," +
                "isFavorite INTEGER NOT NULL"+");";
    }

    /**
     * AUTOINCREMENT keeps ids rising and never reuses those of deleted rows.
     */
    private static String createDownloadQueueTable() {
        return "CREATE TABLE DownloadQueueTable ("+
                "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "bookName TEXT NOT NULL," +
                "bookId TEXT NOT NULL," +
                "partName TEXT NOT NULL," +
                "uniquePartId TEXT NOT NULL," +
                "uniquePartName TEXT NOT NULL," +
                "partID TEXT NOT NULL"+");";
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // If one statement throws, the remaining tables are not created, and the exception is only
        // printed.
        try {
            db.execSQL(createRecentPlayTable());
            db.execSQL(createCoreBookPlayTable());
            db.execSQL(createDownloadQueueTable());
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Closes the extra handle from openDatabase before the helper's own connection.
     */
    @Override
    public synchronized void close() {
        if (database != null) {
            database.close();
        }
        super.close();
    }

    /**
     * Opens without create-if-needed, so it fails (and prints) if the file has not been created
     * yet, for example by getWritableDatabase.
     */
    public void openDatabase() {
        try {
            database = SQLiteDatabase.openDatabase(databasePath, null,
                    SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
