/*
 * Static hub shared across the app for session and device state, the home menu config, logout and
 * data wipe, basket updates, book download requests and fragment navigation. Nearly all persisted
 * values go through SharedPreferences, mostly the "fidibo" file, with plus-mode and per-book slots
 * kept in separate files. The startup call sendAppStart posts device and version data to
 * "app/start", then writes the returned session, device token, device id, plus-mode flags, pay
 * type, basket size, popup and update config into preferences and the public static fields below.
 * Other screens read those fields and getters afterwards. clearAppData is the shared wipe path,
 * used both by a forced logout from startup and by logoutUser.
 */
package com.dorririx;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;

import com.adapter.AdapterForGridInLibrary;
import com.briteTec.fragments.FragmentMainAudioBook;
import com.prireTra.BookOverview;
import com.soldaria.MainActivity;
import com.model.HoldBook;

import java.io.File;
import java.io.FilenameFilter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequest;
import unnamed.ApiUrls;
import unnamed.App;
import unnamed.AppResources;
import unnamed.Action;
import unnamed.BookDatabase;
import unnamed.BookGridFragment;
import unnamed.CategoryPagerFragment;
import unnamed.CoreBookPlayDao;
import unnamed.DownloadQueueStore;
import unnamed.MenuConfig;
import unnamed.MessageToast;
import unnamed.PersianDigits;
import unnamed.PushRegistration;
import unnamed.RecentPlayStore;
import unnamed.RequestCallback;
import unnamed.RequestParams;
import unnamed.TwoButtonDialog;
import unnamed.VitrinFragment;

@SuppressWarnings("CanBeFinal")
public class ConfigClass {
    /**
     * These three are set only by initAppInfo; appKey is also appended to firstUseKeyBase there.
     */
    public static String appKey;
    public static String appChannel;
    public static String appSignature;

    public static String pdfActivityClassName = "fidibo.com.pdfnew.PDFActivity";
    public static String codeTwo = "2";
    public static String codeThree = "3";
    public static String codeFour = "4";
    public static String codeFive = "5";
    public static String codeSeven = "7";
    public static String codeSix = "6";
    public static String codeTen = "10";
    public static String codeEleven = "11";
    public static String codeTwelve = "12";
    public static String codeThirteen = "13";
    public static String codeFourteen = "14";
    public static String codeFifteen = "15";
    public static String codeNineteen = "19";
    public static String codeTwentyOne = "21";
    public static String codeTwentyTwo = "22";
    public static String codeTwentyThree = "23";
    public static String codeThirtyOne = "31";
    public static String codeThirtyTwo = "32";
    public static String codeOne = "1";


    public static String cdnBaseUrl = "https://cdn.bookstore.example";
    /**
     * Set by sendAppStart from the response's output.popup object, and left null when that key is
     * absent.
     */
    public static JSONObject popupConfig = null;

    /**
     * Set by sendAppStart from output.update; when the response has no update object, it stays at
     * its previous value and downloaded update files are removed instead.
     */
    public static JSONObject updateConfig = null;


    /**
     * alertMessage and updateUrl are written together by sendAppStart, and only when output.alert
     * is a non-empty string.
     */
    public static String alertMessage = "";

    public static String updateUrl = "";

    public static int cachedState = -1;

    public static ArrayList<HoldBook> holdBooks = new ArrayList<>();

    /**
     * True only when payType holds the non-default constant, which sendAppStart sets from the
     * server's PayType string.
     */
    public static boolean isCafebazaar() {
        return ConfigClass.payType == PayType.Cafebazaar;
    }

    public enum PayType {
        Cafebazaar,
        fidibo
    }

    /**
     * Starts at the default constant and is switched only by an exact name match in the app/start
     * response.
     */
    public static PayType payType = PayType.fidibo;

    public enum CallingSourceSelector {
        retry,
        splash,
        other
    }

    public static String lastSearchQuery = "";
    /**
     * Holds the last count reported by "basket/item/store" or by app/start's basket_size,
     * whichever arrived last.
     */
    public static int basketItemCount = 0;
    public static int downloadCount = 0;
    public static int userId;
    public static String userCredit = "";
    public static String basketItemsCredit = "";


    public static boolean isLoading = false;


    public static ArrayList<String> selectedBookIds = new ArrayList<>();

    public static HashMap<String, HoldBook> bookCache = new HashMap<>();

    /**
     * Called once with true when app/start completed and its state was stored, or with false on a
     * request error or a JSON parse failure.
     */
    public interface SimpleEventListener {
        void DoSimpleEvent(boolean bool);
    }

    /**
     * Derives the physical diagonal in inches from pixel counts and the per-axis dpi. The result
     * is true exactly when the diagonal is at least 7 inches. Example: 1200x1920 px at 240 dpi
     * gives 5 x 8 inches, sqrt(25 + 64) ≈ 9.43, so it returns true.
     */
    public static boolean isTabletScreen(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        float widthDpi = dm.xdpi;
        float heightDpi = dm.ydpi;
        float widthInches = widthPixels / widthDpi;
        float heightInches = heightPixels / heightDpi;
        double diagonalInches = Math.sqrt((widthInches * widthInches) + (heightInches * heightInches));
        boolean check1 = diagonalInches >= 10;
        boolean check2 = diagonalInches >= 7.0;
        return check1 || check2;
    }

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Whole seconds since the epoch; the integer division drops the milliseconds.
     */
    public static long currentUnixTime() {
        return System.currentTimeMillis() / 1000L;
    }


    /**
     * Treats as invalid a missing value, the literal text "null", and any id shorter than two
     * characters. The empty default from getSessionId therefore counts as invalid.
     */
    public static boolean isSessionInvalid(Context context) {
        String sessionId = getSessionId(context);
        return sessionId == null || sessionId.equals("null") || sessionId.length() < 2;
    }


