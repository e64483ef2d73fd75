/*
 * Stores PlaybackStats records in a single SQLite table, one row each with book id, start and end
 * dates, start and end percentages and a sample flag. saveStudy inserts a row, getAllStudies reads
 * every row back through readStudyFromCursor, and clearStudy deletes them all. Each method opens
 * the database into the shared field and closes it before returning.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class StudyDbHelper extends SQLiteOpenHelper {
    Context context;

    public StudyDbHelper(Context context) {
        // onUpgrade runs only once this version number is raised above the one stored on the
        // device.
        super(context, "studyDB.db", null, 1);
        this.context = context;
    }

    private SQLiteDatabase database;
    private static String tableName = "myStudy";
    private static String bookIdColumn = "bookId";
    private static String startDateColumn = "startDate";
    private static String endDateColumn = "endDate";
    private static String startPercentageColumn = "startPercentage";
    private static String endPercentageColumn = "endPercentage";
    private static String isSampleColumn = "isSample";

    /**
     * Errors are printed and swallowed, so a failed delete leaves the rows in place.
     */
    public void clearStudy(Context context) {
        try {
            database = getWritableDatabase();
            database.execSQL("delete from " + tableName);
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Dates are declared TEXT and percentages INTEGER, yet they are read back with getLong and
        // getFloat; SQLite's dynamic typing lets the cursor convert stored values to the requested
        // type.
        String query = "CREATE TABLE IF NOT EXISTS " + tableName + "(ID INTEGER PRIMARY KEY AUTOINCREMENT," + bookIdColumn + " TEXT," + startDateColumn + " TEXT," + endDateColumn + " TEXT," + startPercentageColumn + " INTEGER," + isSampleColumn + " INTEGER," + endPercentageColumn + " INTEGER);";
        sqLiteDatabase.execSQL(query);
    }


    /**
     * Returns true when insert returns without throwing; the row id or -1 that insert returns is
     * not checked.
     */
    public boolean saveStudy(PlaybackStats playbackStats) {
        boolean result = false;
        try {
            database = getWritableDatabase();
            ContentValues studyContentValues = new ContentValues();
            studyContentValues.put(bookIdColumn, playbackStats.getBookId());
            studyContentValues.put(startDateColumn, playbackStats.getStartDate());
            studyContentValues.put(endDateColumn, playbackStats.getEndDate());
            studyContentValues.put(startPercentageColumn, playbackStats.getStartPercentage());
            studyContentValues.put(endPercentageColumn, playbackStats.getEndPercentage());
            // Stored as 1 or 0 because SQLite has no boolean type, and read back by comparing with
            // 1.
            studyContentValues.put(isSampleColumn, playbackStats.isSample() ? 1 : 0);
            database.insert(tableName, null, studyContentValues);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }

        return result;
    }

    /**
     * Fills and returns the object passed in rather than a new one; columns are found by name, so
     * their order in the table does not matter.
     */
    private PlaybackStats readStudyFromCursor(Cursor cursor, PlaybackStats playbackStats) {
        PlaybackStats study = playbackStats;
        study.setBookId(cursor.getString(cursor.getColumnIndex(bookIdColumn)));
        study.setStartDate(cursor.getLong(cursor.getColumnIndex(startDateColumn)));
        study.setEndDate(cursor.getLong(cursor.getColumnIndex(endDateColumn)));
        study.setStartPercentage(cursor.getFloat(cursor.getColumnIndex(startPercentageColumn)));
        study.setEndPercentage(cursor.getFloat(cursor.getColumnIndex(endPercentageColumn)));
        study.setSample(cursor.getInt(cursor.getColumnIndex(isSampleColumn)) == 1);
        return study;
    }

    /**
     * The body is empty, so a raised version leaves the existing table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * An empty table gives an empty list; with no try block here, a database error reaches the
     * caller.
     */
    public ArrayList<PlaybackStats> getAllStudies() {
        database = getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM " + tableName, null);
        ArrayList<PlaybackStats> studyArrayList = new ArrayList<>();
        if (cursor != null && cursor.getCount() != 0) {

            while (cursor.moveToNext()) {
                PlaybackStats study = readStudyFromCursor(cursor, new PlaybackStats());
                studyArrayList.add(study);
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        database.close();
        return studyArrayList;
    }
}
