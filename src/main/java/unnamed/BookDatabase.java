package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.model.HoldBook;

import java.util.ArrayList;

/**
 * The app's store of HoldBook rows, one per book id. user_book marks the books of the user's
 * library (favourites alone are kept with 0). HoldBook.emptyString holds the stored key (pk),
 * tempLong the expected CRC, tempText the raps text and synced the plus-mode flag. Every instance
 * shares one open database, since callers make one wherever they need it and never close it.
 */
public class BookDatabase {
    private static final String DB_NAME = "books.db";
    private static final String TABLE = "books";
    private static Helper helper;

    public BookDatabase(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (BookDatabase.class) {
            if (helper == null || helper.context != app) helper = new Helper(app);
        }
    }

    public static synchronized void deleteDatabase(Context context) {
        if (helper != null) helper.close();
        helper = null;
        context.deleteDatabase(DB_NAME);
    }

    private static SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    private static class Helper extends SQLiteOpenHelper {
        final Context context;

        Helper(Context context) {
            super(context, DB_NAME, null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (book_id TEXT PRIMARY KEY, id TEXT, book_title TEXT, author TEXT,"
                    + " author_id TEXT, publisher_title TEXT, publisher_id TEXT, translator TEXT, translator_id TEXT,"
                    + " narrator TEXT, narrator_id TEXT, category_id TEXT, description TEXT, price TEXT, price2 TEXT,"
                    + " paper_price TEXT, price_replacement TEXT, book_image TEXT, path TEXT, file_name TEXT, format TEXT,"
                    + " type TEXT, duration TEXT, rate REAL, rtl INTEGER, free INTEGER, bought INTEGER, favorite INTEGER,"
                    + " reading INTEGER DEFAULT 0, had_read INTEGER DEFAULT 0, last_update INTEGER DEFAULT 0,"
                    + " user_book INTEGER DEFAULT 0, delivered INTEGER DEFAULT 1, sync_from_server INTEGER DEFAULT 0,"
                    + " crc INTEGER DEFAULT 0, pk TEXT DEFAULT '', raps TEXT DEFAULT '', plus_mode INTEGER DEFAULT 0,"
                    + " last_index INTEGER DEFAULT 0, percentage INTEGER DEFAULT 0, position_tmp REAL DEFAULT 0,"
                    + " audio_position INTEGER DEFAULT 0, position_text TEXT DEFAULT '0', last_sync_time INTEGER DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /** The columns a book brings from the server. */
    private ContentValues serverValues(HoldBook b) {
        ContentValues v = new ContentValues();
        v.put("book_id", b.bookId);
        v.put("id", b.id);
        v.put("book_title", b.bookTitle);
        v.put("author", b.author);
        v.put("author_id", b.authorId);
        v.put("publisher_title", b.publisherTitle);
        v.put("publisher_id", b.publisherId);
        v.put("translator", b.translator);
        v.put("translator_id", b.translatorId);
        v.put("narrator", b.narrator);
        v.put("narrator_id", b.narratorId);
        v.put("category_id", b.categoryId);
        v.put("description", b.description);
        v.put("price", b.price);
        v.put("price2", b.price2);
        v.put("paper_price", b.paperPrice);
        v.put("price_replacement", b.priceReplacement);
        v.put("book_image", b.bookImage);
        v.put("path", b.path);
        v.put("file_name", b.fileName);
        v.put("format", b.format);
        v.put("type", b.type);
        v.put("duration", b.duration);
        v.put("rate", b.rate);
        v.put("rtl", b.rtl ? 1 : 0);
        v.put("free", b.free ? 1 : 0);
        v.put("bought", b.bought ? 1 : 0);
        v.put("favorite", b.favorite ? 1 : 0);
        v.put("reading", b.reading ? 1 : 0);
        v.put("had_read", b.hadRead ? 1 : 0);
        v.put("last_update", b.lastUpdate);
        v.put("last_index", b.lastIndex);
        v.put("percentage", b.percentage);
        v.put("position_tmp", b.positionTmp);
        v.put("audio_position", b.getAudioPosition());
        v.put("position_text", b.positionText);
        return v;
    }

    private HoldBook toBook(Cursor c) {
        HoldBook b = new HoldBook();
        b.bookId = text(c, "book_id");
        b.id = text(c, "id");
        b.bookTitle = text(c, "book_title");
        b.author = text(c, "author");
        b.authorId = text(c, "author_id");
        b.publisherTitle = text(c, "publisher_title");
        b.publisherId = text(c, "publisher_id");
        b.translator = text(c, "translator");
        b.translatorId = text(c, "translator_id");
        b.narrator = text(c, "narrator");
        b.narratorId = text(c, "narrator_id");
        b.categoryId = text(c, "category_id");
        b.description = text(c, "description");
        b.price = text(c, "price");
        b.price2 = text(c, "price2");
        b.paperPrice = text(c, "paper_price");
        b.priceReplacement = text(c, "price_replacement");
        b.bookImage = text(c, "book_image");
        b.path = text(c, "path");
        b.fileName = text(c, "file_name");
        b.format = text(c, "format");
        b.type = text(c, "type");
        b.duration = text(c, "duration");
        b.rate = c.getDouble(c.getColumnIndex("rate"));
        b.rtl = flag(c, "rtl");
        b.free = flag(c, "free");
        b.bought = flag(c, "bought");
        b.favorite = flag(c, "favorite");
        b.reading = flag(c, "reading");
        b.hadRead = flag(c, "had_read");
        b.lastUpdate = c.getLong(c.getColumnIndex("last_update"));
        b.tempLong = c.getLong(c.getColumnIndex("crc"));
        b.emptyString = text(c, "pk");
        b.tempText = text(c, "raps");
        b.synced = flag(c, "plus_mode");
        b.lastIndex = c.getInt(c.getColumnIndex("last_index"));
        b.percentage = c.getInt(c.getColumnIndex("percentage"));
        b.positionTmp = c.getFloat(c.getColumnIndex("position_tmp"));
        b.setAudioPosition(c.getInt(c.getColumnIndex("audio_position")));
        b.positionText = text(c, "position_text");
        b.lastSyncTime = c.getLong(c.getColumnIndex("last_sync_time"));
        return b;
    }

    private static String text(Cursor c, String column) {
        String s = c.getString(c.getColumnIndex(column));
        return s == null ? "" : s;
    }

    private static boolean flag(Cursor c, String column) {
        return c.getInt(c.getColumnIndex(column)) == 1;
    }

    private ArrayList<HoldBook> query(String where, String... args) {
        ArrayList<HoldBook> books = new ArrayList<>();
        Cursor c = db().query(TABLE, null, where, args.length == 0 ? null : args,
                null, null, "last_update DESC");
        try {
            while (c.moveToNext()) books.add(toBook(c));
        } finally {
            c.close();
        }
        return books;
    }

    private void set(String bookId, ContentValues values) {
        db().update(TABLE, values, "book_id = ?", new String[]{bookId});
    }

    private void set(String bookId, String column, Object value) {
        ContentValues v = new ContentValues();
        if (value instanceof Boolean) v.put(column, (Boolean) value ? 1 : 0);
        else if (value instanceof Long) v.put(column, (Long) value);
        else if (value instanceof Integer) v.put(column, (Integer) value);
        else if (value instanceof Double) v.put(column, (Double) value);
        else v.put(column, value == null ? "" : value.toString());
        set(bookId, v);
    }

    /** The stored book, or null when there is none. */
    public HoldBook findBook(String bookId) {
        ArrayList<HoldBook> books = query("book_id = ?", bookId);
        return books.isEmpty() ? null : books.get(0);
    }

    /** The stored book, or an empty HoldBook when there is none. */
    public HoldBook getBook(String bookId) {
        HoldBook book = findBook(bookId);
        return book != null ? book : new HoldBook();
    }

    public boolean hasBook(String bookId) {
        return findBook(bookId) != null;
    }

    public void insertBook(HoldBook book, int userBook) {
        ContentValues v = serverValues(book);
        v.put("user_book", userBook);
        v.put("crc", book.tempLong);
        v.put("pk", book.emptyString);
        v.put("raps", book.tempText);
        v.put("plus_mode", book.synced ? 1 : 0);
        db().insertWithOnConflict(TABLE, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Rewrites the server columns of a library book; the local key, CRC and flags stay. */
    public void updateBook(HoldBook book) {
        ContentValues v = serverValues(book);
        v.put("user_book", 1);
        set(book.bookId, v);
    }

    public void deleteBook(String bookId) {
        db().delete(TABLE, "book_id = ?", new String[]{bookId});
    }

    public void setUserBook(String bookId, int userBook) {
        set(bookId, "user_book", userBook);
    }

    public void setFavorite(String bookId, boolean favorite) {
        set(bookId, "favorite", favorite);
    }

    public void setLastModify(String bookId, long lastUpdate) {
        set(bookId, "last_update", lastUpdate);
    }

    public void setDeliveredToServer(String bookId, boolean delivered) {
        set(bookId, "delivered", delivered);
    }

    public void setReadState(String bookId, boolean reading, boolean hadRead) {
        ContentValues v = new ContentValues();
        v.put("reading", reading ? 1 : 0);
        v.put("had_read", hadRead ? 1 : 0);
        set(bookId, v);
    }

    public boolean isRead(String bookId) {
        HoldBook book = findBook(bookId);
        return book != null && book.hadRead;
    }

    public void setSyncFromServer(String bookId, boolean sync) {
        set(bookId, "sync_from_server", sync);
    }

    public boolean isSyncFromServer(String bookId) {
        Cursor c = db().query(TABLE, new String[]{"sync_from_server"}, "book_id = ?",
                new String[]{bookId}, null, null, null);
        try {
            return c.moveToFirst() && c.getInt(0) == 1;
        } finally {
            c.close();
        }
    }

    public void setCrc(String bookId, String crc) {
        set(bookId, "crc", Long.valueOf(crc));
    }

    public void setPk(String bookId, String pk) {
        set(bookId, "pk", pk);
    }

    public void setRaps(String bookId, String raps) {
        set(bookId, "raps", raps);
    }

    public void setPlusMode(String bookId, boolean plusMode) {
        set(bookId, "plus_mode", plusMode);
    }

    public void setFileName(String bookId, String fileName) {
        set(bookId, "file_name", fileName);
    }

    /** The audio part (last index) and the seconds played in it. */
    public void setLastIndexAndPercent(String bookId, String fileId, double position) {
        ContentValues v = new ContentValues();
        try {
            v.put("last_index", Integer.parseInt(fileId));
        } catch (NumberFormatException e) {
            v.put("last_index", 0);
        }
        v.put("position_tmp", position);
        set(bookId, v);
    }

    /** The whole-book percent of an audio book, read back as its audio position (getProgress). */
    public void setAudioTotalPercent(String bookId, int percent) {
        set(bookId, "audio_position", percent);
    }

    public ArrayList<HoldBook> getAllBooks() {
        return query(null);
    }

    public ArrayList<HoldBook> getUserBooks() {
        return query("user_book = 1");
    }

    public ArrayList<HoldBook> getReadingBooks() {
        return query("reading = 1");
    }

    public ArrayList<HoldBook> getReadBooks() {
        return query("had_read = 1");
    }

    public ArrayList<HoldBook> getAudioBooks() {
        return query("user_book = 1 AND format IN ('audio', 'AUDIO')");
    }

    public ArrayList<HoldBook> getFavorites() {
        return query("favorite = 1");
    }

    public ArrayList<HoldBook> getPlusBooks() {
        return query("plus_mode = 1");
    }

    public ArrayList<HoldBook> getUndeliveredBooks() {
        return query("delivered = 0");
    }
}