    /**
     * Casts context to MainActivity, so it must be called with that activity. The page mode is set
     * at once, before the posted transaction in showFragment has run.
     */
    public static void openBookOverview(final Context context, HoldBook holdBook) {

        Fragment fragment = BookOverview.newInstanceFromBook(holdBook, false);
        showFragment(context, fragment);
        ((MainActivity) context).currentPageMode = MainActivity.PageMode.bookOverView;
    }

    /**
     * Posts the transaction through a Handler built on the calling thread's Looper, so it runs
     * after the current message has finished.
     */
    public static void showFragment(final Context context, final Fragment fragment) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // The fragment's simple class name serves as both the transaction tag and the
                // back-stack entry name.
                String backStateName = fragment.getClass().getSimpleName();

                // A new fragment of the same class as the one already shown is skipped.
                // BookOverview and BookGridFragment are the exception and can stack on top of
                // themselves.
                Fragment currentFragment = fragmentManager.findFragmentById(AppResources.Ids.frame_container);
                if (currentFragment == null ||
                        currentFragment instanceof BookOverview ||
                        currentFragment instanceof BookGridFragment ||
                        !fragment.getClass().getSimpleName().equals(currentFragment.getClass().getSimpleName())) {
                    try {
                        // Flag 0 pops down to the named entry and keeps it on top. Only
                        // VitrinFragment and CategoryPagerFragment entries get a name below, so
                        // other classes are never found here and are always added fresh.
                        boolean fragmentPopped = fragmentManager.popBackStackImmediate(backStateName, 0);
                        if (!fragmentPopped) { //fragment not in back stack, create it.
                            fragmentTransaction.add(AppResources.Ids.frame_container, fragment, backStateName);

                            // Every added fragment goes on the back stack, but only the two listed
                            // classes under a name, which makes them reachable by the pop above.
                            fragmentTransaction.addToBackStack((fragment instanceof VitrinFragment || fragment instanceof CategoryPagerFragment) ? backStateName : null);
                            // Allowing state loss keeps the commit from throwing when it runs
                            // after the activity has saved its state.
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sends an app-defined broadcast with the event name and the stored user id, which is -1 when
     * no user has been saved.
     */
    public static void sendEventBroadcast(Context context, String evName) {
        Intent intentFor = new Intent("RECEIVER_CUSTOM_EV");
        intentFor.putExtra("evName", evName);
        try {
            intentFor.putExtra("uId", getUserId(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        context.sendBroadcast(intentFor);
    }

    /**
     * Starts from the built-in JSON default and replaces it with the config that
     * fetchFidiboxSetting stored for the current mode. The plus-mode flag chooses between
     * "plusMainConfig" and "fidiboMainConfig". It returns null if the chosen JSON fails to parse.
     */
    public static MenuConfig getMainConfig(Context context) {
        boolean isPlusMode = isPlusMode(context);
        MenuConfig menuConfig = null;
        try {
            // Built-in fallback menu config, with keys version, tree, smartTree, order, filter and
            // search_tab, used until a server config has been stored.
            String accessTokenString = "{\"version\":{\"ios\":\"7.2\",\"windows\":\"1.1\",\"android\":\"6.5.0\"},\"tree\":{\"tab_title\":{\"audio\":\"صوتی\",\"book\":\"کتاب\",\"education\":\"درسی\"}},\"smartTree\":[{\"title\":\"کتاب\",\"order\":1,\"id\":1,\"action\":\"\\/general\\/categories\",\"input\":\"\",\"filter\":\"\"},{\"title\":\"صوتی\",\"order\":2,\"id\":2,\"action\":\"\\/general\\/categories\",\"input\":\"AUDIO\",\"filter\":\"AUDIO\"},{\"title\":\"درسی\",\"order\":3,\"id\":3,\"action\":\"\\/general\\/categories\",\"input\":\"education\",\"filter\":\"\"}],\"order\":[{\"id\":\"smart\",\"title\":\"نمایش هوشمند\"},{\"id\":\"best_seller_of_week\",\"title\":\"پرفروش\u200cهای هفته\"},{\"id\":\"best_seller\",\"title\":\"پرفروش\u200cترین\u200cها\"},{\"id\":\"recent\",\"title\":\"تازه\u200cهای کتابینو\"},{\"id\":\"recent_publish\",\"title\":\"تازه\u200cهای نشر\"},{\"id\":\"comment\",\"title\":\"بحث برانگیزها\"}],\"filter\":[{\"id\":null,\"title\":\"همه\"},{\"id\":\"AUDIO\",\"title\":\"صوتی\"},{\"id\":\"PDF\",\"title\":\"PDF\"},{\"id\":\"FREE\",\"title\":\"رایگان\"}],\"search_tab\":[{\"type\":\"book\",\"action\":{\"label\":\"بیشتر\",\"view\":\"book_list\",\"filter\":[],\"order\":null,\"page\":null,\"size\":null,\"method\":\"\\/search\",\"type\":\"search_book\",\"input\":[{\"key\":\"type\",\"value\":\"book\"}]},\"title\":\"کتاب\"},{\"type\":\"author\",\"action\":{\"label\":\"بیشتر\",\"view\":\"item_list\",\"filter\":[],\"order\":null,\"page\":null,\"size\":null,\"method\":\"\\/search\",\"type\":\"search_author\",\"input\":[{\"key\":\"type\",\"value\":\"author\"}]},\"title\":\"نویسنده\"},{\"type\":\"publisher\",\"action\":{\"label\":\"بیشتر\",\"view\":\"item_list\",\"filter\":[],\"order\":null,\"page\":null,\"size\":null,\"method\":\"\\/search\",\"type\":\"search_publisher\",\"input\":[{\"key\":\"type\",\"value\":\"publisher\"}]},\"title\":\"ناشر\"},{\"type\":\"category\",\"action\":{\"label\":\"بیشتر\",\"view\":\"item_list\",\"filter\":[],\"order\":null,\"page\":null,\"size\":null,\"method\":\"\\/search\",\"type\":\"search_category\",\"input\":[{\"key\":\"type\",\"value\":\"category\"}]},\"title\":\"دسته\u200cبندی\"}]}}}";
            JSONObject jsonObject = new JSONObject(accessTokenString);
            SharedPreferences preferences = context.getSharedPreferences("fidibo", Context.MODE_PRIVATE);
            if (preferences.contains("fidiboMainConfig") && !isPlusMode) {
                String temp = preferences.getString("fidiboMainConfig", "");
                jsonObject = new JSONObject(temp);
            } else if (preferences.contains("plusMainConfig") && isPlusMode) {
                String temp = preferences.getString("plusMainConfig", "");
                jsonObject = new JSONObject(temp);
            }

            menuConfig = new MenuConfig(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return menuConfig;
    }

    /**
     * Fetches the main config with the current session and persists it for getMainConfig. It also
     * stores four intro texts in the "fidibox_setting" file and announces the availability state
     * by broadcast. Network errors are ignored.
     */
    public static void fetchFidiboxSetting(final Context context) {
        try {

            final RequestParams requestParams = new RequestParams();
            requestParams.put("session", getSessionId(context));
            ApiRequest apiRequest = new ApiRequest(context, ApiUrls.MAIN_CONFIG, "nokey", "nocache",
                    false);
            apiRequest.callback = new RequestCallback() {
                @Override
                public void onSuccessJSONObject(JSONObject jsonObject) {
                    try {
                        // Every required key is read before the first apply below. A missing key
                        // therefore throws before anything is persisted, and the request and
                        // response go to sendErrorReport.
                        JSONObject resultObject = jsonObject.getJSONObject("output").getJSONObject("result");
                        // The mode comes from the top-level response, not from the result object,
                        // and decides which of the two preference keys receives the result.
                        boolean isPlusMode = jsonObject.getBoolean("isPlusMode");
                        JSONObject jsonObjectSubObject = resultObject.getJSONObject("fidibox_setting");
                        String introLinkText = jsonObjectSubObject.getString("intro_link_text");
                        String introTitle = jsonObjectSubObject.getString("intro_title");
                        String introText = jsonObjectSubObject.getString("intro_text");
                        String inside_text = jsonObjectSubObject.getString("inside_text");
                        SharedPreferences preferences = context.getSharedPreferences("fidibox_setting", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("intro_link_text", introLinkText);
                        editor.putString("intro_title", introTitle);
                        editor.putString("intro_text", introText);
                        editor.putString("inside_text", inside_text);
                        editor.apply();
                        Intent intent = new Intent("show_plus_activate_icon");
                        // The broadcast extra and the stored "fidiboxAvailable" flag are both
                        // written as false on every success.
                        intent.putExtra("fidiboxAvailable", false);
                        context.sendBroadcast(intent);
                        SharedPreferences preferences1 = context.getSharedPreferences("fidibo", Context.MODE_PRIVATE);
                        SharedPreferences.Editor fidiboSharedEditPreference = preferences1.edit();
                        fidiboSharedEditPreference.putBoolean("fidiboxAvailable", false);
                        if (isPlusMode) {
                            fidiboSharedEditPreference.putString("plusMainConfig", resultObject.toString());
                        } else {
                            fidiboSharedEditPreference.putString("fidiboMainConfig", resultObject.toString());
                        }

                        fidiboSharedEditPreference.apply();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sendErrorReport(context, requestParams.toJson(), jsonObject, ApiUrls.MAIN_CONFIG);

                    }
                }

                @Override
                public void onError() {

                }
            };
            apiRequest.post(requestParams.build(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before anything calls MainActivity.getStorageRoot. It uses the app's external files
     * directory when external storage is mounted and the internal files directory otherwise, and
     * appends a fixed subdirectory name. The directory itself is not created here.
     */
    public static void initStorageLocation(final Context context) {
        ContextWrapper cw = new ContextWrapper(context);
        final String directoryEuphrates = "fidibo.euphrates";
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            MainActivity.storageRoot = cw.getExternalFilesDir(null) + "/" + directoryEuphrates;

        } else {
            MainActivity.storageRoot = cw.getFilesDir() + "/" + directoryEuphrates;
        }
    }


    @SuppressWarnings("unused")
    public static void storeJsonItems(Context context, JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                new BookDatabase(context).deleteBook(jsonArray.get(i).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Wipes local user state. Three background tasks run with no order between them: emptying the
     * storage root, removing book shortcuts with the book database, and deleting temp downloads.
     * On the calling thread it closes the player, clears the play, download and recent stores 5000
     * ms later, logs out silently, blanks the credentials and device token, zeroes the favourite
     * count and registers the device for push again.
     */
    public static void clearAppData(final Context context) {
        new AsyncTask<Void, Void, Void>() {
            protected void onPreExecute() {

                super.onPreExecute();

            }

            protected Void doInBackground(Void... arg0) {

                File appDir = new File(MainActivity.getStorageRoot());

                File[] subDirectories = appDir.listFiles();


                // Goes only one level deep: each immediate subdirectory has its direct children
                // deleted, and anything nested deeper stays.
                if (subDirectories != null && subDirectories.length > 0) {
                    for (File child : subDirectories) {

                        File f = new File(child.toString());


                        if (f.isDirectory())

                        {

                            File[] files = f.listFiles();

                            for (File deleteAbleFile : files) {

                                new File(f, deleteAbleFile.getName()).delete();

                            }

                        }


                    }

                }

                // The root is listed again so that top-level entries can be removed after the
                // first pass. File.delete succeeds on a directory only when it is empty, so
                // directories that still have nested content survive.
                File[] subDirs = appDir.listFiles();

                if (subDirectories != null && subDirs.length > 0) {

                    for (File file : subDirs) {

                        file.delete();

                    }

                }

                return null;

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        removeBookShortcuts();
        // Uses the application context for the broadcast, so it goes out whatever context was
        // passed in.
        App.applicationContext.sendBroadcast(new Intent("musicplayer.close.fidibo"));

        final Context c = context;

        // The Handler binds to the calling thread's Looper, so the three store clears run on that
        // thread 5000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CoreBookPlayDao.getInstance(c).clearAll();
                DownloadQueueStore.getInstance(c).clearAll();
                RecentPlayStore.getInstance(c).clearAll();
            }
        }, 5000);


        FragmentMainAudioBook.currentFragmentState = FragmentMainAudioBook.FragmentState.none;
        // Runs while the stored session is still present, because logoutSilently reads it
        // synchronously to build its request.
        ConfigClass.logoutSilently(context);

        // User id -1 matches the default that getUserId returns when no id was ever stored.
        saveUserCredentials(context, "", "", -1);
        ConfigClass.saveDeviceTokenAndReset(context, "");

        setUserFavCount(context, 0);

        deleteDownloadedFiles();

        PushRegistration.registerDevice();
    }

    /**
     * Reads the user's books before deleting the database, because the shortcut removal needs each
     * HoldBook. Both steps run on one background thread in that order.
     */
    private static void removeBookShortcuts() {
        new AsyncTask<Void, Void, Void>() {
            protected void onPreExecute() {

                super.onPreExecute();

            }

            protected Void doInBackground(Void... arg0) {

                ArrayList<HoldBook> books = new BookDatabase(App.applicationContext).getUserBooks();
                for (HoldBook holdBook : books) {
                    AdapterForGridInLibrary.removeBookShortcut(App.applicationContext, holdBook);
                }

                BookDatabase.deleteDatabase(App.applicationContext);

                return null;

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    private static void deleteDownloadedFiles() {
        new AsyncTask<Void, Void, Void>() {
            protected void onPreExecute() {

                super.onPreExecute();

            }

            protected Void doInBackground(Void... arg0) {

                File appDir = new File(MainActivity.getTmpDirectory());

                File[] files = appDir.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File file, String name) {
                        // Matches by extension in lower case, so "Book.PDF" or "track.MP3" in the
                        // temp directory are deleted too. Subdirectories are not searched.
                        return (name.toLowerCase().endsWith(".epub") || name.toLowerCase().endsWith(".pdf") || name.toLowerCase().endsWith(".mp3"));
                    }
                });


                if (files != null && files.length > 0) {
                    for (File child : files) {
                        File f = new File(child.toString());
                        f.delete();


                    }

                }

                return null;

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Posts the session together with any extra key/value inputs. Local data is wiped only after
     * the server answers successfully. On a network error nothing is cleared and the user stays
     * signed in locally.
     */
    public static void logoutUser(final Context context, ArrayList<Action.Input> inputs) {
        try {
            RequestParams requestParams = new RequestParams();
            requestParams.put("session", getSessionId(context));

            if (inputs != null) {
                for (Action.Input input : inputs) {
                    requestParams.put(input.getKey(), input.getValue());
                }
            }


            ApiRequest apiRequest = new ApiRequest(context, "user/logout", "nokey", "nocache", false);
            apiRequest.callback = new RequestCallback() {
                @Override
                public void onSuccessJSONObject(JSONObject jsonObject) {

                    clearAppData(context);


                }

                @Override
                public void onError() {

                }
            };
            apiRequest.post(requestParams.build(), false);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Sends the logout without a callback, so the result and any failure are not acted on.
     */
    public static void logoutSilently(final Context context) {
        try {
            RequestParams requestParams = new RequestParams();
            requestParams.put("session", getSessionId(context));
            ApiRequest apiRequest = new ApiRequest(context, "user/logout", "nokey", "nocache", false);
            apiRequest.post(requestParams.build(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the session plus the given inputs to the basket endpoint. When output.result is true
     * it stores output.item_count and, if the context is MainActivity, puts that count on the
     * badge through PersianDigits.toPersianDigits. Any exception while reading the response sends
     * an error report.
     */
    public static void storeBasketItem(final Context context, ArrayList<Action.Input> inputs) {
        try {
            final RequestParams requestParams = new RequestParams();
            requestParams.put("session", getSessionId(context));

            if (inputs != null) {
                for (Action.Input input : inputs) {
                    requestParams.put(input.getKey(), input.getValue());
                }
            }

            ApiRequest apiRequest = new ApiRequest(context, "basket/item/store", "nokey", "nocache", true);
            apiRequest.callback = new RequestCallback() {
                @Override
                public void onSuccessJSONObject(JSONObject jsonObject) {
                    try {
                        if (jsonObject.getJSONObject("output").getBoolean("result")) {
                            int itemCount = jsonObject.getJSONObject("output").getInt("item_count");
                            basketItemCount = itemCount;
                            if (context instanceof MainActivity)
                                ((MainActivity) context).basketCountText.setText(PersianDigits.toPersianDigits(String.valueOf(itemCount)));

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        sendErrorReport(context, requestParams.toJson(), jsonObject, "basket/item/store");
                    }
                }

                @Override
                public void onError() {

                }
            };
            apiRequest.post(requestParams.build(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static String getDeviceSerial(Context context) {
        // Returns the platform's ANDROID_ID value from secure settings.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * URL-encodes with UTF-8, which every Java runtime supports, so the empty fallback is not
     * reached in practice. Spaces become '+', so "Pixel 7" turns into "Pixel+7". The two getters
     * below follow the same pattern.
     */
    public static String getOsVersion(Context context) {
        String result = "";
        try {
            result = URLEncoder.encode(Build.VERSION.RELEASE, "utf-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        return result;
    }

    public static String getDeviceModel(Context context) {
        String result = "";
        try {
            result = URLEncoder.encode(Build.MODEL, "utf-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        return result;
    }

    public static String getDeviceManufacturer(Context context) {
        String result = "";
        try {
            result = URLEncoder.encode(Build.MANUFACTURER, "utf-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        return result;
    }

    /**
     * Stores the username and password as plain preference strings next to the user id.
     * getUsername and getPassword read them back, and sendAppStart reads them for its one-time
     * migration fields.
     */
    public static void saveUserCredentials(Context context, String username, String password, int userId) {
        SharedPreferences preferences = context.getSharedPreferences("fidibo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("usernamev2", username);
        editor.putString("passwordv2", password);
        editor.putInt("user_idv2", userId);
        editor.apply();
    }

    public static void saveUserId(Context context, int userId) {
        SharedPreferences preferences = context.getSharedPreferences("fidibo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("user_idv2", userId);
        editor.apply();
    }

    /**
     * Blanks only the username and password; the stored user id is kept.
     */
    private static void clearUserCredentials(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("fidibo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("usernamev2", "");
        editor.putString("passwordv2", "");
        editor.apply();
    }

    public static String getUsername(Context context) {
        return context.getSharedPreferences("fidibo", Context.MODE_PRIVATE).getString("usernamev2", "");
    }

    public static int getUserId(Context context) {
        return context.getSharedPreferences("fidibo", Context.MODE_PRIVATE).getInt("user_idv2", -1);
    }

    public static String getPassword(Context context) {
        return context.getSharedPreferences("fidibo", Context.MODE_PRIVATE).getString("passwordv2", "");
    }

    public static boolean hasCachedSession(Context context) {
        // Signed in means a user's token is kept (guests hold a session too, but no token).
        return RequestParams.getToken(context).length() > 0;
    }

    /**
     * Call once at startup before isFirstUse. Each call appends appKey to firstUseKeyBase, so a
     * second call would change the key isFirstUse reads.
     */
    public static void initAppInfo(String pAppKey, String pAppChannel, String pAppSignature) {
        appKey = pAppKey;
        appChannel = pAppChannel;
        firstUseKeyBase += appKey;
        appSignature = pAppSignature;
    }

    /**
     * Posts the request, response and URI to the error-report endpoint without a callback. Only
     * the encoding exception is caught here, so any other exception reaches the caller, which is
     * usually already inside a catch block.
     */
    public static void sendErrorReport(final Context context, JSONObject requestData, JSONObject responseData, String requestUri) {
        try {
            RequestParams requestParams = new RequestParams();
            requestParams.put("response_data", responseData);
            requestParams.put("request_data", requestData);
            requestParams.put("request_uri", requestUri);
            new ApiRequest(context, "report/error/data", "nokey",
                    "nocache", false).post(requestParams.build(), false);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the session to "book/<id>/download". A non-empty "error" shows a toast and calls only
     * callback.onError. Otherwise a non-empty "message" opens an OK dialog whose two buttons both
     * just close it, and callback.onSuccessJSONObject runs. If either key is missing, the
     * JSONException is logged and success is reported anyway.
     */
    public static void requestBookDownload(final Context context, String bookId, final RequestCallback callback) {
        ApiRequest apiRequest = new ApiRequest(context, String.format("book/%s/download", bookId), "nokey", "nocache", true);
        apiRequest.callback = new RequestCallback() {
            @Override
            public void onSuccessJSONObject(JSONObject jsonObject) {
                if (context != null) {
                    try {
                        String message = jsonObject.getString("message");
                        String error = jsonObject.getString("error");
                        // Example: {"message":"","error":"x"} ends here with a toast and onError.
                        // {"message":"hi","error":""} shows the dialog and then reports success.
                        if (!error.isEmpty()) {
                            MessageToast.showToast(context, error, AppResources.Color2.sync_fail_message, 0, AppResources.Icons.fail);
                            callback.onError();
                            return;
                        }
                        if (!message.isEmpty()) {
                            final TwoButtonDialog dialog = new TwoButtonDialog(context, false, "", message, "باشه", AppResources.Color2.green_v6, "", AppResources.Color2.white);
                            dialog.listener = new TwoButtonDialog.TwoButtonListener() {
                                @Override
                                public void onOneClick() {
                                    dialog.close();
                                }

                                @Override
                                public void onTwoClick() {
                                    dialog.close();
                                }
                            };
                            dialog.open();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callback.onSuccessJSONObject(jsonObject);
            }

            @Override
            public void onError() {
                // Uses context without a null check, unlike the success path, so the caller must
                // pass a live context.
                MessageToast.showToast(context, context.getString(AppResources.Strings.error_in_download), AppResources.Color2.sync_fail_message, 0, AppResources.Icons.fail);
                callback.onError();
            }
        };

        try {
            apiRequest.post(new RequestParams().put("session", getSessionId(context)).build(), true);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private static void saveSessionId(Context context, String sessionId) {
        SharedPreferences prefs = context.getSharedPreferences("fidibo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("cached_session_id", sessionId);
        editor.apply();
    }

    /**
     * Besides storing the token, it blanks the stored username and password. sendAppStart calls it
     * on every success, so the migration credentials only exist until the first successful
     * app/start.
     */
    public static void saveDeviceTokenAndReset(Context context, String deviceToken) {
        SharedPreferences prefs = context.getSharedPreferences("fidibo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("user_device_token_key", deviceToken);
        editor.apply();
        clearUserCredentials(context);
    }

    /**
     * Sends device, user and version data to "app/start" and applies the response to preferences
     * and static fields. It ends by calling listener with true or false. The first call ever sends
     * the stored username and password as migration fields, and later calls send the session. A
     * missing package version makes the outer catch report false.
     */
    public static void sendAppStart(final Context context, final SimpleEventListener listener, CallingSourceSelector callingSource) {
        try {
            JSONObject deviceObject = new JSONObject();
            deviceObject.put("type", "android");
            deviceObject.put("serial", getDeviceSerial(context));
            deviceObject.put("model", getDeviceModel(context));
            deviceObject.put("brand", getDeviceManufacturer(context));
            deviceObject.put("version", getOsVersion(context));
            RequestParams requestParams = new RequestParams();
            requestParams.put("device", deviceObject)
                    .put("user_id", getUserId(context))
                    .put("app_ver", getAppVersionName(context))
                    .put("app_ver_code", getAppVersionCode(context))
                    .put("calling_source", callingSource.name())
                    .put("PayType", payType.name())
                    .put("device", deviceObject);

            SharedPreferences sharedPreferences = context.getSharedPreferences("migrate", Context.MODE_PRIVATE);
            // The first-run flag defaults to true and is cleared before the request goes out. The
            // migration fields are therefore sent at most once, even when this first request
            // fails.
            if (sharedPreferences.getBoolean("firsTime", true)) {
                requestParams.put("migrate_username", getUsername(context))
                        .put("migrate_password", getPassword(context));
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("firsTime", false);
                editor.apply();
            } else {
                requestParams.put("session", getSessionId(context));
            }

            ApiRequest apiRequest = new ApiRequest(context, "app/start", "nokey", "nocache", false);
            apiRequest.callback = new RequestCallback() {
                @Override
                public void onSuccessJSONObject(JSONObject jsonObject) {
                    try {
                        String newSessionId;
                        JSONObject jsonObjectOutput = jsonObject.getJSONObject("output");
                        int plusModeTimeOut = 0;
                        // The timeout is sent in seconds and stored in milliseconds, and only in
                        // plus mode. For example 30 becomes 30000, while outside plus mode 0 is
                        // stored.
                        if (jsonObject.has("plusModeTimeOut") && jsonObject.getBoolean("isPlusMode")) {
                            plusModeTimeOut = jsonObject.getInt("plusModeTimeOut") * 1000;
                        }
                        setPlusModeTimeOut(context, plusModeTimeOut);
                        // isPlusMode is required. If it is missing, the JSONException skips
                        // everything below and the listener receives false.
                        setPlusMode(context, jsonObject.getBoolean("isPlusMode"));
                        // A session, token or device id missing from the response is saved as "",
                        // which overwrites the stored value.
                        newSessionId = jsonObjectOutput.has("session") ? jsonObjectOutput.getString("session") : "";
                        saveSessionId(context, newSessionId);
                        String deviceToken = jsonObjectOutput.has("user_device_token") ? jsonObjectOutput.getString("user_device_token") : "";
                        // This call also blanks the stored username and password; the getters
                        // below are reached only after the session is saved.
                        saveDeviceTokenAndReset(context, deviceToken);
                        String fidiboDeviceId = jsonObjectOutput.has("fidibo_device_id") ? jsonObjectOutput.getString("fidibo_device_id") : "";
                        saveFidiboDeviceId(context, fidiboDeviceId);
                        // On a forced logout the wipe runs and the listener still receives true.
                        // The early return skips the later fields and the push call at the end,
                        // but clearAppData registers for push itself.
                        boolean forceLogOut = jsonObjectOutput.has("force_logout") && jsonObjectOutput.getBoolean("force_logout");
                        if (forceLogOut) {
                            clearAppData(context);
                            if (listener != null) {
                                listener.DoSimpleEvent(true);
                            }
                            return;
                        }
                        if (jsonObjectOutput.has("update")) {
                            ConfigClass.updateConfig = jsonObjectOutput.getJSONObject("update");
                        } else {
                            DownloadAutoAppService.deleteDownloadedFiles(context);
                        }

                        if (jsonObjectOutput.has("delete")) {
                            JSONObject deletedIds = jsonObjectOutput.getJSONObject("delete");
                            if (deletedIds.has("ids")) {
                                JSONArray ids = deletedIds.getJSONArray("ids");
                                try {
                                    BookDatabase bookDatabase = new BookDatabase(context);
                                    // One try wraps the whole loop, so an exception on one id
                                    // leaves the remaining ids unprocessed. Each id is removed
                                    // from the database and its file is deleted from the storage
                                    // root.
                                    for (int i = 0; i < ids.length(); i++) {
                                        if (bookDatabase.hasBook(String.valueOf(ids.getInt(i)))) {
                                            HoldBook book = bookDatabase.getBook(String.valueOf(ids.getInt(i)));
                                            bookDatabase.deleteBook(book.bookId);
                                            File file = new File(MainActivity.getStorageRoot() + "/" + book.fileName);
                                            if (file.exists()) {
                                                file.delete();
                                            }
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }


                        if (jsonObject.getJSONObject("output").has("alert")) {
                            String alert = jsonObject.getJSONObject("output").getString("alert");
                            if (alert.length() > 0) {
                                // update_url is required whenever the alert is non-empty; without
                                // it the JSONException ends the method with the listener receiving
                                // false.
                                ConfigClass.updateUrl = jsonObject.getJSONObject("output").getString("update_url");
                                ConfigClass.alertMessage = jsonObject.getJSONObject("output").getString("alert");
                            }

                        }

                        if (jsonObject.getJSONObject("output").has("PayType")) {
                            String payTypeName = jsonObject.getJSONObject("output").getString("PayType");

                            // Only the two exact names are recognised; any other value keeps the
                            // current payType.
                            switch (payTypeName) {
                                case "Cafebazaar":
                                    ConfigClass.payType = PayType.Cafebazaar;
                                    break;
                                case "fidibo":
                                    ConfigClass.payType = PayType.fidibo;
                                    break;
                            }

                        }

                        if (jsonObject.getJSONObject("output").has("basket_size")) {
                            int basketSize = jsonObject.getJSONObject("output").getInt("basket_size");
                            ConfigClass.basketItemCount = basketSize;


                        }


                        if (jsonObject.getJSONObject("output").has("popup")) {
                            JSONObject popup = jsonObject.getJSONObject("output").getJSONObject("popup");
                            ConfigClass.popupConfig = popup;


                        }


                        // Reached only after every optional field has been applied without error.
                        if (listener != null) {
                            listener.DoSimpleEvent(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.DoSimpleEvent(false);
                        }
                    } catch (Exception e) {
                        // Other exceptions are logged without calling the listener, so a caller
                        // waiting on it gets no answer in that case.
                        e.printStackTrace();
                    }
                    // Runs after either catch block as well as after success, but not after the
                    // forced-logout return.
                    PushRegistration.registerDevice();
                }

                @Override
                public void onError() {
                    if (listener != null) {
                        listener.DoSimpleEvent(false);
                    }
                }
            };

            apiRequest.post(requestParams.build(), false);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.DoSimpleEvent(false);
            }
        }
    }

    public static String getAppVersionName(Context context) throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException, which sendAppStart lets fall into its outer catch.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    private static int getAppVersionCode(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    }

    /**
     * Returns "" until sendAppStart has saved a session; isSessionInvalid treats that as invalid.
     */
    public static String getSessionId(Context context) {
        return context.getSharedPreferences("fidibo", Context.MODE_PRIVATE).getString("cached_session_id", "");
    }

    /**
     * Stored under its own key, separate from the device id kept by saveFidiboDeviceId.
     */
    public static String getFcmDeviceId(Context context) {
        return context.getSharedPreferences("fidibo", Context.MODE_PRIVATE).getString("getDeviceIdPerFCM", "");
    }

    public static void saveFcmDeviceId(Context context, String fidiboDeviceId) {
        SharedPreferences preferences = context.getSharedPreferences("fidibo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("getDeviceIdPerFCM", fidiboDeviceId);
        editor.apply();
    }

    public static void saveFidiboDeviceId(Context context, String fidiboDeviceId) {
        SharedPreferences preferences = context.getSharedPreferences("fidibo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("FidiboDeviceId", fidiboDeviceId);
        editor.apply();
    }

    public static String getFidiboDeviceId(Context context) {
        return context.getSharedPreferences("fidibo", Context.MODE_PRIVATE).getString("FidiboDeviceId", "");
    }

    private static String firstUseKeyBase = "FIRST_USE_KEY927";

    /**
     * Read-and-clear: the first call for the current key returns true and stores false, and every
     * later call returns false. The result must be kept by the caller. The in-memory preferences
     * change at once, even though apply writes to disk asynchronously.
     */
    public static boolean isFirstUse(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("fidibo", Context.MODE_PRIVATE);
        boolean isFirstUse = sharedPreferences.getBoolean(firstUseKeyBase, true);
        if (isFirstUse) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(firstUseKeyBase, false);
            editor.apply();
        }
        return isFirstUse;
    }

    /**
     * True only when payType is the non-default constant and isBazaarInstalled finds the package;
     * the default pay type always gives false.
     */
    public static boolean shouldCheckBazaar(Context context) {
        boolean res = false;
        switch (payType.name()) {
            case "Cafebazaar":
                res = isBazaarInstalled(context);
                break;
            case "fidibo":
                res = false;
                break;
        }
        return res;
    }

    /**
     * Scans the installed applications for an entry whose processName equals the fixed package
     * string and stops at the first match.
     */
    public static boolean isBazaarInstalled(Context context) {
        boolean res = false;
        List<ApplicationInfo> packages = context.getPackageManager()
                .getInstalledApplications(PackageManager.GET_META_DATA);
        for (int i = 0; i < packages.size(); i++) {
            if (packages.get(i).processName.equals("com.farsitel.bazaar")) {
                res = true;
                break;
            }

        }
        return res;
    }

    public static String getLastVersionUpdated(Context context) {
        // Returns "N/A" when no version has been saved.
        return context.getSharedPreferences("fidibo", Context.MODE_PRIVATE).getString("LastVersionUpdated", "N/A");
    }

    public static void saveLastVersionUpdated(Context context, String version) {
        SharedPreferences preferences = context.getSharedPreferences("fidibo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("LastVersionUpdated", version);
        editor.apply();
    }

    public static boolean shouldSync(Context context) {
        // Defaults to true, so a sync is requested until setShouldSync stores false.
        // shouldFirstSync below has the same default.
        return context.getSharedPreferences("fidibo", Context.MODE_PRIVATE).getBoolean("appShouldSync", true);
    }

    public static void setShouldSync(Context context, boolean shouldSync) {
        SharedPreferences preferences = context.getSharedPreferences("fidibo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("appShouldSync", shouldSync);
        editor.apply();
    }

    public static boolean shouldFirstSync(Context context) {
        return context.getSharedPreferences("fidibo", Context.MODE_PRIVATE).getBoolean("appShouldFirstSync", true);
    }

    public static void setShouldFirstSync(Context context, boolean shouldFirstSync) {
        SharedPreferences preferences = context.getSharedPreferences("fidibo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("appShouldFirstSync", shouldFirstSync);
        editor.apply();
    }

    public static int getUserFavCount(Context context) {
        return context.getSharedPreferences("fidibo", Context.MODE_PRIVATE).getInt("userFavCount", 0);
    }

    public static void setUserFavCount(Context context, int count) {
        SharedPreferences preferences = context.getSharedPreferences("fidibo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("userFavCount", count);
        editor.apply();
    }

    /**
     * Stores the whole user object as its JSON string; getUserInfo returns "" when nothing is
     * stored.
     */
    public static void saveUserInfo(Context context, JSONObject user) {
        SharedPreferences preferences = context.getSharedPreferences("fidibo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("userInfo", user.toString());
        editor.apply();
    }

    public static String getUserInfo(Context context) {
        return context.getSharedPreferences("fidibo", Context.MODE_PRIVATE).getString("userInfo", "");
    }

    /**
     * Uses a single slot, so a password is returned only when the slot's plus-mode flag is true
     * and its book id matches. Example: after save(true, "12", "p"), get("12") returns "p" and
     * get("13") returns "". Any exception, such as a null bookId, yields "".
     */
    public static String getPlusModePassword(Context context, String bookId) {
        String plusModePass = "";
        try {
            SharedPreferences preferences = context.getSharedPreferences("plus_mode_password", Context.MODE_PRIVATE);
            boolean isPlusMode = preferences.getBoolean("isPlusMode", false);
            String savedBookId = preferences.getString("bookId", "");
            if (isPlusMode && bookId.equals(savedBookId)) {
                plusModePass = preferences.getString("pass", "");
            }

        } catch (Exception e) {
        }
        return plusModePass;
    }

    /**
     * Saving for another book overwrites the slot, which keeps one password at a time.
     */
    public static void savePlusModePassword(Context context, boolean isPlusModePassword, String bookId, String plusModePassword) {
        SharedPreferences preferences = context.getSharedPreferences("plus_mode_password", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isPlusMode", isPlusModePassword);
        editor.putString("bookId", bookId);
        editor.putString("pass", plusModePassword);
        editor.apply();
    }

    /**
     * Defaults to false; fetchFidiboxSetting writes false on each successful fetch.
     */
    public static boolean isFidiboxAvailable(Context context) {
        boolean fidiboxAvailable = false;
        try {
            SharedPreferences preferences = context.getSharedPreferences("fidibo", Context.MODE_PRIVATE);
            fidiboxAvailable = preferences.getBoolean("fidiboxAvailable", false);
        } catch (Exception e) {

        }
        return fidiboxAvailable;
    }

    /**
     * Written by sendAppStart through setPlusMode. getMainConfig uses it to pick the stored config
     * key.
     */
    public static boolean isPlusMode(Context context) {
        boolean isPlusMode = false;
        try {
            SharedPreferences preferences = context.getSharedPreferences("plus_mode", Context.MODE_PRIVATE);
            isPlusMode = preferences.getBoolean("isPlusMode", false);
        } catch (Exception e) {
        }
        return isPlusMode;
    }

    public static void setPlusMode(Context context, boolean isPlusMode) {
        SharedPreferences preferences = context.getSharedPreferences("plus_mode", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isPlusMode", isPlusMode);
        editor.apply();
    }

    /**
     * One slot for the last book only. Saving a speed for a new book replaces the previous book's
     * entry.
     */
    public static void saveSpeed(Context context, String bookId, int speedId) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("speed", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("bookId", bookId);
            editor.putInt("selectedSpeed", speedId);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Returns 0 for any book other than the last one saved, and also when nothing was saved.
     */
    public static int getSpeed(Context context, String bookId) {
        int resultSpeedId = 0;
        try {
            SharedPreferences preferences = context.getSharedPreferences("speed", Context.MODE_PRIVATE);
            String currentBookId = preferences.getString("bookId", "");
            if (currentBookId.equals(bookId)) {
                resultSpeedId = preferences.getInt("selectedSpeed", 0);
            }
        } catch (Exception e) {
        }
        return resultSpeedId;
    }

    public static void saveDebugObject(Context context, String debugObject) {
        SharedPreferences preferences = context.getSharedPreferences("fidibo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("x_debug_object", debugObject);
        editor.apply();

    }

    public static String getDebugObject(Context context) {
        return context.getSharedPreferences("fidibo", Context.MODE_PRIVATE).getString("x_debug_object", "");
    }


    /**
     * Takes milliseconds; sendAppStart converts the server's seconds before calling.
     */
    public static void setPlusModeTimeOut(Context context, int timeOut) {
        SharedPreferences preferences = context.getSharedPreferences("plus_mode", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("plusModeTimeOut", timeOut);
        editor.apply();
    }

    @SuppressWarnings("SameParameterValue")
    public static String getPlusModeTitle(Context context) {
        // Reads a key that nothing in this class writes, so "" is returned unless some other code
        // sets it. getDownloadLimit below behaves the same way with a default of 0.
        return context.getSharedPreferences("plus_mode", Context.MODE_PRIVATE).getString("modeTitle", "");
    }

    public static int getDownloadLimit(Context context) {
        return context.getSharedPreferences("plus_mode", Context.MODE_PRIVATE).getInt("downloadLimit", 0);
    }

    /**
     * Milliseconds, as stored by sendAppStart; 0 outside plus mode or when no timeout was sent.
     */
    public static int getPlusModeTimeOut(Context context) {
        return context.getSharedPreferences("plus_mode", Context.MODE_PRIVATE).getInt("plusModeTimeOut", 0);
    }
}
