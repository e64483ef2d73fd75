/*
 * Shows a login or sign-up form in a window sized like a dialog, checks the email and password
 * locally, and posts them to the app's API. As an alternative it runs Google sign-in and posts the
 * returned ID token instead. Both network paths end in handleLoginResponse, which stores user data
 * in ConfigClass, sends package-scoped broadcasts, tracks Adjust events and finishes with
 * RESULT_OK on success. The two forms are swapped by inflating a new layout and re-running
 * setupView, which rebinds the shared view fields. The mode field must therefore be updated before
 * each swap. The resumed flag, set by onResume and onPause, decides whether asynchronous callbacks
 * may show toasts.
 */
package com.welnonex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dialogs.EditTextClickable;
import com.soldaria.MainActivity;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.dorririx.ConfigClass;

import org.json.JSONObject;

import unnamed.RequestParams;
import unnamed.PushRegistration;
import unnamed.ApiRequest;
import unnamed.UiUtils;
import unnamed.RequestCallback;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import unnamed.MessageToast;
import unnamed.AppResources;

/**
 * A login and sign-up dialog offering email/password and Google sign-in.
 */
public class LoginActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {
    /**
     * Request code passed with the Google sign-in intent; onActivityResult matches on it to tell
     * that result apart from any other, and any other code only clears the loading indicator.
     */
    private static final int RC_SIGN_IN = 9001;
    // UI references.
    private EditText emailInput;
    /**
     * The verification field is bound only when setupView runs with register set, so it is only
     * usable while the sign-up layout is shown.
     */
    private EditTextClickable passwordInput, passwordVerificationInput;
    /**
     * Bound only for the sign-up layout; submitLogin reads it only for register requests.
     */
    private CheckBox agreeCheckBox;
    /**
     * Also acts as a busy flag: clickListener ignores every click while it is shown, so no second
     * request can start until setLoading(false) hides it.
     */
    private ProgressBar progressBar;
    private TextView errorText;
    private ApiRequest apiRequest;
    /**
     * Starts true and follows the activity lifecycle; callbacks that arrive while the activity is
     * paused skip their toasts but still clear the loading state.
     */
    public boolean resumed = true;
    /**
     * Snapshot of the inputs taken by submitLogin; isEmailValid and isPasswordValid check these
     * fields rather than the views.
     */
    private String password, email;
    private View dialogView;
    /**
     * Tracks which layout is shown; setupView reads it to decide whether to underline the register
     * link, and the register button branches on it.
     */
    private Mode mode;
    private TextView loginButton, google_sign_in_text;
    /**
     * One listener is shared by the login button, register link and Google button of whichever
     * layout is current. The register button works in two steps: in login mode a press swaps to
     * the sign-up layout, and only a later press in register mode submits a registration.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!progressBar.isShown()) {
                try {
                    if (v.getId() == AppResources.Ids.loginBtn) {
                        submitLogin(false);
                    } else if (v.getId() == AppResources.Ids.google_sign_in_button) {
                        startGoogleSignIn();
                    } else if (v.getId() == AppResources.Ids.registerBtn) {
                        if (mode == Mode.register) {
                            submitLogin(true);
                        } else {
                            mode = Mode.register;
                            LayoutInflater inflater = getLayoutInflater();
                            dialogView = inflater.inflate(AppResources.Layouts.layout_quick_signup_dialog, null, false);
                            setupView(dialogView, true);
                            setContentView(dialogView);
                        }
                    }
                } catch (Exception e) {
                    // Any exception from a click, including the encoding exception submitLogin
                    // declares, is only logged and the click is dropped.
                    e.printStackTrace();
                }

            }
        }
    };
    /**
     * Built in onCreate with enableAutoManage, so its connection is tied to this activity;
     * startGoogleSignIn needs it to build the sign-in intent.
     */
    GoogleApiClient googleApiClient;

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    enum Mode {login, register}

