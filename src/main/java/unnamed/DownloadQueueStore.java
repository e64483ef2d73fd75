/*
 * Keeps a SQLite table of queued download parts, one row per uniquePartId. It can insert or update
 * a part, look parts up, and remove them by part, by book or all at once. Every method goes
 * through one shared AudioDatabaseHelper and sets the shared database field to a writable handle
 * on each call, so callers never open or close anything. Reads build BookItem objects that hold
 * only the seven columns the table stores. savePart relies on isQueued to choose between update
 * and insert, and removeByBookId relies on getByBookId to learn which rows to delete.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.util.ArrayList;

public class DownloadQueueStore {
    public Context context;
    private AudioDatabaseHelper dbHelper = null;
    private static DownloadQueueStore instance;

    private SQLiteDatabase database;

    public DownloadQueueStore(Context context) {
        this.context = context;
        dbHelper = new AudioDatabaseHelper(App.applicationContext);
    }

    /**
     * Creates the single shared store on first use. The context passed on later calls is ignored,
     * and the helper is always built from App.applicationContext rather than from this argument.
     */
    public static synchronized DownloadQueueStore getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadQueueStore(context);
        }

        return instance;
    }

    public void clearAll() {
        try {
            database = dbHelper.getWritableDatabase();
            database.execSQL("delete from DownloadQueueTable");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every row whose bookId matches, by two paths. The matching rows are first read on
     * the calling thread and then deleted one by one by _id on the serial AsyncTask executor.
     * Meanwhile the calling thread deletes them all at once with a subquery on bookId, so
     * whichever delete runs second finds nothing left. Failures on either path are printed and
     * swallowed.
     */
    public void removeByBookId(final String bookId) {
        try {
            final ArrayList<BookItem> queItems = getByBookId(bookId);
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        for (BookItem bookItem : queItems) {
                            bookItem.getUniquePartId();
                            dbHelper.getWritableDatabase().delete("DownloadQueueTable", "_id=?",
                                    new String[]{String.valueOf(bookItem.getId())});

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

            database = dbHelper.getWritableDatabase();

            database.delete(
                    "DownloadQueueTable",
                    "_id IN " +
                            "(SELECT _id FROM DownloadQueueTable " +
                            " where bookId = ?)"
                    , new String[]{String.valueOf(bookId)});

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts or updates a part keyed by uniquePartId: an existing row with that id is
     * overwritten, otherwise a new row is added, and a null part does nothing. An empty
     * uniquePartId makes isQueued return false, so each such save inserts another row. A null id
     * makes isQueued throw, which the inner catch swallows, so nothing is written.
     */
    public void savePart(BookItem part) {
        try {
            database = dbHelper.getWritableDatabase();

            if (part != null) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("bookId", part.getBookId());
                    values.put("bookName", part.getBookName());
                    values.put("partName", part.getTitle());
                    values.put("partID", part.getPartId());

                    values.put("uniquePartId", part.getUniquePartId());
                    values.put("uniquePartName", part.getUniquePartName());

                    if (isQueued(part.getUniquePartId())) {
                        database.update("DownloadQueueTable", values, "uniquePartId = ?",
                                new String[]{part.getUniquePartId()});
                    } else {
                        database.insert("DownloadQueueTable", null, values);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns true only when at least one row was deleted. A null or empty id returns false
     * without opening the database. Unlike the other writers, database errors here propagate to
     * the caller.
     */
    public boolean removeByUniquePartId(String uniqueId) {
        int count = 0;
        if (uniqueId != null && !uniqueId.equals("") && !uniqueId.isEmpty()) {
            database = dbHelper.getWritableDatabase();
            count = database.delete("DownloadQueueTable",
                    "uniquePartId=?", new String[]{uniqueId});
        }
        return count > 0;
    }

    /**
     * Counts the rows with this uniquePartId and treats any non-zero count as queued. An empty id
     * returns false at once, while a null id throws a NullPointerException from isEmpty.
     */
    public Boolean isQueued(String uniquePartId) {
        if (uniquePartId.isEmpty()) return false;
        Boolean ret = false;
        database = dbHelper.getWritableDatabase();
        Cursor cr = database.rawQuery("SELECT * FROM DownloadQueueTable  where uniquePartId = ?",
                new String[]{uniquePartId});
        if (cr != null && cr.getCount() == 0) {
            ret = false;
            cr.close();
        } else {
            ret = true;
            if (cr != null) cr.close();
        }

        return ret;
    }

    private void closeCursor(Cursor cursor) {
        if (cursor != null)
            cursor.close();
    }

    /**
     * Returns every queued part, newest first by descending _id. An empty table gives an empty
     * list, never null. On an error the rows read so far are returned and the cursor is still
     * closed.
     */
    public ArrayList<BookItem> getAll() {
        Cursor cursor = null;
        ArrayList<BookItem> parts = new ArrayList<>();
        try {
            database = dbHelper.getWritableDatabase();
            cursor = database.rawQuery("Select * from DownloadQueueTable order by _id DESC", null);
            if (cursor != null && cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    BookItem item = new BookItem();
                    readPart(cursor, item);
                    parts.add(item);
                }
            }
            closeCursor(cursor);

        } catch (Exception ex) {
            closeCursor(cursor);
            ex.printStackTrace();
        }

        return parts;
    }

    /**
     * Works like getAll but filtered to one book. A null bookId becomes the string "null" through
     * String.valueOf.
     */
    public ArrayList<BookItem> getByBookId(String bookId) {
        Cursor cursor = null;
        ArrayList<BookItem> parts = new ArrayList<>();
        try {

            String selectQuery = "Select * from DownloadQueueTable where bookId = ?" +
                    " order by _id DESC"
                    ;

            database = dbHelper.getWritableDatabase();
            cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(bookId)});
            if (cursor != null && cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    BookItem item = new BookItem();
                    readPart(cursor, item);
                    parts.add(item);
                }
            }
            closeCursor(cursor);

        } catch (Exception ex) {
            closeCursor(cursor);
            ex.printStackTrace();
        }

        return parts;
    }

    /**
     * Copies the seven stored columns into the given item and returns the same item. BookItem
     * fields this table does not keep retain whatever values the item already had.
     */
    private BookItem readPart(Cursor cursor, BookItem part) {
        part.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        part.setBookId(cursor.getString(cursor.getColumnIndex("bookId")));
        part.setBookName(cursor.getString(cursor.getColumnIndex("bookName")));
        part.setTitle(cursor.getString(cursor.getColumnIndex("partName")));
        part.setPartId(cursor.getString(cursor.getColumnIndex("partID")));
        part.setUniquePartId(cursor.getString(cursor.getColumnIndex("uniquePartId")));
        part.setUniquePartName(cursor.getString(cursor.getColumnIndex("uniquePartName")));
        return part;
    }
}
