/*
 * Holds one book's catalogue and reading-state fields, filled from a JSON object by applyJson
 * after resetFields has set defaults. Static helpers load a book either from a JSON file under the
 * storage root (decrypting it first when the text is not plain JSON) or from BookDatabase. They
 * also write reading state and last-modified times, post reading stats to the server and mark them
 * delivered on success, and store a string for the home-screen widget. Instance methods check the
 * format, build local file paths and compute progress, falling back to shared preferences when the
 * stored percentage is zero. Most helpers open a new BookDatabase for each call.
 */
package com.model;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.soldaria.MainActivity;
import com.dorririx.ConfigClass;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RequestParams;
import unnamed.BookDatabase;
import unnamed.ApiRequest;
import unnamed.PersianDigits;
import unnamed.ApiMethods;
import unnamed.RequestCallback;
import unnamed.DeviceKeyProvider;
import unnamed.Action;
import unnamed.BookWidgetProvider;
import unnamed.PlaybackQueue;
import unnamed.Crypto;
import unnamed.AppResources;

public class HoldBook {
    /**
     * Character codes that decodeChars turns into a string; the field is public so other classes
     * can read it.
     */
    public static int[] encodedPrefix = {'K', 'E', 'Y', '_', 'H', 'E', 'R', 'E'};
    /**
     * Character codes that decodeChars turns into the key loadBook passes to decryptString for
     * book files whose text does not start with a brace.
     */
    private static int[] encodedJsonKey = {'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R', '_', 'K', 'E', 'Y', '1'};
    /**
     * Key in the default shared preferences under which updateWidget stores the widget string and
     * getWidgetKey reads it back.
     */
    private static String widgetPrefKey = "BookOnStudyWidgetProvider";
    public String emptyString = "", type, categoryId, keywords[], format;
    public int percentage = 0;
    public String author, authorId, bookTitle, publisherTitle, description, price, paperPrice, priceReplacement, publisherId, translator, translatorId, comment;
    public int basketSize;
    public String id, bookId;
    /**
     * lastUpdate holds seconds since the epoch, taken from "last_update" or stamped by
     * markUpdated, save or saveJson; it starts at 0.
     */
    public Long tempLong, lastUpdate = 0L;
    public long tempTime;
    public boolean hadRead, reading, flagOne, flagTwo;
    public double rate;
    public String price2;
    public ViewTypes viewType;
    public String bookImage, path, fileName, narrator, narratorId, giftEmail;
    public boolean rtl, free, bought, favorite;
    public Long lastSyncTime = 0L;
    /**
     * Reading position for non-audio formats, read from "position_tmp"; audio books keep it in
     * audioPosition instead, and syncReadingStat chooses between the two with isAudio.
     */
    public float positionTmp = 0f;
    public int myRate, lastIndex = 0, rateCount, position = 0;
    public String duration = "", positionText = "0";
    public JSONObject json;
    public boolean synced = false;
    public String extraText, tempText;
    /**
     * Read only by isPartiallyPaid, which compares it with 1.
     */
    public int purchaseState = 0;
    private Action action;
    private int audioPosition = 0;
    /**
     * Set only by the two-argument constructor; save and saveJson pass it to BookDatabase, so on
     * an instance built with the no-argument constructor it is null.
     */
    Context context;
    /**
     * Used only to test whether the keywords text contains a comma before splitting it.
     */
    private CharSequence listSeparator = ",";

    /**
     * Leaves context null; use the two-argument constructor when the instance will call save or
     * saveJson.
     */
    public HoldBook() {
        resetFields();
    }

    public HoldBook(Context context, JSONObject json) {
        this.context = context;
        resetFields();
        // applyJson catches its own parse errors, so fields set before a failing key are kept and
        // the JSON is still stored below.
        applyJson(json, context);
        this.json = json;
    }

    // Builds a string from an array of character codes.
    public static String decodeChars(int[] chars) {
        // Each int is cast straight to a char, e.g. {72, 105} gives "Hi".
        StringBuilder sb = new StringBuilder();
        for (int k : chars) sb.append((char) k);

        return sb.toString();
    }

    /**
     * Delegates to Crypto.decrypt; loadBook and decodeWithKey each pass their own key.
     */
    private static String decryptString(String source, String key) {
        return Crypto.decrypt(source, key);
    }

