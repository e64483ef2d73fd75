/*
 * Keeps one recently played row per book in the RecentPlay table, holding the last part played,
 * its progress, its flags and the time it was saved. save uses exists to choose between update and
 * insert on bookId, so saving a later part of the same book overwrites the earlier row.
 * getByBookId reads that row back into a BookItem through readRecord. Like the download queue
 * store, it is a singleton created on first use; its helper always uses the application context,
 * and its database field is refreshed on every call.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class RecentPlayStore {
    public Context context;
    private AudioDatabaseHelper dbHelper = null;
    private static RecentPlayStore instance;

    private SQLiteDatabase database;

    public RecentPlayStore(Context context) {
        this.context = context;
        dbHelper = new AudioDatabaseHelper(App.applicationContext);
    }

    public static synchronized RecentPlayStore getInstance(Context context) {
        if (instance == null) {
            instance = new RecentPlayStore(context);
        }

        return instance;
    }

    /**
     * Counts the rows for the item's book id and treats any non-zero count as present.
     */
    public Boolean exists(BookItem item) {
        Boolean ret = false;
        database = dbHelper.getWritableDatabase();
        Cursor cr = database.rawQuery("SELECT * FROM RecentPlay  where bookId= ?",
                new String[]{String.valueOf(item.getBookId())});
        if (cr != null && cr.getCount() == 0) {
            ret = false;
            closeCursor(cr);
        } else {
            ret = true;
            closeCursor(cr);
        }

        return ret;
    }

    public void clearAll() {
        try {
            database = dbHelper.getWritableDatabase();
            // A null where clause deletes every row. Errors are printed and swallowed.
            database.delete("RecentPlay", null, null);
            onDataChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes nearly every BookItem field plus indexKey as the book's single row. Progress, played
     * seconds and lastPlayTime are stored as decimal strings; for example, progress 0.5 becomes
     * "0.5" and readRecord reads it back as a float. A null item writes nothing, and exceptions
     * are printed, but onDataChanged still runs afterwards.
     */
    public void save(BookItem item, int indexKey) {
        try {
            database = dbHelper.getWritableDatabase();
            if (item != null) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("indexKey", indexKey);
                    values.put("bookId", item.getBookId());
                    values.put("bookName", item.getBookName());
                    values.put("partName", item.getTitle());
                    values.put("bookImage", item.getBookImage());
                    values.put("fileUrl", item.getFileUrl());
                    values.put("partID", item.getPartId());
                    values.put("note", item.getNote());
                    values.put("crc", item.getCrc());
                    values.put("uniquePartId", item.getUniquePartId());
                    values.put("uniquePartName", item.getUniquePartName());
                    values.put("duration", item.getDuration());
                    values.put("sectionNumber", item.getSectionNumber());
                    // The path column is computed from the book and part ids through
                    // PlaybackQueue.trackFilePath, not taken from the item.
                    values.put("path", PlaybackQueue.trackFilePath(item.getBookId(), item.getPartId()));
                    values.put("audioProgress", item.getProgress() + "");
                    values.put("audioProgressSec", item.getPlayedSeconds() + "");
                    values.put("lastPlayTime", System.currentTimeMillis() + "");
                    // Booleans are stored as 1 or 0, and readRecord treats only 1 as true.
                    values.put("isFavorite", item.isFavorite() ? 1 : 0);
                    values.put("isReading", item.isReading() ? 1 : 0);
                    values.put("isSample", item.isSample() ? 1 : 0);
                    // Matching on bookId keeps one row per book, so the part, progress and time
                    // from the latest save replace the earlier ones.
                    if (exists(item)) {
                        database.update("RecentPlay", values, "bookId= ?",
                                new String[]{String.valueOf(item.getBookId())});
                    } else {
                        database.insert("RecentPlay", null, values);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        onDataChanged();
    }

    private void closeCursor(Cursor cursor) {
        if (cursor != null)
            cursor.close();
        onDataChanged();
    }

    // Hook run after the table is read or changed; currently does nothing.
    private void onDataChanged() {
    }

    /**
     * Returns a new BookItem filled from the book's row, or an unfilled BookItem when no row
     * matches, never null. If several rows share the bookId, each is read into the same item in
     * turn, so the last row's values remain.
     */
    public BookItem getByBookId(String bookId) {
        BookItem item = new BookItem();
        database = dbHelper.getWritableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM RecentPlay  where bookId = ?",
                new String[]{String.valueOf(bookId)});

        if (cursor != null && cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                readRecord(cursor, item);
            }
        }

        closeCursor(cursor);

        return item;
    }

    /**
     * Copies back every column that save writes: indexKey becomes the item's index and the numeric
     * flags become booleans.
     */
    private BookItem readRecord(Cursor cursor, BookItem item) {
        item.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        item.setBookId(cursor.getString(cursor.getColumnIndex("bookId")));
        item.setBookName(cursor.getString(cursor.getColumnIndex("bookName")));
        item.setTitle(cursor.getString(cursor.getColumnIndex("partName")));
        item.setPartId(cursor.getString(cursor.getColumnIndex("partID")));
        item.setFileUrl(cursor.getString(cursor.getColumnIndex("fileUrl")));
        item.setNote(cursor.getString(cursor.getColumnIndex("note")));
        item.setPath(cursor.getString(cursor.getColumnIndex("path")));
        item.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
        item.setFavorite(cursor.getInt(cursor.getColumnIndex("isFavorite")) == 1);
        item.setReading(cursor.getInt(cursor.getColumnIndex("isReading")) == 1);
        item.setSample(cursor.getInt(cursor.getColumnIndex("isSample")) == 1);
        item.setProgress(cursor.getFloat(cursor.getColumnIndex("audioProgress")));
        item.setPlayedSeconds(cursor.getInt(cursor.getColumnIndex("audioProgressSec")));
        item.setCrc(cursor.getLong(cursor.getColumnIndex("crc")));
        item.setUniquePartId(cursor.getString(cursor.getColumnIndex("uniquePartId")));
        item.setUniquePartName(cursor.getString(cursor.getColumnIndex("uniquePartName")));
        item.setSectionNumber(cursor.getString(cursor.getColumnIndex("sectionNumber")));
        item.setBookImage(cursor.getString(cursor.getColumnIndex("bookImage")));
        item.setIndex(cursor.getInt(cursor.getColumnIndex("indexKey")));
        return item;
    }
}
