/*
 * Lets the user add account credit and shows the current invoice total and credit. When
 * ConfigClass.shouldCheckBazaar is true, it fetches a billing key from the server and sets up
 * BillingHelper with it. It then loads credit packages whose names serve as SKUs, re-verifies any
 * purchase still owned, and runs in-app purchases that the server must confirm before they are
 * consumed. Otherwise it loads packages by id, and the pay button opens a web page instead. Each
 * resume reloads the basket totals, and the isVisible flag decides whether network callbacks may
 * show toasts or dialogs.
 */
package com.soldaria;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorririx.ConfigClass;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.App;
import unnamed.RequestParams;
import unnamed.ApiRequest;
import unnamed.PersianDigits;
import unnamed.ApiMethods;
import unnamed.RequestCallback;
import unnamed.BillingHelper;
import unnamed.BillingResult;
import unnamed.Inventory;
import unnamed.Purchase;
import unnamed.MessageActionDialog;
import unnamed.MessageToast;
import unnamed.ApiUrls;
import unnamed.AppResources;

public class IncreaseCashActivity extends Activity {
    ProgressBar loadingBar;
    TextView creditText;
    TextView totalPriceText;
    Button payButton;
    RadioGroup optionsGroup;
    /**
     * Both are filled from the basket response in showBasket; userCredit is also overwritten with
     * the credit the server returns after a verified purchase.
     */
    int totalCost;
    int userCredit;
    RelativeLayout contentFrame;
    /**
     * Holds only the most recently created request; each fetch or verification replaces it.
     */
    ApiRequest request;

    /**
     * SKU or package id sent when the pay button is pressed; the radio group's listener replaces
     * it once populateOptions checks the first option.
     */
    String selectedSku = "1";
    /**
     * Set on pause and after opening the web page, cleared once a basket loads successfully.
     */
    boolean needsRefresh = false;
    /**
     * An info dialog follows a product load only when this holds more than one character.
     */
    String dialogTitle = "";

    /**
     * Key received in fetchBillingKey and passed to the BillingHelper constructor, so initBilling
     * must run after it is set.
     */
    String setupKey = "";

