/*
 * Keeps a small SQLite queue of push-message hashes in the "myBooks" table of fcmqueue.db.
 * saveHash adds a hash unless an equal one is already stored, removeHash deletes matching rows,
 * and getAllHashes lists them. Each public method opens the database into the shared database
 * field and closes it before returning; exists relies on saveHash having opened it first. saveHash
 * writes only the hash column, so rows it adds keep a null openTime.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class FcmQueueDb extends SQLiteOpenHelper {

    private SQLiteDatabase database;
    private static String tableName = "myBooks";
    private static String hashColumn = "pushHash";
    private static String timeColumn = "openTime";
    Context context;


    public FcmQueueDb(Context context) {
        // Schema version 1; onUpgrade does nothing, so a version bump would leave the table
        // unchanged.
        super(context, "fcmqueue.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_TASK_TABLE =
                "CREATE TABLE IF NOT EXISTS " + tableName + "(" +
                        "ID INTEGER PRIMARY KEY AUTOINCREMENT" +
                        "," + hashColumn + " TEXT" +
                        "," + timeColumn + " TEXT" + ");";
        db.execSQL(CREATE_TASK_TABLE);
    }

    /**
     * Returns true both when the hash is inserted and when it was already present; false only when
     * an exception occurs.
     */
    public boolean saveHash(String hash) {
        try {
            database = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(hashColumn, hash);
            if(!exists(hash)) {
                database.insert(tableName, null, values);
            }
            return true;
        } catch (Exception ee) {
            ee.printStackTrace();
            if (database != null) database.close();
            return false;
        }
        finally {
            if (database != null) database.close();
        }
    }

    /**
     * Uses the database field opened by the caller and a bound parameter; true when at least one
     * row has this hash.
     */
    private Boolean exists(String hash) {
        Boolean flag = true;
        String query = "SELECT * FROM " + FcmQueueDb.tableName + "  where " + hashColumn + " = ?";
        Cursor res = database.rawQuery(query, new String[]{String.valueOf(hash)});
        if (res != null && res.getCount() == 0) {
            flag = false;
            res.close();
        }
        else if (res != null) res.close();
        return flag;
    }


    /**
     * Returns true only when at least one row was deleted.
     */
    public boolean removeHash(String hash) {

        database = getWritableDatabase();
        if (database.delete(tableName, hashColumn + "=" + quote(hash), null) > 0) {
            database.close();
            return true;
        }
        else {
            database.close();
            return false;
        }
    }

    // wraps the value as an SQL string literal with its single quotes doubled
    private String quote(String str) {
        // null and the text "null" both become the empty literal, so they match rows holding an
        // empty hash, not rows holding NULL; "a'b" becomes 'a''b'.
        if (str == null || str.equals("null"))
            return "''";
        str = str.replace("'", "''");
        return "'" + str + "'";
    }

    /**
     * Returns an empty list when the table has no rows; the order is whatever SQLite returns,
     * since no ORDER BY is given.
     */
    public ArrayList<String> getAllHashes() {
        database = getReadableDatabase();
        Cursor res = database.rawQuery("SELECT * FROM " + tableName, null);
        ArrayList<String> resArr = new ArrayList<>();

        if (res == null || res.getCount() == 0) {
            if (res != null)
                res.close();
            database.close();
            return resArr;
        }
        while (res.moveToNext())
            resArr.add(res.getString(res.getColumnIndex(hashColumn)));
        if (res != null)
            res.close();
        database.close();
        return resArr;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {

    }

}