    public static void updateWidget(Context context, String strings) {
        // The string is saved before the broadcast so the widget provider can read the new value
        // when it redraws; apply writes to disk asynchronously.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(widgetPrefKey, strings);
        editor.apply();
        Intent i = new Intent(context, BookWidgetProvider.class);
        i.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        ComponentName componentName = new ComponentName(context, BookWidgetProvider.class);
        // The ids array is empty when no widget is placed, and the broadcast is still sent.
        int ids[] = AppWidgetManager.getInstance(context).getAppWidgetIds(componentName);
        i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        context.sendBroadcast(i);
    }

    public static String getWidgetKey(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns "" if updateWidget has never stored a value.
        return prefs.getString(widgetPrefKey, "");
    }

    public static boolean hasDownloadedFiles(String bookId) {
        File folder = new File(PlaybackQueue.bookDirectory(bookId));
        // True only when the book's directory exists and lists at least one entry; list() returns
        // null for a non-directory or on an I/O error, and that counts as empty.
        return folder.exists() && folder.list() != null && folder.list().length > 0;
    }

    public static SharedPreferences getBookPreferences(Context context, String fileName) {
        // The preference file name is the hex form of the file name's hashCode, e.g. a hash of 255
        // gives "ff"; names whose hashes are equal share one file.
        return context.getSharedPreferences(Integer.toHexString(fileName.hashCode()), Context.MODE_PRIVATE);
    }