    private RelativeLayout googleSignInButton;
    /**
     * Raw value of the "type" intent extra; 0 opens the login form and any other value opens the
     * sign-up form.
     */
    int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0, so a launch without it opens the login form.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0)
            mode = Mode.login;
        else
            mode = Mode.register;
        LayoutInflater inflater = getLayoutInflater();

        if (mode == Mode.login) {
            dialogView = inflater.inflate(AppResources.Layouts.layout_quick_login_dialog, null, false);
            setupView(dialogView, false);
        } else {
            dialogView = inflater.inflate(AppResources.Layouts.layout_quick_signup_dialog, null, false);
            setupView(dialogView, true);
        }
        setContentView(dialogView);
        // Each app build has its own Google OAuth client id
        String clientId = "";
        // Chooses the OAuth client id by ConfigClass.appKey; any key not listed falls through to
        // the default id. The same id is used for both the server auth code and the ID token
        // below.
        if (ConfigClass.appKey.equals("2")) {
            clientId = "GOOGLE_CLIENT_ID_2.apps.googleusercontent.com";
        } else if (ConfigClass.appKey.equals("3")) {
            clientId = "GOOGLE_CLIENT_ID_3.apps.googleusercontent.com";
        } else if (ConfigClass.appKey.equals("4")) {
            clientId = "GOOGLE_CLIENT_ID_4.apps.googleusercontent.com";
        } else if (ConfigClass.appKey.equals("7")) {
            clientId = "GOOGLE_CLIENT_ID_7.apps.googleusercontent.com";
        } else if (ConfigClass.appKey.equals("5")) {
            clientId = "GOOGLE_CLIENT_ID_5.apps.googleusercontent.com";
        } else if (ConfigClass.appKey.equals("10")) {
            clientId = "GOOGLE_CLIENT_ID_10.apps.googleusercontent.com";
        } else if (ConfigClass.appKey.equals("6")) {
            clientId = "GOOGLE_CLIENT_ID_6.apps.googleusercontent.com";
        } else if (ConfigClass.appKey.equals("11")) {
            clientId = "GOOGLE_CLIENT_ID_11.apps.googleusercontent.com";
        } else if (ConfigClass.appKey.equals("12")) {
            clientId = "GOOGLE_CLIENT_ID_12.apps.googleusercontent.com";
        } else if (ConfigClass.appKey.equals("13")) {
            clientId = "GOOGLE_CLIENT_ID_13.apps.googleusercontent.com";
        } else if (ConfigClass.appKey.equals("14")) {
            clientId = "GOOGLE_CLIENT_ID_14.apps.googleusercontent.com";
        } else if (ConfigClass.appKey.equals("15")) {
            clientId = "GOOGLE_CLIENT_ID_15.apps.googleusercontent.com";
        } else if (ConfigClass.appKey.equals("19")) {
            clientId = "GOOGLE_CLIENT_ID_19.apps.googleusercontent.com";
        } else if (ConfigClass.appKey.equals("21")) {
            clientId = "GOOGLE_CLIENT_ID_21.apps.googleusercontent.com";
        } else if (ConfigClass.appKey.equals("22")) {
            clientId = "GOOGLE_CLIENT_ID_22.apps.googleusercontent.com";
        } else if (ConfigClass.appKey.equals("23")) {
            clientId = "GOOGLE_CLIENT_ID_23.apps.googleusercontent.com";
        } else if (ConfigClass.appKey.equals("31")) {
            clientId = "GOOGLE_CLIENT_ID_31.apps.googleusercontent.com";
        } else if (ConfigClass.appKey.equals("32")) {
            clientId = "GOOGLE_CLIENT_ID_32.apps.googleusercontent.com";
        } else {
            clientId = "GOOGLE_CLIENT_ID_DEFAULT.apps.googleusercontent.com";
        }
        // The ID token requested here is what loginWithGoogle sends to the server; the email scope
        // is requested as well.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestServerAuthCode(clientId)
                .requestIdToken(clientId)
                .requestEmail()
                .build();

        // Passing this activity as the failure listener routes connection failures to
        // onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        // Window width is a fixed share of the screen width: 70% on tablets, 80% otherwise, e.g. a
        // 1080 px phone screen gives 864 px.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        if (ConfigClass.isTabletScreen(getApplicationContext())) {
            layoutParams.width = (int) (getApplicationContext().getResources().getDisplayMetrics().widthPixels * 0.7);
        } else {
            layoutParams.width = (int) (getApplicationContext().getResources().getDisplayMetrics().widthPixels * 0.8);
        }
        // Removes the window's own background so only the inflated layout is drawn.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setAttributes(layoutParams);

    }

    private TextView registerLink;

    /**
     * Rebinds every view field to views inside v and attaches listeners; it runs on each layout
     * swap, so the fields always point into the current layout. The register flag selects the
     * sign-up extras (verification field, agreement checkbox, link back to login) or the
     * forgot-password link. Only eye and userAcceptLink are null-checked; any other missing view
     * throws.
     */
    private void setupView(View v, boolean register) {
        passwordInput = v.findViewById(AppResources.Ids.passValue);
        passwordInput.setTypeface(MainActivity.getTitleTypeface(getApplicationContext()));
        // Set up the login form.
        ImageView eye = v.findViewById(AppResources.Ids.eye);
        if (eye != null)
            eye.setOnClickListener(new View.OnClickListener() {
                // Each call creates a new listener, so the toggle state restarts at false for
                // every newly inflated layout.
                boolean viewing = false;

                @Override
                public void onClick(View v) {
                    if (viewing) {
                        // Switching the transformation method masks or reveals the text without
                        // changing the field's content.
                        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        viewing = false;
                    } else {
                        viewing = true;
                        passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    }
                }
            });
        TextView title = v.findViewById(AppResources.Ids.title);
        TextView userAcceptLink = v.findViewById(AppResources.Ids.userAcceptLink);
        errorText = v.findViewById(AppResources.Ids.errorText);
        emailInput = v.findViewById(AppResources.Ids.emailValue);
        registerLink = v.findViewById(AppResources.Ids.registerBtn);
        loginButton = v.findViewById(AppResources.Ids.loginBtn);
        googleSignInButton = (RelativeLayout) v.findViewById(AppResources.Ids.google_sign_in_button);
        google_sign_in_text = (TextView) v.findViewById(AppResources.Ids.google_sign_in_text);
        google_sign_in_text.setTypeface(MainActivity.getTitleTypeface(getApplicationContext()));
        title.setTypeface(MainActivity.getTitleTypeface(getApplicationContext()));
        if (userAcceptLink != null) {
            userAcceptLink.setTypeface(MainActivity.getTitleTypeface(getApplicationContext()));
            userAcceptLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UiUtils.openWebView(LoginActivity.this, "http://" + ConfigClass.appSignature + "/terms_of_use?view=inapp", "شرایط استفاده");
                }
            });
        }
        errorText.setTypeface(MainActivity.getTitleTypeface(getApplicationContext()));
        emailInput.setTypeface(MainActivity.getTitleTypeface(getApplicationContext()));
        emailInput.setSelection(emailInput.getText().length());
        registerLink.setTypeface(MainActivity.getTitleTypeface(getApplicationContext()));
        // Reads mode as already updated by the caller, so callers must set mode before calling
        // setupView.
        if (mode == Mode.login) {
            registerLink.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
        loginButton.setTypeface(MainActivity.getTitleTypeface(getApplicationContext()));
        loginButton.setOnClickListener(clickListener);
        registerLink.setOnClickListener(clickListener);
        googleSignInButton.setOnClickListener(clickListener);
        progressBar = (ProgressBar) v.findViewById(AppResources.Ids.progressLoading);
        if (register) {
            passwordVerificationInput = v.findViewById(AppResources.Ids.passValueVerification);
            passwordVerificationInput.setTypeface(MainActivity.getTitleTypeface(getApplicationContext()));
            TextView userAccept = v.findViewById(AppResources.Ids.userAccept);
            TextView enter = v.findViewById(AppResources.Ids.enter);
            enter.setTypeface(MainActivity.getTitleTypeface(getApplicationContext()));
            enter.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Set before setupView so the underline check above sees login mode.
                        mode = Mode.login;
                        LayoutInflater inflater = getLayoutInflater();

                        dialogView = inflater.inflate(AppResources.Layouts.layout_quick_login_dialog, null, false);
                        setupView(dialogView, false);
                        setContentView(dialogView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            agreeCheckBox = v.findViewById(AppResources.Ids.checkBox);
            // The agreement starts checked; submitLogin only refuses a registration if the user
            // unchecks it.
            agreeCheckBox.setChecked(true);
            RelativeLayout agreeCheckBoxArea = (RelativeLayout) v.findViewById(AppResources.Ids.userAcceptArea);
            userAccept.setTypeface(MainActivity.getTitleTypeface(getApplicationContext()));
            agreeCheckBoxArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping anywhere in the area flips the checkbox, so the label text acts as
                    // part of the control.
                    if (agreeCheckBox.isChecked())
                        agreeCheckBox.setChecked(false);
                    else
                        agreeCheckBox.setChecked(true);
                }
            });
        } else {
            TextView forgetPass = v.findViewById(AppResources.Ids.forgetPass);
            forgetPass.setTypeface(MainActivity.getTitleTypeface(getApplicationContext()));
            forgetPass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.openUrl(LoginActivity.this, "http://" + ConfigClass.appSignature + "/forgot_pass");
                }
            });
        }
    }


    private void setLoading(boolean value) {
        if (value) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void showError(String text) {
        // An empty string clears and hides the error line; any other text shows it. A null
        // argument would throw here.
        if (text.equals("")) {
            errorText.setText("");
            errorText.setVisibility(View.GONE);
        } else {
            errorText.setText(text);
            errorText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when MainActivity reports no network. For a registration, the agreement and the
     * password match are checked first, and each failure shows an inline error and stops. After
     * that, both local checks must pass before the request is built. The loading indicator is only
     * shown once a request is about to be posted; onError or handleLoginResponse clears it.
     */
    private void submitLogin(final boolean registerRequest) throws java.io.UnsupportedEncodingException {
        if (MainActivity.isNetworkAvailable(getApplicationContext(), resumed)) {
            // Reset errors.
            emailInput.setError(null);
            passwordInput.setError(null);
            showError("");
            // Store values at the time of the login attempt.
            email = emailInput.getText().toString();
            password = passwordInput.getText().toString();
            if (registerRequest) {
                if (!agreeCheckBox.isChecked()) {
                    showError(getApplicationContext().getString(AppResources.Strings.please_check_agreement));
                    return;
                }
                if (!passwordVerificationInput.getText().toString().equals(password)) {
                    showError(getApplicationContext().getString(AppResources.Strings.password_mismatch));
                    return;
                }
            }


            // Because of &&, isEmailValid only runs when the password passes, so when both are
            // wrong only the password field shows an error.
            if (isPasswordValid() && isEmailValid()) {
                hideKeyboard();
                setLoading(true);
                // Same parameters go to both endpoints; only the path differs between login and
                // registration.
                String URL = "user/login/email";
                if (registerRequest) {
                    URL = "user/register";
                }
                final RequestParams params1 = new RequestParams();
                params1.put("user_name", email).put("user_password", password).put("session", ConfigClass.getSessionId(getApplicationContext()));
                apiRequest = new ApiRequest(getApplicationContext(), URL, "nokey", "nocache", false);
                apiRequest.callback = new RequestCallback() {
                    @Override
                    public void onError() {
                        if (LoginActivity.this.resumed) {
                            MessageToast.showToast(LoginActivity.this, "عدم اتصال به شبکه اینترنت", AppResources.Color2.offline_message, 0, AppResources.Icons.offline);
                        }
                        // Cleared even when paused so the form is usable again on return.
                        LoginActivity.this.setLoading(false);
                    }

                    @Override
                    public void onSuccessJSONObject(JSONObject jsonObject) {
                        try {
                            handleLoginResponse(jsonObject, registerRequest);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                apiRequest.post(params1.build(), false);
            }

        }
    }

    /**
     * Handles replies from email login, registration and Google login alike. It expects an
     * "output" object holding a boolean "result". The optional keys fav_books, userInfo and
     * user_credit are stored before result is read, so they are saved even when the login is
     * refused. Any JSON exception is logged, and the spinner has already been hidden.
     */
    private void handleLoginResponse(final JSONObject jsonObject, boolean register) {
        try {
            // Done first so the spinner is hidden even if parsing below throws.
            setLoading(false);
            final JSONObject jsonObjectOutput = jsonObject.getJSONObject("output");
            Intent intent;
            if (jsonObject.getJSONObject("output").has("books")) {
                jsonObject.getJSONObject("output").getJSONArray("books");
            }
            if (jsonObject.getJSONObject("output").has("fav_books")) {
                // Only the array length is kept, e.g. three entries set the favourite count to 3.
                int count = jsonObject.getJSONObject("output").getJSONArray("fav_books").length();
                ConfigClass.setUserFavCount(getApplicationContext(), count);
            }
            if (jsonObject.getJSONObject("output").has("userInfo")) {
                ConfigClass.saveUserInfo(getApplicationContext(), jsonObject.getJSONObject("output").getJSONObject("userInfo"));
            }
            if (jsonObject.getJSONObject("output").has("user_credit")) {
                ConfigClass.userCredit = jsonObject.getJSONObject("output").getString("user_credit");
            }
            boolean result = jsonObjectOutput.getBoolean("result");
            // The shared response cache is cleared for every parsed reply, whether or not the
            // login succeeded.
            ApiRequest.cache.clear();
            if (register) {
                if (!result) {
                    // A refused registration shows the top-level "message" text and skips the
                    // generic invalid-login error below.
                    showError(jsonObject.getString("message"));
                    return;
                }
                // setPackage limits the broadcast to receivers inside this app.
                intent = new Intent("RECEIVER_SIGN_UP");
                intent.setPackage(getApplicationContext().getPackageName());
                intent.putExtra("uId", jsonObjectOutput.getInt("user_id"));
                getApplicationContext().sendBroadcast(intent);
                Adjust.trackEvent(new AdjustEvent("EVENT_TOKEN_SIGN_UP"));
            }
            // A successful registration also reaches this branch, so a new user gets both the
            // sign-up and the sign-in broadcast and event.
            if (result) {
                ConfigClass.userId = jsonObjectOutput.getInt("user_id");

                ConfigClass.saveUserId(getApplicationContext(), ConfigClass.userId);

                intent = new Intent("RECEIVER_SIGN_IN");
                intent.setPackage(getApplicationContext().getPackageName());
                intent.putExtra("uId", ConfigClass.userId);
                getApplicationContext().sendBroadcast(intent);
                Adjust.trackEvent(new AdjustEvent("EVENT_TOKEN_SIGN_IN"));
                // When the reply has no device token, an empty string is passed.
                ConfigClass.saveDeviceTokenAndReset(LoginActivity.this, jsonObjectOutput.has("user_device_token") ? jsonObjectOutput.getString("user_device_token") : "");

                if (getApplicationContext() != null) {
                    if (resumed)
                        MessageToast.showToast(LoginActivity.this, getResources().getString(AppResources.Strings.login_welcome), AppResources.Color2.sync_complete_message, 0, AppResources.Icons.ic_launcher);
                }
                ApiRequest.errorShown = false;
                PushRegistration.registerDevice();
                // Sent after every successful login, email or Google, not only after Google
                // sign-in.
                sendBroadcast(new Intent(googleLoginAction).setPackage(getPackageName()));
                // RESULT_OK with an empty intent tells the caller the login succeeded before the
                // activity closes.
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            } else {
                showError(getString(AppResources.Strings.invalid_login));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true when the email is usable. An empty value sets the required-field error; a value
     * without "@" sets the invalid-email error. Only the presence of "@" is checked, so "a@"
     * passes.
     */
    private boolean isEmailValid() {
        boolean error = false;
        if (TextUtils.isEmpty(email)) {
            emailInput.setError(getString(AppResources.Strings.error_field_required));
            error = false;
        } else if (!email.contains("@")) {
            emailInput.setError(getString(AppResources.Strings.error_invalid_email));
            error = false;
        } else {
            error = true;

        }
        return error;

    }

    /**
     * Returns true for a non-empty password of at least 4 characters: "abc" sets the
     * invalid-password error, while "abcd" passes.
     */
    private boolean isPasswordValid() {
        boolean error = false;
        if (TextUtils.isEmpty(password)) {
            passwordInput.setError(getString(AppResources.Strings.error_field_required));
            error = false;
        } else if (password.length() < 4) {
            passwordInput.setError(getString(AppResources.Strings.error_invalid_password));
            error = false;
        } else {
            error = true;
        }
        return error;
    }

    private void hideKeyboard() {
        // Posted to a Handler on the current (UI) thread so the keyboard is hidden after the click
        // that triggered the request has finished.
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                InputMethodManager imm = (InputMethodManager) getSystemService(LoginActivity.this.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code only clears the loading indicator.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGoogleSignInResult(result);
        } else {
            setLoading(false);
        }
    }

    private void handleGoogleSignInResult(GoogleSignInResult result) {
        // A null or failed result, such as a cancelled sign-in, shows a failure toast and clears
        // the loading state set by startGoogleSignIn.
        if (result != null && result.isSuccess()) {
            loginWithGoogle(result.getSignInAccount().getIdToken());
        } else {
            if (resumed) {
                MessageToast.showToast(this, getResources().getString(AppResources.Strings.error_while_fetching_IAP), AppResources.Color2.sync_fail_message, Toast.LENGTH_SHORT, AppResources.Icons.fail);
            }
            setLoading(false);
        }
    }

    /**
     * Posts the Google ID token with the session id to "user/login/google", and the reply goes
     * through the same handleLoginResponse as email login. When tokenId is null no request is
     * sent.
     */
    public void loginWithGoogle(String tokenId) {
        if (tokenId != null)
            try {
                final RequestParams params1 = new RequestParams();
                params1.put("id_token", tokenId).put("session", ConfigClass.getSessionId(getApplicationContext()));
                apiRequest = new ApiRequest(getApplicationContext(), "user/login/google", "nokey", "nocache", true);
                apiRequest.callback = new RequestCallback() {
                    @Override
                    public void onSuccessJSONObject(JSONObject response) {
                        try {
                            // optBoolean yields false when "new_user" is absent, so the reply is
                            // treated as a plain login; when true, handleLoginResponse also runs
                            // its registration branch and sends the sign-up broadcast.
                            boolean newUser = response.getJSONObject("output").optBoolean("new_user");
                            handleLoginResponse(response, newUser);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {
                        Log.e("login error", "google login error");
                        if (LoginActivity.this.resumed) {
                            MessageToast.showToast(LoginActivity.this, "عدم اتصال به شبکه اینترنت", AppResources.Color2.offline_message, 0, AppResources.Icons.offline);
                        }
                        LoginActivity.this.setLoading(false);
                    }
                };
                apiRequest.post(params1.build(), false);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("user.login.google", "catch");
                Log.d("user.login.google", e.getMessage());
            }
    }

    private void startGoogleSignIn() {
        // Showing the spinner first also blocks further clicks until onActivityResult or a request
        // callback hides it.
        setLoading(true);
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Action of the broadcast sent on every successful login; it is public and static so receivers
     * elsewhere can register for it.
     */
    public static String googleLoginAction = "google_login";

    @Override
    public void onResume() {
        super.onResume();
        // Callbacks that arrive from now on may show toasts again.
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Suppresses toasts from callbacks that finish while the activity is not in the
        // foreground.
        resumed = false;
    }

}
