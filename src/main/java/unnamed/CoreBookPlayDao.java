/*
 * Reads and writes the CoreBookPlay table, one row per book part, through a shared singleton. Each
 * method asks the helper for a writable database, so the first call creates the file and tables.
 * Updates and existence checks match rows on the (partID, bookId) pair, while the CRC update and
 * single-row lookup use uniquePartId. Read methods turn each row into a BookItem through
 * fillTrack. Writes and cursor closes call onDataChanged, an empty hook.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class CoreBookPlayDao {

    /**
     * Lazily created by getInstance and kept for the process.
     */
    private static CoreBookPlayDao instance;
    private SQLiteDatabase database;
    /**
     * Kept but not used for the database; the helper below is built from App.applicationContext.
     */
    public Context context;

    private AudioDatabaseHelper dbHelper = null;

    public CoreBookPlayDao(Context context) {
        this.context = context;
        this.dbHelper = new AudioDatabaseHelper(App.applicationContext);
    }

    /**
     * Empty; called after each write and each cursor close.
     */
    private void onDataChanged() {
    }

    /**
     * Synchronized so two threads cannot both create it. Any later context argument is ignored.
     */
    public static synchronized CoreBookPlayDao getInstance(Context context) {
        if (instance == null) {
            instance = new CoreBookPlayDao(context);
        }
        return instance;
    }

    /**
     * True when any row matches the part and book, and also when the cursor is null.
     * String.valueOf turns a null id into the text "null".
     */
    public Boolean existsInDb(BookItem bookItem){
        database = dbHelper.getWritableDatabase();
        Cursor c = database.rawQuery("SELECT * FROM CoreBookPlay  where partID = ? AND bookId = ?",
                new String[]{String.valueOf(bookItem.getPartId()), String.valueOf(bookItem.getBookId())});
        if (c == null || c.getCount() != 0) {
            closeCursor(c);
            return true;
        }
        closeCursor(c);
        return false;
    }

    /**
     * Deletes every row; an error is only printed.
     */
    public void clearAll() {
        try {
            database = dbHelper.getWritableDatabase();
            database.execSQL("delete from CoreBookPlay");
            onDataChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The schema has no unique key on (bookId, partID), so each call adds a row. existsInDb can
     * check first. insert() returns -1 instead of throwing, so a null value for a NOT NULL column
     * skips the row silently. indexKey sets the order used by getBookParts.
     */
    public void insertBook(BookItem item, int indexKey) {
        try {
            database = dbHelper.getWritableDatabase();
            if (item != null) {
                try {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("bookId", item.getBookId());
                    contentValues.put("indexKey", indexKey);
                    contentValues.put("bookName", item.getBookName());
                    contentValues.put("bookImage", item.getBookImage());
                    contentValues.put("track_size", item.getTrackSize());
                    contentValues.put("partName", item.getTitle());
                    contentValues.put("fileUrl", item.getFileUrl());
                    contentValues.put("partID", item.getPartId());
                    contentValues.put("uniquePartId", item.getUniquePartId());
                    contentValues.put("uniquePartName", item.getUniquePartName());
                    contentValues.put("note", item.getNote());
                    contentValues.put("crc", item.getCrc());
                    contentValues.put("duration", item.getDuration());
                    contentValues.put("sectionNumber", item.getSectionNumber());
                    contentValues.put("path", PlaybackQueue.trackFilePath(item.getBookId(), item.getPartId()));
                    // Progress and seconds are saved as text, and lastPlayTime as epoch
                    // milliseconds in text.
                    contentValues.put("audioProgress", item.getProgress() + "");
                    contentValues.put("audioProgressSec", item.getPlayedSeconds() + "");
                    contentValues.put("lastPlayTime", System.currentTimeMillis() + "");
                    contentValues.put("isFavorite", item.isFavorite() ? 1 : 0);
                    contentValues.put("isReading", item.isReading() ? 1 : 0);
                    contentValues.put("isSample", item.isSample() ? 1 : 0);

                    database.insert("CoreBookPlay", null, contentValues);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        onDataChanged();
    }

    /**
     * Overwrites only the descriptive fields and the path in every row for this part and book.
     * Progress, flags, index and size stay as they are.
     */
    public void updateBookInfo(BookItem item) {
        try {
            database = dbHelper.getWritableDatabase();
            if (item != null) {
                try {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("bookImage", item.getBookImage());
                    contentValues.put("partName", item.getTitle());
                    contentValues.put("fileUrl", item.getFileUrl());
                    contentValues.put("uniquePartName", item.getUniquePartName());
                    contentValues.put("note", item.getNote());
                    contentValues.put("crc", item.getCrc());
                    contentValues.put("path", PlaybackQueue.trackFilePath(item.getBookId(), item.getPartId()));
                    database.update("CoreBookPlay", contentValues, "  partID = ? AND bookId=  ?",
                            new String[]{String.valueOf(item.getPartId()), String.valueOf(item.getBookId())});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        onDataChanged();
    }

    /**
     * Saves progress, favourite and reading flags, and stamps lastPlayTime with the current time.
     */
    public void updatePlaybackState(BookItem item) {
        try {
            database = dbHelper.getWritableDatabase();
            if (item != null) {
                try {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("audioProgress", item.getProgress() + "");
                    contentValues.put("audioProgressSec", item.getPlayedSeconds() + "");
                    contentValues.put("lastPlayTime", System.currentTimeMillis() + "");
                    contentValues.put("isFavorite", item.isFavorite() ? 1 : 0);
                    contentValues.put("isReading", item.isReading() ? 1 : 0);
                    database.update("CoreBookPlay", contentValues, "  partID = ? AND bookId=  ?",
                            new String[]{String.valueOf(item.getPartId()), String.valueOf(item.getBookId())});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        onDataChanged();
    }

    /**
     * Null-safe close that also fires the change hook.
     */
    private void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
        onDataChanged();
    }

    /**
     * A null or empty id returns false without touching the database; otherwise true when at least
     * one row was updated.
     */
    public boolean updateCrc(String uniquePartId, String crc) {
        int affectedRows = 0;
        if (uniquePartId != null && !uniquePartId.equals("") && !uniquePartId.isEmpty()) {
            database = dbHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("crc", crc);
            affectedRows = database.update("CoreBookPlay", cv, "uniquePartId = ?", new String[]{uniquePartId});
            onDataChanged();
        }
        return affectedRows > 0;
    }

    /**
     * Never returns null: with no match it returns an empty BookItem. If several rows match, each
     * one refills the same object, so the last row wins.
     */
    public BookItem getByUniquePartId(String uniquePartId) {
        BookItem track = new BookItem();
        database = dbHelper.getWritableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM CoreBookPlay  where uniquePartId = ?",
                new String[]{String.valueOf(uniquePartId)});
        if (cursor != null && cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                track = fillTrack(cursor, track);
            }
        }
        closeCursor(cursor);
        return track;
    }

    /**
     * No try block, so database errors reach the caller, and item must not be null. Values go in
     * as numbers, and lastPlayTime is left unchanged.
     */
    public boolean updateAudioProgress(BookItem item) {
        int affectedRow = 0;
        database = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("audioProgress", item.getProgress());
        cv.put("audioProgressSec", item.getPlayedSeconds());
        affectedRow = database.update("CoreBookPlay", cv, "bookId = ?  AND partID = ?",
                new String[]{String.valueOf(item.getBookId()), String.valueOf(item.getPartId())});
        onDataChanged();
        return affectedRow > 0;
    }

    /**
     * Only the book's rows with isFavorite=1, in no set order. No match or an error gives an empty
     * list.
     */
    public ArrayList<BookItem> getFavorites(String id) {
        ArrayList<BookItem> playList = new ArrayList<>();
        Cursor cursor = null;
        try {
            String query = "Select * from CoreBookPlay where bookId = ? AND isFavorite=1";
            database = dbHelper.getWritableDatabase();
            cursor = database.rawQuery(query, new String[]{String.valueOf(id)});
            if (cursor != null && cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    playList.add(fillTrack(cursor, new BookItem()));
                }
            }
            closeCursor(cursor);
        } catch (Exception e) {
            closeCursor(cursor);
            e.printStackTrace();
        }
        return playList;
    }

    /**
     * All rows of one book, sorted by the indexKey given to insertBook, for example 0, 1, 2 in
     * playlist order.
     */
    public ArrayList<BookItem> getBookParts(String id) {
        ArrayList<BookItem> playList = new ArrayList<>();
        Cursor cursor = null;
        try {
            String query = "Select * from CoreBookPlay where bookId = ? order by indexKey ASC";
            database = dbHelper.getWritableDatabase();
            cursor = database.rawQuery(query, new String[]{String.valueOf(id)});
            if (cursor != null && cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    playList.add(fillTrack(cursor, new BookItem()));
                }
            }
            closeCursor(cursor);
        } catch (Exception e) {
            closeCursor(cursor);
            e.printStackTrace();
        }
        return playList;
    }

    /**
     * Fills the given item in place and returns it. Flags are true only for the stored value 1.
     * Text columns read as numbers go through SQLite's conversion, so an audioProgress of "0.5"
     * comes back as 0.5f.
     */
    private BookItem fillTrack(Cursor cursor, BookItem item) {
        item.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        item.setBookId(cursor.getString(cursor.getColumnIndex("bookId")));
        item.setBookName(cursor.getString(cursor.getColumnIndex("bookName")));
        item.setTitle(cursor.getString(cursor.getColumnIndex("partName")));
        item.setPartId(cursor.getString(cursor.getColumnIndex("partID")));
        item.setUniquePartId(cursor.getString(cursor.getColumnIndex("uniquePartId")));
        item.setUniquePartName(cursor.getString(cursor.getColumnIndex("uniquePartName")));
        item.setFileUrl(cursor.getString(cursor.getColumnIndex("fileUrl")));
        item.setNote(cursor.getString(cursor.getColumnIndex("note")));
        item.setPath(cursor.getString(cursor.getColumnIndex("path")));
        item.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
        item.setFavorite(cursor.getInt(cursor.getColumnIndex("isFavorite")) == 1 ? true : false);
        item.setReading(cursor.getInt(cursor.getColumnIndex("isReading")) == 1 ? true : false);
        item.setSample(cursor.getInt(cursor.getColumnIndex("isSample")) == 1 ? true : false);
        item.setProgress(cursor.getFloat(cursor.getColumnIndex("audioProgress")));
        item.setPlayedSeconds(cursor.getInt(cursor.getColumnIndex("audioProgressSec")));
        item.setCrc(cursor.getLong(cursor.getColumnIndex("crc")));
        item.setSectionNumber(cursor.getString(cursor.getColumnIndex("sectionNumber")));
        item.setBookImage(cursor.getString(cursor.getColumnIndex("bookImage")));
        item.setTrackSize(cursor.getLong(cursor.getColumnIndex("track_size")));
        item.setIndex(cursor.getInt(cursor.getColumnIndex("indexKey")));

        return item;
    }


}