    /**
     * Reads "<bookId>.json" under the storage root into a new HoldBook; without that file it
     * returns whatever BookDatabase.getBook gives. On a read, decrypt or parse error the exception
     * is printed and the result keeps the resetFields defaults plus any fields applied before the
     * failure.
     */
    public static HoldBook loadBook(String bookId, Context context) {
        BookDatabase bookDatabase = new BookDatabase(context);

        HoldBook holdBook = new HoldBook();
        String bookDir = MainActivity.getStorageRoot();
        File file = new File(bookDir + "/" + bookId + ".json");
        if (file.exists()) {
            BufferedReader bufferedReader = null;
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
                bufferedReader = new BufferedReader(inputStreamReader);
                String line, text = "";
                while ((line = bufferedReader.readLine()) != null) {
                    // Every line is prefixed with a newline, so the text begins with "\n"; the
                    // trim below removes it before the brace check.
                    text += "\n" + line;
                }
                // Plain JSON starts with '{', anything else is stored encrypted
                if (!text.trim().startsWith("{"))
                    text = decryptString(text, decodeChars(encodedJsonKey));

                JSONObject json = new JSONObject(text);
                // holdBook came from the no-argument constructor, so its context stays null after
                // this call.
                holdBook.applyJson(json, context);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (bufferedReader != null) {
                    try {
                        // Closing the outer reader also closes the wrapped stream reader and file
                        // stream.
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            holdBook = bookDatabase.getBook(bookId);
        }

        return holdBook;
    }

    public static void saveLastRead(Context context, String bookId) {
        // Milliseconds are truncated to whole seconds, e.g. 1700000000999 becomes 1700000000.
        long now = System.currentTimeMillis() / 1000L;
        BookDatabase bookDatabase = new BookDatabase(context);
        bookDatabase.setLastModify(bookId, now);
    }

    public static String baseName(String path) {
        if (path.contains("/"))
            return path.substring(path.lastIndexOf("/") + 1);
        else
            return path;
    }

    public static void updateReadingState(Context context, String bookId, boolean reading, boolean hadRead, boolean synced) {
        BookDatabase bookDatabase = new BookDatabase(context);
        // A false synced clears the delivered flag, which only syncReadingStat's success callback
        // sets again; a true synced leaves the flag as it is.
        if (!synced) {
            bookDatabase.setDeliveredToServer(bookId, false);
        }
        bookDatabase.setReadState(bookId, reading, hadRead);
    }

    private static void markDelivered(Context context, String bookId) {
        BookDatabase bookDatabase = new BookDatabase(context);
        bookDatabase.setDeliveredToServer(bookId, true);
    }

    /**
     * Posts the stored book's state to the stat endpoint. Only a response containing an "output"
     * object marks the book delivered; any other response sends an error report, and onError does
     * nothing, so the delivered flag stays false until a later successful post.
     */
    public static void syncReadingStat(final Context context, final String bookId, final boolean reading, final boolean hadRead) {
        long now = System.currentTimeMillis() / 1000L;
        try {
            BookDatabase bookDatabase = new BookDatabase(context);
            // A missing book or any other failure while building the request is caught by the
            // outer catch and printed, and no request is sent.
            HoldBook book = bookDatabase.findBook(bookId);
            // Values come from the database copy of the book, not the caller, apart from the
            // reading and hadRead arguments.
            final RequestParams params = new RequestParams().
                    put("session", ConfigClass.getSessionId(context)).
                    put("book_id", bookId).
                    put("reading", reading ? 1 : 0).
                    put("had_read", hadRead ? 1 : 0).
                    put("position_tmp", book.isAudio() ? book.audioPosition : book.positionTmp).
                    put("last_index", book.lastIndex).
                    put("position", book.positionText).
                    put("last_sync_time", book.lastSyncTime).
                    put("last_save_passed", now - book.lastSyncTime).
                    put("percentage", book.percentage);
            // The same path string is rebuilt in the error report below so the report names the
            // endpoint that failed.
            ApiRequest apiRequest = new ApiRequest(context, String.format("user/book/%s/stat/set", bookId), "nokey", "nocache", false);
            apiRequest.callback = new RequestCallback() {
                @Override
                public void onSuccessJSONObject(JSONObject json) {
                    try {
                        // getJSONObject throws when "output" is missing or not an object, which
                        // leads to the error report instead of markDelivered.
                        json.getJSONObject("output");
                        markDelivered(context, bookId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ConfigClass.sendErrorReport(context, params.toJson(), json, String.format("user/book/%s/stat/set", bookId));
                    }
                }

                @Override
                public void onError() {

                }
            };
            apiRequest.post(params.build(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isAvailable(Context context, String bookId) {
        BookDatabase bookDatabase = new BookDatabase(context);
        // An empty id is looked up as "01".
        return bookDatabase.isRead(bookId.equals("") ? "01" : bookId);
    }

    /**
     * Uses the database percentage; only when it is 0 does it read the private preference stored
     * under ApiMethods.lastPercentKey plus the id, defaulting to 0.
     */
    public static int getPercentage(Context context, String bookId) {
        BookDatabase bookDatabase = new BookDatabase(context);
        HoldBook book = bookDatabase.getBook(bookId);
        int percentage = book.percentage;
        if (percentage == 0) {
            return context.getSharedPreferences("fidibo", Context.MODE_PRIVATE).getInt(ApiMethods.lastPercentKey + bookId, 0);
        }

        return percentage;
    }

    public static String decodeWithKey(String bookId) {
        // Builds a second key from character codes and decrypts the argument with it.
        return decryptString(bookId, decodeChars(new int[]{'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R', '_', 'K', 'E', 'Y', '2'}));
    }

    /**
     * Returns "" for an empty id. When isCrypt is false the input is first decrypted by
     * decodeWithKey; the result is then encrypted with the device key from DeviceKeyProvider. Each
     * call appends two entries to ConfigClass.selectedBookIds, one holding the id and one holding
     * the device key.
     */
    public static String cipherString(final Context context, String bookId, boolean isCrypt) {
        if (bookId.equals(""))
            return "";

        if (!isCrypt)
            bookId = decodeWithKey(bookId);

        ConfigClass.selectedBookIds.add("2: " + bookId);
        DeviceKeyProvider deviceKeyProvider = new DeviceKeyProvider(context);
        String dPass = deviceKeyProvider.deviceKey(context);
        ConfigClass.selectedBookIds.add("3:" + "dPass: " + dPass);
        return deviceKeyProvider.encrypt(bookId, dPass);
    }

    public static int getBookCount(Context context, String bookId) {
        BookDatabase bookDatabase = new BookDatabase(context);

        // Returns the stored book's audioPosition; getProgress uses this as the progress of an
        // audio book.
        return bookDatabase.findBook(bookId).getAudioPosition();
    }

    public static void setFlag(Context context, String bookId, boolean flag) {
        BookDatabase bookDatabase = new BookDatabase(context);
        // Writes the flag through BookDatabase.setSyncFromServer.
        bookDatabase.setSyncFromServer(bookId, flag);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public int getAudioPosition() {
        return audioPosition;
    }

    public void setAudioPosition(int audioPosition) {
        this.audioPosition = audioPosition;
    }

    /**
     * Runs on an AsyncTask, deleting each direct child of the book directory and then the
     * directory itself; bookId is read when the task runs, not when the method is called.
     */
    public void deleteLocalFiles() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                File dir = new File(PlaybackQueue.bookDirectory(bookId));
                String[] children = dir.list();
                // dir.list() is null when the directory is absent, so nothing is deleted in that
                // case.
                if (children != null) {
                    for (String child : children) {
                        new File(dir.getPath(), child).delete();
                    }
                    dir.delete();
                }
                return null;
            }
        }.execute();
    }

    public boolean isAudio() {
        // Matches only "audio" or "AUDIO"; format must not be null, which resetFields and
        // applyJson keep true by using "".
        if (format.equals("audio") || format.equals("AUDIO")) return true;
        else return false;
    }

    public void markUpdated(Context context, String bookId) {
        // Same effect as saveLastRead, but the seconds value is also kept in lastUpdate.
        lastUpdate = System.currentTimeMillis() / 1000L;
        BookDatabase bookDatabase = new BookDatabase(context);
        bookDatabase.setLastModify(bookId, lastUpdate);
    }

    /**
     * Gives every string field a non-null default so the equals checks on format and price cannot
     * hit null. rtl and flagOne start true, paperPrice and positionText start at "0", and action
     * wraps an empty JSON object. It must run before applyJson, which only overwrites keys the
     * JSON contains.
     */
    private void resetFields() {
        id = "";
        bookTitle = "";
        keywords = null;
        author = "";
        authorId = "";
        bookImage = "";
        publisherTitle = "";
        publisherId = "";
        price = "";
        comment = "";
        paperPrice = "0";
        priceReplacement = "";
        description = "";
        price2 = "";
        bookId = "";
        path = "";
        fileName = "";
        extraText = "";
        translator = "";
        translatorId = "";
        categoryId = "";
        narrator = "";
        narratorId = "";
        tempLong = 0L;
        tempTime = 0L;
        viewType = ViewTypes.adapter_layout_card_grid;
        duration = "";
        rtl = true;
        free = false;
        bought = false;
        favorite = false;
        reading = false;
        hadRead = false;
        flagOne = true;
        flagTwo = false;
        rate = 0;
        myRate = 0;
        basketSize = 0;
        tempText = "";
        type = "";
        format = "";
        giftEmail = "";
        positionText = "0";
        setAction(new Action(new JSONObject()));
    }

    /**
     * Only keys that are present overwrite fields, except type, format, translator and
     * translatorId, which become "" when absent. A NumberFormatException or JSONException stops
     * parsing at the failing key, keeps the fields set so far and logs the message.
     */
    private void applyJson(final JSONObject obj, Context context) {
        try {
            if (obj.has("id"))
                id = obj.getString("id");

            if (obj.has("book_id"))
                bookId = obj.getString("book_id");

            if (obj.has("author"))
                author = obj.getString("author");

            if (obj.has("author_id"))
                authorId = obj.getString("author_id");

            if (obj.has("book_title"))
                bookTitle = obj.getString("book_title");

            if (obj.has("keywords") && obj.getString("keywords").length() > 0) {
                // Newlines are removed and the text is split on commas, e.g. "a,null, b" becomes
                // ["a", "", " b"]; entries are not trimmed, and only those that trim to "null" are
                // blanked.
                String keyword = obj.getString("keywords").replace("\n", "");
                if (keyword.contains(listSeparator))
                    keywords = keyword.split(",");
                else keywords = new String[]{keyword};

                for (int i = 0; i < keywords.length; i++) {
                    if (keywords[i] != null && keywords[i].trim().equals("null")) {
                        keywords[i] = "";
                    }
                }
            }
            if (obj.has("category_id")) {
                categoryId = obj.getString("category_id");
            }

            if (obj.has("duration")) {
                duration = obj.getString("duration");
            }

            if (obj.has("description")) {
                description = obj.getString("description");
            }

            if (obj.has("price")) {
                price = obj.getString("price");
            }

            if (obj.has("comment")) {
                comment = obj.getString("comment");
            }

            if (obj.has("paper_price")) {
                paperPrice = obj.getString("paper_price");
            }

            if (obj.has("price2")) {
                price2 = obj.getString("price2");
            }

            if (obj.has("price_replacement")) {
                priceReplacement = obj.getString("price_replacement");
            }

            if (obj.has("publisher_title")) {
                publisherTitle = obj.getString("publisher_title");
            }

            if (obj.has("publisher_id")) {
                publisherId = obj.getString("publisher_id");
            }

            if (obj.has("narrator")) {
                narrator = obj.getString("narrator");
            }

            if (obj.has("narrator_id")) {
                narratorId = obj.getString("narrator_id");
            }

            if (obj.has("path")) {
                path = obj.getString("path");
                // fileName is the last path segment, e.g. "books/x/file.epub" gives "file.epub";
                // without a slash, lastIndexOf returns -1 and the whole path is kept.
                fileName = path.substring(path.lastIndexOf("/") + 1);
            }

            if (obj.has("translator")) {
                translator = obj.getString("translator");
            }

            if (obj.has("rtl")) {
                // getInt throws on a non-numeric value, which aborts all later keys; only 1 gives
                // true.
                rtl = obj.getInt("rtl") == 1;
            }

            if (obj.has("free")) {
                free = obj.getBoolean("free");
            }

            if (obj.has("bought")) {
                bought = obj.getBoolean("bought");
            }

            if (obj.has("last_update")) {
                try {
                    // Parsed in the device's default time zone and stored in seconds; a parse
                    // failure is caught here, so only lastUpdate is skipped.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = simpleDateFormat.parse(obj.getString("last_update"));
                    Long last_update = (new Timestamp(date.getTime())).getTime() / 1000L;
                    lastUpdate = last_update;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (obj.has("favorite")) {
                // favorite needs the exact text "true", while reading and had_read below need "1".
                favorite = obj.getString("favorite").equals("true");
            }

            if (obj.has("reading")) {
                reading = obj.getString("reading").equals("1");
            }

            if (obj.has("had_read")) {
                hadRead = obj.getString("had_read").equals("1");
            }
            type = obj.has("type") ? obj.getString("type") : "";
            // format has to be known before the image choice and the position_tmp routing below,
            // so it is read here.
            format = obj.has("format") ? obj.getString("format") : "";

            // Audio books take the square image key, other formats the plain one; if the chosen
            // key is absent, bookImage keeps its previous value.
            if (format.equals("audio") || format.equals("AUDIO")) {
                if (obj.has("book_image_square")) {
                    bookImage = obj.getString("book_image_square");
                }
            } else {
                if (obj.has("book_image")) {
                    bookImage = obj.getString("book_image");
                }
            }

            translator = obj.has("translator") ? obj.getString("translator") : "";
            translatorId = obj.has("translator_id") ? obj.getString("translator_id") : "";

            // A free book's prices are forced to "0" whatever the JSON said, so getPriceText shows
            // the free label.
            if (free) {
                price = "0";
                price2 = "0";
            }
            if (obj.has("rate")) {
                // A non-numeric rate throws NumberFormatException and skips every key after this
                // one.
                rate = Double.parseDouble(obj.getString("rate"));
            }
            if (obj.has("position_tmp")) {
                // The literal text "null" is skipped. Audio positions are parsed as ints, e.g.
                // "120" gives 120, while "12.5" throws; other formats accept decimals.
                if (obj.getString("position_tmp") != null && !"null".equals(obj.getString("position_tmp"))) {
                    if (format.equals("audio") || format.equals("AUDIO")) {
                        audioPosition = Integer.valueOf(obj.getString("position_tmp"));
                    } else {
                        positionTmp = Float.valueOf(obj.getString("position_tmp"));
                    }
                }
            }
            if (obj.has("last_index")) {
                if (obj.getString("last_index") != null && !"null".equals(obj.getString("last_index"))) {
                    // getInt also accepts a numeric string such as "7", so last_index may arrive
                    // quoted.
                    lastIndex = obj.getInt("last_index");
                }
            }
            if (obj.has("percentage")) {
                if (obj.getString("percentage") != null && !"null".equals(obj.getString("percentage"))) {
                    percentage = obj.getInt("percentage");
                }
            }
            if (obj.has("rate_count")) {
                rateCount = obj.getInt("rate_count");
            }

            if (obj.has("my_rate")) {
                myRate = obj.getInt("my_rate");
            }

            if (obj.has("basket_size")) {
                basketSize = obj.getInt("basket_size");
            }
            if (obj.has("gift_email"))
                giftEmail = obj.getString("gift_email");

            // The isNull check keeps a JSON null away from getJSONObject; otherwise the empty
            // Action from resetFields stays.
            if (obj.has("action") && !obj.isNull("action")) {
                setAction(new Action(obj.getJSONObject("action")));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Log.d("holdBook", e.getMessage() + "  1");
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("holdBook", e.getMessage() + "  2");
        }
    }

    public boolean hasNoTranslator() {

        // Null, empty and the literal text "null" all count as having no translator.
        return translator == null || translator.length() == 0 || translator.equals("null");
    }

    public boolean isEpub() {
        return format.equals("epub");
    }

    public boolean isPdf() {
        return format.equals("pdf");
    }

    /**
     * Parses the JSON into a fresh HoldBook. If its bookId is not stored, it is inserted with 1,
     * and lastUpdate is stamped when this instance (not the parsed one) isBuyable. If the book is
     * stored, it is either fully updated or only marked as a user book, depending on
     * updateUserBook.
     */
    public void saveJson(JSONObject json, boolean updateUserBook) {
        HoldBook holdBook = new HoldBook();
        BookDatabase bookDatabase = new BookDatabase(context);
        holdBook.applyJson(json, context);
        if (!bookDatabase.hasBook(holdBook.bookId)) {
            if (isBuyable()) {
                holdBook.lastUpdate = System.currentTimeMillis() / 1000L;
            }
            bookDatabase.insertBook(holdBook, 1);
        } else {
            if (!updateUserBook) {
                bookDatabase.updateBook(holdBook);
            } else {
                bookDatabase.setUserBook(holdBook.bookId, 1);
            }
        }
    }

    /**
     * Inserts this book with 0 when it is not stored yet; otherwise only its favorite flag is
     * written, and other changed fields are not saved.
     */
    public void save() {
        BookDatabase bookDatabase = new BookDatabase(context);
        if (!bookDatabase.hasBook(bookId)) {
            if (isBuyable()) {
                lastUpdate = System.currentTimeMillis() / 1000L;
            }
            bookDatabase.insertBook(this, 0);
        } else {
            bookDatabase.setFavorite(bookId, favorite);
        }
    }

    /**
     * Audio books count as openable when their download directory has entries; other formats need
     * fileName to exist under the storage root.
     */
    public boolean isOpenable() {
        if (isAudio()) {
            return hasLocalFiles();
        } else {
            File f = new File(MainActivity.getStorageRoot() + "/" + fileName);
            return f.exists();
        }

    }

    public boolean hasLocalFiles() {
        return hasDownloadedFiles(bookId);
    }

    public CharSequence getPriceText(Context context) {
        // Compares the price text with "0", which applyJson sets for free books; other values are
        // formatted by PersianDigits.formatToman.
        if (price.equals("0")) return context.getResources().getString(AppResources.Strings.free);
        else return PersianDigits.formatToman(price);
    }

    /**
     * Prefers "<fileName>.jpg" under the storage root. If that file is missing but fileName exists
     * as a path on its own (relative to the process's working directory), fileName is returned
     * instead; if neither exists, the .jpg path is still returned.
     */
    public String getCoverPath() {
        String path = MainActivity.getStorageRoot() + "/" + fileName + ".jpg";
        File f = new File(path);
        String oldCover = fileName;
        File fOld = new File(oldCover);
        if (!f.exists() && fOld.exists()) {
            path = oldCover;
        }
        return path;
    }

    public String getLocalFilePath() {
        // Gives the same path as getLocalPath.
        return MainActivity.getStorageRoot() + "/" + fileName;
    }

    public String getLocalPath() {
        return MainActivity.getStorageRoot() + "/" + fileName;
    }

    /**
     * Audio returns the stored audio position, and PDF returns getPercentage with fileName passed
     * as the id. EPUB uses percentage, or when that is 0 the "percent:" int from the book's hashed
     * preference file, which is -1 when absent. Any other format returns 0.
     */
    public float getProgress(Context context) {
        if (isAudio()) {
            return getBookCount(context, bookId);
        } else if (isPdf()) {
            return getPercentage(context, fileName);
        } else if (isEpub()) {
            float percent;
            if (percentage == 0) {
                percent = (float) getBookPreferences(context, fileName).getInt("percent:", -1);
            } else {
                percent = percentage;
            }

            return percent;
        }
        return 0;
    }

    public boolean isSample() {
        // A book counts as a sample whenever its file name contains "sample".
        return fileName.contains("sample");
    }

    public boolean isBuyable() {
        // Only a book that is not bought, not free and not synced counts as buyable; save and
        // saveJson use this to stamp lastUpdate on first insert.
        return !bought && !free && !synced;
    }

    public boolean isPartiallyPaid() {
        // True when purchaseState is 1 and the book is bought or free.
        return (bought || free) && purchaseState == 1;
    }

    /**
     * resetFields picks adapter_layout_card_grid as the default.
     */
    enum ViewTypes {
        adapter_layout_lib_grid,
        adapter_layout_card_grid_store_multishelf,
        adapter_layout_card_grid,
        adapter_layout_card_list_section
    }
}
