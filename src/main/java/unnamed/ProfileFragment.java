/*
 * Shows the account screen. Without a cached session it shows a login card; with one it shows the
 * user's name, account label, credit and logout card. A list of server notifications sits below,
 * and menu rows open web pages, dialogs or the login screen. Each server call builds RequestParams
 * with the session id, posts through ApiRequest and handles the reply in a RequestCallback.
 * Successful replies store data in ConfigClass or in this fragment's fields, then refresh the
 * views through updateUserInfoViews. The isActive flag, set in onResume and cleared in onPause,
 * gates most view updates and toasts in those callbacks.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnonex.LoginActivity;
import com.adapter.AdapterRecycleTypeForNotification;
import com.soldaria.MainActivity;
import com.dorririx.ConfigClass;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.fidibo.majd.white.R;

public class ProfileFragment extends Fragment {

    /**
     * Bound once in onCreateView. Every method that writes to these views assumes onCreateView has
     * already run.
     */
    TextView loginButton, enterEmailLabel, emailText, creditText, increaseCashButton, nameText, editInfoButton,
            rateButton, aboutButton, contactButton, questionButton, helpButton, signOutButton,
            shareButton, offCodeButton, giftCodeButton;

    RelativeLayout loginCard, increaseCashCard, logoutCard;

    LinearLayout notificationFrame, giftCard;

    ProgressBar progressBar;

    ApiRequest request;
    /**
     * Working copy of the profile. updateUserInfoViews fills it from the cached user info, the
     * edit dialog's save button overwrites it, and submitProfile sends it. A JSON "null" is stored
     * as an empty string.
     */
    String userName = "", userFamily = "", userMobile = "", userGender = "";
    /**
     * Replaced on every showEditDialog call. The success callback of submitProfile dismisses
     * whichever dialog it holds at that moment.
     */
    Dialog editDialog;

    /**
     * Defaults of true and "" stay until a basket reply or a discount dialog result overwrites
     * them. They are passed into DiscountCodeDialog when it opens.
     */
    boolean hasDiscount = true;
    String discountCode = "";

    /**
     * Attaches an empty argument Bundle, so getArguments() returns non-null even though nothing is
     * read from it here.
     */
    public static ProfileFragment newInstance() {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Animates alpha to 0 over 200 ms and sets GONE only in onAnimationEnd. Until the animation
     * ends, the view keeps its layout space.
     */
    public static void fadeOut(final View v) {
        v.animate().alpha(0.0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                v.setVisibility(View.GONE);
            }
        });
    }

    public static void hide(View v) {
        v.setVisibility(View.GONE);
    }

    public static void show(View v) {
        v.setVisibility(View.VISIBLE);
    }

    /**
     * The shared text is the shareFidibo string resource, a newline, then the share link. The
     * chooser title comes from another string resource.
     */
    public static void shareApp(Context activity) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "دعوت از دوستان");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                String.format("%s\n%s", activity.getResources().getString(R.string.shareFidibo),
                        "https://app.example/share"));
        activity.startActivity(Intent.createChooser(sharingIntent,
                activity.getResources().getString(R.string.share_fidibo_with_friends)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_profile, container, false);

        progressBar = (ProgressBar) v.findViewById(R.id.waiting);
        // MULTIPLY tints the spinner's drawable with the given ARGB color without replacing the
        // drawable.
        progressBar.getIndeterminateDrawable().setColorFilter(0xFF02B5D1,
                PorterDuff.Mode.MULTIPLY);

        emailText = (TextView) v.findViewById(R.id.myEmail);
        loginButton = (TextView) v.findViewById(R.id.loginBtn);
        enterEmailLabel = (TextView) v.findViewById(R.id.enterEmailLabel);
        creditText = (TextView) v.findViewById(R.id.myCredit);
        increaseCashButton = (TextView) v.findViewById(R.id.increaseCashBtn);
        nameText = (TextView) v.findViewById(R.id.myName);
        editInfoButton = (TextView) v.findViewById(R.id.editInfo);
        rateButton = (TextView) v.findViewById(R.id.action_rate_fidibo);
        aboutButton = (TextView) v.findViewById(R.id.action_about_fidibo);
        contactButton = (TextView) v.findViewById(R.id.action_contact_us);
        questionButton = (TextView) v.findViewById(R.id.action_question);
        helpButton = (TextView) v.findViewById(R.id.action_help);
        signOutButton = (TextView) v.findViewById(R.id.signOutBtn);
        shareButton = (TextView) v.findViewById(R.id.action_share_fidibo);
        giftCodeButton = (TextView) v.findViewById(R.id.action_gift_code);
        offCodeButton = (TextView) v.findViewById(R.id.action_off_code);

        loginCard = (RelativeLayout) v.findViewById(R.id.loginCard);
        giftCard = (LinearLayout) v.findViewById(R.id.giftCard);
        increaseCashCard = (RelativeLayout) v.findViewById(R.id.increaseCashCard);
        logoutCard = (RelativeLayout) v.findViewById(R.id.logoutCard);
        notificationFrame = (LinearLayout) v.findViewById(R.id.notificationFrame);

        emailText.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        loginButton.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        enterEmailLabel.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        creditText.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        increaseCashButton.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        nameText.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        editInfoButton.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        rateButton.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        aboutButton.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        contactButton.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        questionButton.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        helpButton.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        signOutButton.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        shareButton.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        offCodeButton.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        giftCodeButton.setTypeface(MainActivity.getTitleTypeface(getActivity()));

        // clickListener is a field initializer, so it is already set when the fragment is
        // constructed and is non-null here. One listener serves every button and branches on the
        // view id.
        loginButton.setOnClickListener(clickListener);
        increaseCashButton.setOnClickListener(clickListener);
        editInfoButton.setOnClickListener(clickListener);
        rateButton.setOnClickListener(clickListener);
        aboutButton.setOnClickListener(clickListener);
        contactButton.setOnClickListener(clickListener);
        helpButton.setOnClickListener(clickListener);
        questionButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        offCodeButton.setOnClickListener(clickListener);
        giftCodeButton.setOnClickListener(clickListener);
        signOutButton.setOnClickListener(clickListener);

        // The initial state depends only on the locally cached session. In the logged-in case this
        // also starts the basket and user-info requests.
        if (ConfigClass.hasCachedSession(getActivity())) {
            showLoggedInState();
        } else {
            showLoggedOutState();
        }

        // Only when ConfigClass.appKey is exactly "1" are the rate and share rows shown. Any other
        // value, including an empty one, hides both.
        if (ConfigClass.appKey.equals("1")) {
            rateButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
        } else {
            rateButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
        }
        return v;
    }

    /**
     * Holds the entries parsed by the latest showNotifications call. It is rebuilt from scratch
     * each time.
     */
    ArrayList<MenuEntry> notifications = new ArrayList<>();

    /**
     * Clears the old list and views first, so a repeated call replaces the notifications instead
     * of appending to them. Each array element gets its own AdapterRecycleTypeForNotification view
     * holding one MenuEntry. An element that throws JSONException is skipped, and the loop
     * continues. The frame is shown only if at least one entry parsed. An empty array, or one
     * whose elements all fail, hides it.
     */
    public void showNotifications(JSONArray array) {
        notifications.clear();
        notificationFrame.removeAllViews();

        for (int i = 0; i < array.length(); i++) {

            try {
                JSONObject jsonObject = array.getJSONObject(i);

                MenuEntry menuEntry = new MenuEntry(jsonObject);

                AdapterRecycleTypeForNotification adapterRecycleTypeForNotification = new AdapterRecycleTypeForNotification(getActivity());
                adapterRecycleTypeForNotification.addNotificationItem(menuEntry);

                notificationFrame.addView(adapterRecycleTypeForNotification);

                notifications.add(menuEntry);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        if (!notifications.isEmpty()) {
            notificationFrame.setVisibility(View.VISIBLE);
        } else {
            notificationFrame.setVisibility(View.GONE);
        }
    }

    public void loadNotifications() {
        try {
            final RequestParams rp = new RequestParams();
            // Sends whatever ConfigClass.getSessionId returns. After logout, confirmLogout still
            // calls this with cleared data.
            rp.put("session", ConfigClass.getSessionId(getActivity()));

            ApiRequest request = new ApiRequest(getActivity(), ApiUrls.notifications, "nokey", "nocache", false);
            request.callback = new RequestCallback() {
                @Override
                public void onError() {
                    // Skips the UI work while the fragment is paused, because the reply can arrive
                    // after onPause.
                    if (isActive) {
                        progressBar.setVisibility(View.GONE);
                        notificationFrame.setVisibility(View.GONE);
                        MessageToast.showToast(getActivity(), "خطا در ارتباط", R.color.sync_fail_message, 0, R.drawable.fail);
                    }
                }

                @Override
                public void onSuccessJSONObject(JSONObject jsonObject) {
                    try {
                        if (isActive) {
                            JSONObject output = jsonObject.getJSONObject("output");
                            // A false "status" leaves the list, spinner and badge as they are.
                            if (output.getBoolean("status")) {
                                if (output.has("list")) {
                                    // The progress bar is hidden only when a "list" key is
                                    // present. A successful reply without one leaves the spinner
                                    // as it was.
                                    showNotifications(output.getJSONArray("list"));
                                    progressBar.setVisibility(View.GONE);
                                }

                                if (output.has("notify")) {
                                    // Only true shows the badge, and false makes it
                                    // INVISIBLE so it keeps its layout space. A missing "notify"
                                    // leaves the badge unchanged.
                                    if (output.getBoolean("notify")) {
                                        ((MainActivity) getActivity()).notifyBadge.setVisibility(View.VISIBLE);
                                    } else {
                                        ((MainActivity) getActivity()).notifyBadge.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // Any missing or mistyped key lands here. The request parameters and the
                        // raw reply go to ConfigClass.sendErrorReport.
                        ConfigClass.sendErrorReport(getActivity(), rp.toJson(), jsonObject, ApiUrls.notifications);
                        e.printStackTrace();
                    }
                }
            };
            request.post(rp.build(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadBasket() {
        try {
            final RequestParams rp = new RequestParams();
            // "no_item" set to true goes along with the session. The callback reads only the
            // basket summary fields.
            rp.put("session", ConfigClass.getSessionId(getActivity())).put("no_item", true);

            ApiRequest request = new ApiRequest(getActivity(), ApiUrls.basket, "nokey", "nocache", false);
            request.callback = new RequestCallback() {
                // Failures are ignored: credit and discount fields keep their previous values, and
                // nothing is shown.
                @Override
                public void onError() {

                }

                @Override
                public void onSuccessJSONObject(JSONObject jsonObject) {
                    try {
                        // This callback does not check isActive, so it updates the views even
                        // while the fragment is paused.
                        if (jsonObject.getJSONObject("output").getBoolean("result")) {
                            // userCredit is read as an int and stored as a decimal string in
                            // ConfigClass.lastSearchQuery. For example, 25000 becomes "25000".
                            // updateUserInfoViews then formats it with PersianDigits.formatToman.
                            // If any of the three basket keys is missing, the exception stops the
                            // sequence, so earlier assignments stay and the views are not
                            // refreshed.
                            ConfigClass.lastSearchQuery = String.valueOf(jsonObject.getJSONObject("output").getJSONObject("basket").getInt("userCredit"));
                            hasDiscount = jsonObject.getJSONObject("output").getJSONObject("basket").getBoolean("discount");
                            discountCode = jsonObject.getJSONObject("output").getJSONObject("basket").getString("discountCode");
                            updateUserInfoViews();
                        }
                    } catch (JSONException e) {
                        ConfigClass.sendErrorReport(getActivity(), rp.toJson(), jsonObject, ApiUrls.basket);
                        e.printStackTrace();
                    }
                }
            };
            request.post(rp.build(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void submitProfile() {
        try {
            final RequestParams rp = new RequestParams();
            // Only name and family are URL-encoded as UTF-8, so a name "Ali Reza" is sent as
            // "Ali+Reza". Gender and mobile go as typed. A gender of "" is sent when none was ever
            // chosen.
            rp.put("session", ConfigClass.getSessionId(getActivity())).
                    put("gender", userGender).
                    put("family", URLEncoder.encode(userFamily, "UTF-8")).
                    put("name", URLEncoder.encode(userName, "UTF-8")).
                    put("mobile", userMobile);

            ApiRequest request = new ApiRequest(getActivity(), ApiUrls.updateUserInfo, "nokey", "nocache", true);
            request.callback = new RequestCallback() {
                @Override
                public void onError() {
                    if (isActive) {
                        MessageToast.showToast(getActivity(), "اشکال در ثبت اطلاعات !", R.color.sync_fail_message, 0, R.drawable.fail);
                    }
                }

                @Override
                public void onSuccessJSONObject(JSONObject jsonObject) {
                    try {
                        // The toast text is read from the top-level "message" key, not from
                        // "output". If that key is missing, the exception skips dismiss and the
                        // dialog stays open.
                        if (jsonObject.getJSONObject("output").getBoolean("status")) {
                            if (isActive) {
                                MessageToast.showToast(getActivity(), jsonObject.getString("message"), R.color.sync_complete_message, 0, R.drawable.success);
                            }
                            // The dismiss happens regardless of isActive. It relies on editDialog
                            // having been set by showEditDialog before submitProfile ran.
                            editDialog.dismiss();

                            // The cache is updated only when the reply carries "userInfo".
                            // Otherwise updateUserInfoViews redraws from the previously cached
                            // info.
                            if (jsonObject.getJSONObject("output").has("userInfo")) {
                                ConfigClass.saveUserInfo(getActivity(), jsonObject.getJSONObject("output").getJSONObject("userInfo"));
                            }

                            updateUserInfoViews();

                        }
                    } catch (JSONException e) {
                        ConfigClass.sendErrorReport(getActivity(), rp.toJson(), jsonObject, ApiUrls.updateUserInfo);
                        e.printStackTrace();
                    }
                }
            };
            request.post(rp.build(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the cached profile from the server. This is called from showLoggedInState
     * alongside loadBasket.
     */
    public void loadUserInfo() {
        try {
            final RequestParams rp = new RequestParams();
            rp.put("session", ConfigClass.getSessionId(getActivity()));

            ApiRequest request = new ApiRequest(getActivity(), ApiUrls.userInfo, "nokey", "nocache", false);
            request.callback = new RequestCallback() {
                @Override
                public void onError() {
                    if (isActive) {
                        MessageToast.showToast(getActivity(), "اشکال در دریافت اطلاعات !", R.color.sync_fail_message, 0, R.drawable.fail);
                    }
                }

                @Override
                public void onSuccessJSONObject(JSONObject jsonObject) {
                    try {
                        if (jsonObject.getJSONObject("output").getBoolean("status")) {

                            // Without a "userInfo" key the cache is left unchanged, but the views
                            // are still redrawn from it.
                            if (jsonObject.getJSONObject("output").has("userInfo")) {
                                ConfigClass.saveUserInfo(getActivity(), jsonObject.getJSONObject("output").getJSONObject("userInfo"));
                            }

                            updateUserInfoViews();

                        }
                    } catch (JSONException e) {
                        ConfigClass.sendErrorReport(getActivity(), rp.toJson(), jsonObject, ApiUrls.userInfo);
                        e.printStackTrace();
                    }
                }
            };
            request.post(rp.build(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 888 is the request code used when opening the login screen
        if (requestCode == 888) {
            // Cancelled or failed logins leave the logged-out cards in place.
            if (resultCode == Activity.RESULT_OK) {
                showLoggedInState();

                loadNotifications();
            }
        }

    }

    /**
     * True between onResume and onPause. Request callbacks and the discount result check it before
     * showing toasts or changing views.
     */
    private boolean isActive;

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;

        // Runs on every resume, so notifications and the badge are re-fetched each time the screen
        // returns to the foreground.
        loadNotifications();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared before anything else so that replies arriving after this point skip their UI
        // work.
        isActive = false;

        if (request != null) {
            request.cancelLoading();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (request != null) {
            request.cancelLoading();
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // These first two ids are handled before the shared network check. Sign-out needs no
            // connection. No branch in the second chain matches either id, so nothing further runs
            // for them.
            if (v.getId() == R.id.increaseCashBtn) {
                if (MainActivity.isNetworkAvailable(getActivity(), true)) {
                    ((MainActivity) getActivity()).openIncreaseCredit();
                    ConfigClass.sendEventBroadcast(getActivity(), "increaseCashProfile");
                }
            } else if (v.getId() == R.id.signOutBtn) {
                confirmLogout();
            }

            // The second argument of true is passed to isNetworkAvailable for every remaining
            // action. When it returns false, none of the actions below run.
            if (MainActivity.isNetworkAvailable(getActivity(), true)) {
                if (v.getId() == R.id.editInfo) {
                    // Refreshes the profile fields from the cache first, so the dialog opens with
                    // the latest saved values.
                    updateUserInfoViews();
                    showEditDialog();
                    ConfigClass.sendEventBroadcast(getActivity(), "editProfile");
                } else if (v.getId() == R.id.action_rate_fidibo) {
                    rateApp();
                } else if (v.getId() == R.id.action_about_fidibo) {
                    showAbout();
                } else if (v.getId() == R.id.action_contact_us) {
                    contactUs();
                } else if (v.getId() == R.id.action_question) {
                } else if (v.getId() == R.id.action_help) {
                    showHelp();
                } else if (v.getId() == R.id.action_off_code) {
                    // Without a session, the login screen starts with plain startActivity instead
                    // of openLogin. Returning from it does not reach onActivityResult or switch
                    // this screen to the logged-in state.
                    if (!ConfigClass.hasCachedSession(getActivity())) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class).putExtra("type", 0);
                        startActivity(intent);
                    } else {
                        DiscountCodeDialog discountCodeDialog = new DiscountCodeDialog(getActivity(), hasDiscount, discountCode);
                        discountCodeDialog.listener = new DiscountCodeDialog.DiscountResultListener() {
                            @Override
                            public void onResult(JSONObject jsonObject, boolean result, String message) {
                                // The listener outlives the dialog, so the result is applied only
                                // while the fragment is resumed.
                                if (isActive) {

                                    try {
                                        // The dialog's reply carries the same basket shape as
                                        // loadBasket. A parse failure keeps the old discount
                                        // state, but the toast below is still shown.
                                        hasDiscount = jsonObject.getJSONObject("output").getJSONObject("basket").getBoolean("discount");
                                        discountCode = jsonObject.getJSONObject("output").getJSONObject("basket").getString("discountCode");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    if (result) {
                                        MessageToast.showToast(getActivity(), message, R.color.sync_complete_message,
                                                1, R.drawable.success);
                                    } else {
                                        MessageToast.showToast(getActivity(), message, R.color.sync_fail_message,
                                                1, R.drawable.fail);
                                    }
                                }
                            }
                        };
                        discountCodeDialog.open();
                    }

                } else if (v.getId() == R.id.action_gift_code) {
                    if (!ConfigClass.hasCachedSession(getActivity())) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class).putExtra("type", 0);
                        startActivity(intent);
                    } else {
                        try {
                            // The web page address is built from ConfigClass.appSignature, with
                            // the token from RequestParams.getToken appended as a query parameter.
                            // Any exception from building or opening it is caught and printed.
                            String url = "https://" + ConfigClass.appSignature + "/gift?view=inapp";
                            url += "&token=" + RequestParams.getToken(getActivity());

                            UiUtils.openWebView(getActivity(), url, "کد هدیه");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (v.getId() == R.id.action_share_fidibo) {
                    shareApp(getActivity());
                    ConfigClass.sendEventBroadcast(getActivity(), "shareFidibo");
                } else if (v.getId() == R.id.loginBtn) {
                    openLogin();
                }
            }

        }
    };

    /**
     * Posting to a Handler made on the calling (UI) thread delays the launch until the current
     * click handling finishes. Request code 888 routes the result back to onActivityResult.
     */
    private void openLogin() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getActivity(), LoginActivity.class).putExtra("type", 0);
                startActivityForResult(intent, 888);
            }
        });
    }

    /**
     * Parses the cached user info string on each call. Text that isn't valid JSON throws
     * JSONException to the caller.
     */
    private JSONObject getUserInfoJson() throws JSONException {
        return new JSONObject(ConfigClass.getUserInfo(getActivity()));
    }

    /**
     * The credit line is set first and does not depend on the user info JSON. A JSONException from
     * parsing or from any missing key stops the remaining assignments. Fields set before that
     * point keep their new values, and the rest keep their old ones. Each "null" string is turned
     * into "". An empty name shows the notSetName string instead.
     */
    private void updateUserInfoViews() {
        creditText.setText(String.format(getResources().getString(R.string.fidibonProfile), PersianDigits.formatToman(ConfigClass.lastSearchQuery)));

        try {
            JSONObject jsonObject = getUserInfoJson();
            emailText.setText(String.format(" حساب کاربری : %s", jsonObject.getString("app_name").equals("null") ? "" : jsonObject.getString("app_name")));
            userName = jsonObject.getString("name").equals("null") ? "" : jsonObject.getString("name");
            userFamily = jsonObject.getString("family").equals("null") ? "" : jsonObject.getString("family");
            userMobile = jsonObject.getString("mobile").equals("null") ? "" : jsonObject.getString("mobile");
            userGender = jsonObject.getString("gender").equals("null") ? "" : jsonObject.getString("gender");

            if (!userName.equals("null") && !userName.equals("")) {
                nameText.setText(userName);
            } else {
                nameText.setText(getString(R.string.notSetName));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh dialog on every call, filled from the userName, userFamily, userMobile and
     * userGender fields. Save copies the inputs back into those fields and calls submitProfile.
     * Cancel only dismisses, so the fields keep their pre-dialog values.
     */
    private void showEditDialog() {
        editDialog = new TwoButtonDialog(getActivity(), R.style.ProgressHUD);
        editDialog.setTitle("");
        editDialog.setContentView(R.layout.layout_of_edit_user_info);

        final EditText nameText = (EditText) editDialog.findViewById(R.id.nameValue);
        final EditText familyText = (EditText) editDialog.findViewById(R.id.familyValue);
        final EditText mobileText = (EditText) editDialog.findViewById(R.id.mobileValue);
        final TextView genderTextTitle = (TextView) editDialog.findViewById(R.id.genderTitle);
        final RadioGroup genderGroupRadio = (RadioGroup) editDialog.findViewById(R.id.gender);
        TextView cancelBtn = (TextView) editDialog.findViewById(R.id.cancelBtn);
        TextView saveBtn = (TextView) editDialog.findViewById(R.id.saveBtn);

        nameText.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        familyText.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        mobileText.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        genderTextTitle.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        cancelBtn.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        saveBtn.setTypeface(MainActivity.getTitleTypeface(getActivity()));

        nameText.setText(userName);
        familyText.setText(userFamily);
        mobileText.setText(userMobile);

        // Puts the cursor at the end of the prefilled name.
        nameText.setSelection(nameText.getText().length());

        String[] libraryList = {"مرد", "زن"};

        // each radio button's id is its option index (0 = male)
        for (int i = 0; i < libraryList.length; i++) {
            RadioButton btn = new RadioButton(getActivity());
            btn.setButtonDrawable(android.R.color.transparent);
            btn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.radio_selector), null);
            btn.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.icon_padding_in_ov));
            btn.setText(libraryList[i]);
            btn.setTextColor(getResources().getColor(R.color.gray_v6));

            btn.setId(i);

            btn.setTypeface(MainActivity.getTitleTypeface(getActivity()));
            btn.setPadding((int) getResources().getDimension(R.dimen.icon_padding_in_ov),
                    (int) getResources().getDimension(R.dimen.icon_padding_in_ov),
                    (int) getResources().getDimension(R.dimen.icon_padding_in_ov),
                    (int) getResources().getDimension(R.dimen.icon_padding_in_ov));

            genderGroupRadio.addView(btn);

            // Adding an already checked RadioButton to a RadioGroup makes it the group's checked
            // button and unchecks the one before. After the loop, option 1 is checked.
            btn.setChecked(true);

            FrameLayout frameLayout = new FrameLayout(getActivity());
            // Each divider is a full-width FrameLayout 2 px tall, with icon_padding_in_ov as top
            // and bottom margin.
            FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
            linearParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.icon_padding_in_ov), 0, getResources().getDimensionPixelSize(R.dimen.icon_padding_in_ov));
            frameLayout.setLayoutParams(linearParams);

            frameLayout.setBackgroundColor(0xE8E8E8);
            genderGroupRadio.addView(frameLayout);

        }

        // Registered after the loop, so building the buttons does not fire it. The explicit check
        // below for "male" does fire it, and it sets the same value again.
        genderGroupRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == 0) {
                    userGender = "male";
                } else {
                    userGender = "female";
                }
            }
        });

        // Any gender other than "male", including "", leaves option 1 checked from the loop.
        if (userGender.equals("male")) {
            genderGroupRadio.check(genderGroupRadio.getChildAt(0).getId());
        }

        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                editDialog.dismiss();
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                userName = nameText.getText().toString();
                userFamily = familyText.getText().toString();
                userMobile = mobileText.getText().toString();

                // Only id 0 maps to "male". Every other id, including -1 for nothing checked,
                // saves "female".
                if (genderGroupRadio.getCheckedRadioButtonId() == 0) {
                    userGender = "male";
                } else {
                    userGender = "female";
                }

                submitProfile();
            }
        });


        editDialog.setCancelable(true);
        editDialog.setCanceledOnTouchOutside(true);

        // The dialog width is 80 % of the screen width, truncated to an int. For example, 1080 px
        // gives 864 px.
        int width = (int) (getActivity().getResources().getDisplayMetrics().widthPixels * 0.80);

        editDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        editDialog.show();
    }

    private void confirmLogout() {

        // The first button says no and only closes. The second says yes and logs out.
        final TwoButtonDialog dialog = new TwoButtonDialog(getActivity(), true, getString(R.string.logout), getString(R.string.logout_will_clear_data),
                getString(R.string.no), R.color.red_v6,
                getString(R.string.yes), R.color.green_v6);
        dialog.open();

        // The listener is attached after open(); clicks use whatever listener is set at the time
        // they happen.
        dialog.listener = new TwoButtonDialog.TwoButtonListener() {
            @Override
            public void onOneClick() {
                dialog.close();
            }

            @Override
            public void onTwoClick() {
                // Clears the app's stored data, including the session, before switching the cards.
                // The notification reload then runs after 300 ms.
                ConfigClass.clearAppData(getActivity());
                showLoggedOutState();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadNotifications();
                    }
                }, 300);

                dialog.close();
            }
        };

    }

    /**
     * Shows only the login card. The name, email and credit text are left as they were.
     */
    private void showLoggedOutState() {
        show(loginCard);

        hide(increaseCashCard);
        hide(logoutCard);
    }

    /**
     * Draws from the cache immediately, then starts two requests that redraw the same views when
     * they succeed. The order of their replies is not fixed.
     */
    private void showLoggedInState() {
        updateUserInfoViews();

        loadBasket();

        loadUserInfo();

        hide(loginCard);

        show(increaseCashCard);
        show(logoutCard);
    }

    private void rateApp() {
        // The store intent is used only when ConfigClass.isBazaarInstalled and isCafebazaar are
        // both true. It targets that store's package with a details URI. Otherwise the Play Store
        // web page opens through MainActivity.openUrl.
        if (ConfigClass.isBazaarInstalled(getActivity()) && ConfigClass.isCafebazaar()) {
            Intent intent = new Intent(Intent.ACTION_EDIT);
            intent.setData(Uri.parse("bazaar://details?id=com.example.reader"));
            intent.setPackage("com.farsitel.bazaar");
            startActivity(intent);
        } else {
            MainActivity.openUrl(getActivity(), "https://play.google.com/store/apps/details?id=com.example.reader");
        }
    }

    private void showAbout() {
        try {
            UiUtils.openWebView(getActivity(), "http://" + ConfigClass.appSignature + "/staticpages/about?view=inapp",
                    "نسخه\u200cی " + PersianDigits.toPersianDigits(ConfigClass.getAppVersionName(getActivity())));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the contact page in an in-app web view, titled with the contactUs string.
     */
    private void contactUs() {
        UiUtils.openWebView(getActivity(), "http://" + ConfigClass.appSignature + "/app/contact?view=inapp",
                getResources().getString(R.string.contactUs));
    }

    /**
     * Opens the help page in the same in-app web view, with a fixed title string.
     */
    private void showHelp() {
        UiUtils.openWebView(getActivity(), "http://" + ConfigClass.appSignature + "/app/help_android?view=inapp",
                "راهنما");
    }

}