    /**
     * Purchase kept after automatic verification retries run out, so the error dialog's retry
     * button can submit it again.
     */
    Purchase pendingPurchase = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(AppResources.Layouts.fragment_increase_cash);
        bindViews();
        // Store billing needs a key first, and products are then loaded from initBilling's setup
        // callback with ids=false; the other path loads id-based packages right away.
        if (ConfigClass.shouldCheckBazaar(this)) {
            fetchBillingKey();
        } else {
            fetchProducts(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the billing connection; nulling the field makes onActivityResult skip billing
        // handling after destruction.
        if (billingHelper != null) {
            billingHelper.dispose();
        }
        billingHelper = null;
    }


    /**
     * Consumption is only requested after the server confirms the purchase in verifyPurchase, so
     * an unconfirmed purchase stays owned and the inventory query picks it up again.
     */
    private void consumePurchase(Purchase purchase) {
        billingHelper.consumeAsync(purchase, consumeListener);
    }

    /**
     * Only logs the outcome; the credit was already updated from the server response before
     * consumption was requested.
     */
    BillingHelper.ConsumeListener consumeListener = new BillingHelper.ConsumeListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, BillingResult result) {
            if (result.isFailure()) {
                Log.d("IAP", "consume fail");
            } else {
                Log.d("IAP", "consume used");
            }

        }
    };

    BillingHelper billingHelper;


    /**
     * Counts failed verification requests; one field serves all verifications, so at most three
     * automatic retries happen across them over the activity's life.
     */
    int retryCount = 0;


    /**
     * Builds the helper from setupKey and starts its asynchronous setup. The early return happens
     * only when setup fails while the activity is visible; in every other case, with
     * fetchAfterSetup false as fetchBillingKey passes it, the callback goes on to
     * fetchProducts(false).
     */
    private void initBilling(final boolean fetchAfterSetup) {
        billingHelper = new BillingHelper(App.applicationContext,setupKey);
        Log.d("IAP", "Starting setup.");
        billingHelper.startSetup(new BillingHelper.SetupListener() {
            public void onIabSetupFinished(BillingResult result) {
                Log.d("IAP", "Setup finished.");
                if (!result.isSuccess() && isVisible) {
                    // Oh noes, there was a problem.
                    MessageToast.showToast(IncreaseCashActivity.this, "اشکال در اتصال به سرور کافه بازار !",
                            AppResources.Colors.sync_fail_message, Toast.LENGTH_SHORT, AppResources.Icons.fail);
                    Log.d("IAP", "Problem setting up In-app Billing: " + result);
                    return;
                }
                if (!fetchAfterSetup) {
                    fetchProducts(false);
                }
            }
        });
    }

    /**
     * True between onResume and onPause; callbacks check it before showing any UI, and
     * queryInventory checks it before querying.
     */
    boolean isVisible = false;

    /**
     * Sends the purchase's SKU, token and order id together with the session to the server,
     * reporting the outcome through the callback below.
     */
    public void verifyPurchase(final Purchase purchase) {
        try {
            final RequestParams params = new RequestParams();
            params.put("session", ConfigClass.getSessionId(IncreaseCashActivity.this))
                    .put("sku", purchase.getSku())
                    .put("purchase_token", purchase.getToken())
                    .put("order_id", purchase.getOrderId());

            request = new ApiRequest(this, ApiUrls.verifyPurchase,
                    "nokey",
                    "nocache",
                    false);

            request.callback = new RequestCallback() {

                @Override
                public void onError() {
                    Log.d("IAP", "error" + retryCount);
                    // Counts 0, 1 and 2 each trigger another attempt; the fourth failure stores
                    // the purchase and, if visible, offers the retry dialog.
                    if (retryCount < 3) {

                        retryCount++;
                        verifyPurchase(purchase);
                        Log.d("IAP", retryCount + "");
                    } else {
                        pendingPurchase = purchase;
                        if (isVisible) {
                            showFetchErrorDialog(IncreaseCashActivity.this);
                        }

                    }
                }

                @Override
                public void onSuccessJSONObject(JSONObject response) {

                    try {
                        // On result true the purchase is consumed, user_credit is read as a string
                        // and parsed to an int, and the new credit is shown; result false only
                        // shows the error dialog.
                        if (response.getJSONObject("output").getBoolean("result")) {
                            consumePurchase(purchase);
                            userCredit = Integer.valueOf(response.getJSONObject("output").getString("user_credit"));
                            Log.d("IAP", userCredit + "");
                            showSuccessDialog("اعتبار جدید شما: " + PersianDigits.formatToman(String.valueOf(userCredit)));

                        } else {
                            if (isVisible) {
                                showFetchErrorDialog(IncreaseCashActivity.this);
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed responses are reported with the sent parameters and the raw
                        // response.
                        e.printStackTrace();
                        ConfigClass.sendErrorReport(getApplicationContext(), params.toJson(),
                                response, ApiUrls.verifyPurchase);
                    }
                }
            };
            request.post(params.build(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The sync button resends pendingPurchase. Once retries are exhausted retryCount stays at 3,
     * so a failed resend goes straight back to this dialog without automatic retries.
     */
    public void showFetchErrorDialog(Context context) {
        final MessageActionDialog dialog = new MessageActionDialog(
                context,
                getResources().getString(AppResources.Strings.error_while_fetching_IAP),
                true,
                AppResources.Colors.messageview_gray
        );

        dialog.open();
        dialog.listener = new MessageActionDialog.MessageActionListener() {
            @Override
            public void onSyncClick() {
                verifyPurchase(pendingPurchase);
                dialog.close();
            }

            @Override
            public void onCancelClick() {
                dialog.close();
            }
        };
    }


    /**
     * SKU names in list order, filled only on the store path; the inventory listener looks up an
     * owned purchase for each.
     */
    ArrayList<String> skuList = new ArrayList<>();

    /**
     * Skipped while hidden, so products loaded in the background trigger no re-verification.
     */
    private void queryInventory() {
        if (isVisible) {
            billingHelper.queryInventoryAsync(inventoryListener);
        }
    }

    BillingHelper.InventoryListener inventoryListener = new BillingHelper.InventoryListener() {
        @Override
        public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
            // Any purchase still owned for a listed SKU, such as one whose earlier verification
            // failed and was therefore never consumed, is sent to verifyPurchase again.
            if (result.isFailure()) {
                Log.e("IAP", result.getMessage());
            } else {
                Purchase purchase;
                for (int i = 0; i < skuList.size(); i++) {
                    purchase = inventory.getPurchase(skuList.get(i));
                    if (purchase != null) {
                        verifyPurchase(purchase);
                    }

                }
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // From here on the activity counts as hidden, so later callbacks stop showing UI.
        needsRefresh = true;
        isVisible = false;
    }

    /**
     * Request code handed to launchPurchaseFlow for the purchase screen.
     */
    private int requestCode = 112233;
    /**
     * Payload of the latest launched purchase, written by generatePayload and compared in
     * purchaseListener.
     */
    private String purchasePayload = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pass on the activity result to the helper for handling
        if (billingHelper != null) {

            // The helper gets the first chance at every result, and unhandled ones go to the
            // superclass; without a helper only the first super call runs.
            if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
                // not handled, so handle it ourselves (here's where you'd
                // perform any handling of activity results not related to in-app
                // billing...
                super.onActivityResult(requestCode, resultCode, data);
            } else {
                Log.d("IAP", "onActivityResult handled by IABUtil.");
            }
        }
    }

    BillingHelper.PurchaseListener purchaseListener = new BillingHelper.PurchaseListener() {
        @Override
        public void onIabPurchaseFinished(BillingResult result, Purchase purchase) {
            // A failure while visible shows a toast and stops. Otherwise a purchase is verified
            // only if its developer payload equals the one generated for the latest launch, so a
            // purchase carrying an older payload is ignored.
            if (result.isFailure() && isVisible) {

                Log.d("IAP", "Error purchasing: " + result);
                MessageToast.showToast(IncreaseCashActivity.this, "خرید با شکست مواجه شد !",
                        AppResources.Colors.red, Toast.LENGTH_SHORT, AppResources.Icons.fail);
                return;
            } else if (purchase != null && purchase.getDeveloperPayload().equals(purchasePayload)) {
                verifyPurchase(purchase);
                Log.d("IAP", "success purchasing: " + result);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the invoice total and credit on every return to the screen, for example coming
        // back from the credit web page.
        isVisible = true;
        fetchBasket();

    }

    /**
     * Opens the credit page in a browser, with the host from ConfigClass.appSignature and the
     * user's token and selected package id as query parameters; the outcome is seen only through
     * the basket reload in onResume.
     */
    private void openIncreaseCreditPage(String packageName) {
        String webUrl = "https://" + ConfigClass.appSignature + "/user/increase_credit.php?token=";
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl + RequestParams.getToken(IncreaseCashActivity.this)+"&package="+packageName)));
        needsRefresh = true;
    }


    /**
     * Looks up the views and wires the pay button, which branches on the same
     * ConfigClass.shouldCheckBazaar check as onCreate: a store purchase of selectedSku, or the web
     * page with selectedSku as the package.
     */
    private void bindViews() {
        loadingBar = (ProgressBar) findViewById(AppResources.Ids.progressLoading);
        contentFrame = ((RelativeLayout) findViewById(AppResources.Ids.frameLayout));
        creditText = (TextView) findViewById(AppResources.Ids.myFidiBon);
        creditText.setTypeface(MainActivity.getTitleTypeface(this));
        totalPriceText = (TextView) findViewById(AppResources.Ids.totalPrice);
        totalPriceText.setTypeface(MainActivity.getTitleTypeface(this));
        payButton = (Button) findViewById(AppResources.Ids.payBtnBon);
        payButton.setTypeface(MainActivity.getTitleTypeface(this));

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfigClass.shouldCheckBazaar(getApplicationContext())) {
                    launchPurchase(selectedSku);
                } else {
                    try {
                        openIncreaseCreditPage(selectedSku);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            }
        });

        optionsGroup = (RadioGroup) findViewById(AppResources.Ids.radios);

    }

    /**
     * Requires billingHelper, which only the store path creates. State is reset before each flow,
     * and a fresh payload replaces the one purchaseListener will accept.
     */
    private void launchPurchase(String sku) {
        billingHelper.resetState();
        billingHelper.launchPurchaseFlow(IncreaseCashActivity.this,
                sku, requestCode, purchaseListener, generatePayload());
    }

    private SecureRandom random = new SecureRandom();

    /**
     * 130 random bits written in base 32 take at most 26 characters, since each base-32 digit
     * carries 5 bits (130 / 5 = 26).
     */
    public String generatePayload() {
        purchasePayload = new BigInteger(130, random).toString(32);
        return purchasePayload;
    }

    /**
     * Asks the server for the billing key. Only a successful parse of output.key continues to
     * initBilling, so a network error leaves billing unset and the product list unloaded.
     */
    public void fetchBillingKey() {

        try {
            RequestParams params = new RequestParams();
            params.put("session", ConfigClass.getSessionId(this));

            request = new ApiRequest(this, ApiUrls.billingKey,
                    "nokey",
                    "nocache",
                    false);

            request.callback = new RequestCallback() {
                @Override
                public void onError() {

                    if (isVisible) {
                        MessageToast.showToast(IncreaseCashActivity.this, "اشکال در دریافت اطلاعات !",
                                AppResources.Colors.sync_fail_message, Toast.LENGTH_SHORT, AppResources.Icons.fail);
                    }

                }

                @Override
                public void onSuccessJSONObject(JSONObject response) {

                    try {
                        setupKey = (response.getJSONObject("output").getString("key"));
                        initBilling(false);
                    } catch (JSONException e) {
                        ConfigClass.sendErrorReport(getApplicationContext(), params.toJson(),
                                response, ApiUrls.billingKey);
                        e.printStackTrace();
                    }
                }
            };
            request.post(params.build(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads credit packages from a URL formatted with ConfigClass.payType and passes ids on to
     * populateOptions, which decides whether options are keyed by server id or by list index and
     * name.
     */
    public void fetchProducts(final boolean ids) {

        final String url = String.format(ApiUrls.creditPackages, ConfigClass.payType);
        try {
            RequestParams params = new RequestParams();
            params.put("session", ConfigClass.getSessionId(this));

            request = new ApiRequest(this, url,
                    "nokey",
                    "nocache",
                    true);

            request.callback = new RequestCallback() {
                @Override
                public void onError() {

                    if (isVisible) {
                        MessageToast.showToast(IncreaseCashActivity.this, "اشکال در دریافت اطلاعات !",
                                AppResources.Colors.sync_fail_message, Toast.LENGTH_SHORT, AppResources.Icons.fail);
                    }

                }

                @Override
                public void onSuccessJSONObject(JSONObject response) {

                    try {
                        populateOptions(response.getJSONObject("output").getJSONArray("list"), ids);
                        if (dialogTitle.length() > 1) {
                            showInfoDialog();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ConfigClass.sendErrorReport(getApplicationContext(), params.toJson(),
                                response, url);
                        Log.d("credit", "2 " + e.getMessage());
                    }
                }
            };
            request.post(params.build(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true shows the content and hides the spinner, and false does the reverse; populateOptions
     * calls it with true once the options are built.
     */
    private void setLoading(boolean shouldShow) {
        if (shouldShow) {
            contentFrame.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
        } else {
            contentFrame.setVisibility(View.INVISIBLE);
            loadingBar.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Reuses the purchase confirmation layout with its buy button hidden, showing dialogTitle and
     * a single button that dismisses the dialog.
     */
    public void showInfoDialog() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflter = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View sqview = inflter.inflate(AppResources.Layouts.buy_confirm_dialog_layout, null);

        dialogBuilder.setView(sqview);
        dialogBuilder.setCancelable(true);
        final Dialog dialog = dialogBuilder.create();

        TextView titleOfDialog = (TextView) sqview.findViewById(AppResources.Ids.titleOfDialog);
        titleOfDialog.setText(dialogTitle);
        Button doneBtn = (Button) sqview.findViewById(AppResources.Ids.add_btn_Bas);
        Button payCreditBtn = (Button) sqview.findViewById(AppResources.Ids.buy_btn_Bas);
        payCreditBtn.setVisibility(View.GONE);
        titleOfDialog.setTypeface(MainActivity.getTitleTypeface(this));
        doneBtn.setTypeface(MainActivity.getTitleTypeface(this));
        doneBtn.setText("باشه");
        doneBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Both buttons close the dialog and the activity; only the basket button also sets RESULT_OK,
     * which lets the caller tell the two apart.
     */
    public void showSuccessDialog(String creditText) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(AppResources.Layouts.buy_confirm_dialog_layout, null);

        builder.setView(view);
        builder.setCancelable(true);
        final Dialog dialog = builder.create();

        TextView titleOfDialog = (TextView) view.findViewById(AppResources.Ids.titleOfDialog);
        TextView cashOfDialog = (TextView) view.findViewById(AppResources.Ids.cashOfDialog);
        titleOfDialog.setText("افزایش اعتبار حساب شما با موفقیت انجام شد.");
        cashOfDialog.setText(creditText);
        Button doneBtn = (Button) view.findViewById(AppResources.Ids.add_btn_Bas);
        Button goToBasketBtn = (Button) view.findViewById(AppResources.Ids.buy_btn_Bas);

        titleOfDialog.setTypeface(MainActivity.getTitleTypeface(this));
        cashOfDialog.setTypeface(MainActivity.getTitleTypeface(this));
        cashOfDialog.setVisibility(View.VISIBLE);
        doneBtn.setTypeface(MainActivity.getTitleTypeface(this));
        goToBasketBtn.setTypeface(MainActivity.getTitleTypeface(this));

        goToBasketBtn.setText("سبد خرید");
        doneBtn.setText("بی\u200cخیال");
        doneBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        goToBasketBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();


                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    String selectedPrice = "";

    /**
     * Builds one radio button per list entry, plus a separator after each. With ids true the
     * button id is the entry's id and valueMap maps it to pay_amount; with ids false the id is the
     * index i and valueMap maps it to name, which is also stored in skuList. Entries whose JSON
     * fails to parse add nothing and are skipped.
     */
    public void populateOptions(JSONArray jArray, final boolean ids) {


        final HashMap<Integer, String> valueMap = new HashMap<Integer, String>();
        for (int i = 0; i < jArray.length(); i++) {
            RadioButton rb = null;
            try {
                JSONObject curObj = jArray.getJSONObject(i);

                rb = new RadioButton(this); // dynamically creating RadioButton and adding to RadioGroup.

                if (ids) {
                    rb.setId(curObj.getInt("id"));
                } else {
                    rb.setId(i);
                }
                rb.setButtonDrawable(android.R.color.transparent);
                rb.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(AppResources.Icons.radio_selector), null);
                rb.setCompoundDrawablePadding((int) getResources().getDimension(AppResources.Dimens.icon_padding_in_ov));
                rb.setTextSize(14);
                rb.setText(curObj.getString("title"));
                if (ids) {
                    if (curObj.has("pay_amount"))
                        valueMap.put(curObj.getInt("id"), curObj.getString("pay_amount"));
                } else {
                    if (curObj.has("name")) {
                        valueMap.put(i, curObj.getString("name"));
                        skuList.add(i, curObj.getString("name"));
                    }
                }
                rb.setTypeface(MainActivity.getTitleTypeface(this));
                rb.setPadding((int) getResources().getDimension(AppResources.Dimens.icon_padding_in_ov),
                        (int) getResources().getDimension(AppResources.Dimens.icon_padding_in_ov),
                        (int) getResources().getDimension(AppResources.Dimens.icon_padding_in_ov),
                        (int) getResources().getDimension(AppResources.Dimens.icon_padding_in_ov));

                optionsGroup.addView(rb); // the RadioButtons are added to the radioGroup instead of the layout

                // Set again on each iteration, but every instance reads the same valueMap. On the
                // id path selectedSku becomes the checked id as text and selectedPrice its
                // pay_amount; on the name path both become the name, so checking index 2 named X
                // gives selectedSku X.
                optionsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (ids) {
                            selectedSku = "" + group.getCheckedRadioButtonId();
                            selectedPrice = valueMap.get(group.getCheckedRadioButtonId());
                        } else {
                            selectedSku = valueMap.get(group.getCheckedRadioButtonId());
                            selectedPrice = valueMap.get(group.getCheckedRadioButtonId());
                        }
                    }
                });

                // Separators are children of the group too, so the first option sits at child 0
                // and later options at even indices.
                FrameLayout frmLayout = new FrameLayout(this);
                // 2px high separator below each option
                FrameLayout.LayoutParams flayout = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        2);

                flayout.setMargins(0,
                        getResources().getDimensionPixelSize(AppResources.Dimens.icon_padding_in_ov),
                        0,
                        getResources().getDimensionPixelSize(AppResources.Dimens.icon_padding_in_ov));
                //Setting the parameters on the FrameLayout
                frmLayout.setLayoutParams(flayout);
                frmLayout.setBackgroundColor(0xe8e8e8);

                optionsGroup.addView(frmLayout);


            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
        // Checking the first option fires the listener, so selectedSku and selectedPrice reflect
        // it right after loading; this needs at least one parsed entry.
        optionsGroup.check(optionsGroup.getChildAt(0).getId()); // first item is default
        // Only the store path has SKUs to look up in the inventory.
        if (!ids) {
            queryInventory();
        }
        setLoading(true);
    }

    /**
     * Requests the basket without its items; totals are shown and needsRefresh cleared only when
     * output.result is true.
     */
    public void fetchBasket() {

        try {
            RequestParams params = new RequestParams();
            params.put("session", ConfigClass.getSessionId(this))
                    .put("no_item", true);

            request = new ApiRequest(this, ApiUrls.basket,
                    "nokey",
                    "nocache",
                    false);

            request.callback = new RequestCallback() {

                @Override
                public void onError() {

                    if (isVisible) {
                        MessageToast.showToast(IncreaseCashActivity.this, "اشکال در دریافت اطلاعات !",
                                AppResources.Colors.sync_fail_message, Toast.LENGTH_SHORT, AppResources.Icons.fail);
                    }

                }

                @Override
                public void onSuccessJSONObject(JSONObject response) {

                    try {
                        if (response.getJSONObject("output").getBoolean("result")) {
                            showBasket(response.getJSONObject("output").getJSONObject("basket"));
                            needsRefresh = false;

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ConfigClass.sendErrorReport(getApplicationContext(), params.toJson(),
                                response, ApiUrls.basket);
                    }
                }
            };
            request.post(params.build(), false);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(ApiMethods.commentRead, e.getMessage());
        }
    }

    /**
     * Reads totalCost before userCredit; if userCredit is missing, totalCost is already
     * overwritten but neither label changes.
     */
    public void showBasket(JSONObject basket) {
        try {
            totalCost = basket.getInt("totalCost");
            userCredit = basket.getInt("userCredit");
            totalPriceText.setText(PersianDigits.formatToman(" مبلغ فاکتور: " + String.valueOf(totalCost)));
            creditText.setText(PersianDigits.formatToman(" اعتبار شما: " + String.valueOf(userCredit)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
