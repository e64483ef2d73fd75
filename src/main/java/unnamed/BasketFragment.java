/*
 * Shows the user's shopping basket: it fetches the basket's contents and totals from the server,
 * lists the books through BasketBookAdapter, and attaches a totals panel with credit, a discount
 * code and a final-pay button. refreshBasket, removeBook and the discount dialog each read an
 * output.items array and an output.basket object from their responses and pass them to loadBooks
 * and updateTotals. Those methods set the shared totalCost, userCredit and payableCost fields,
 * which updateFinalPrice, checkout and the payment broadcast then read. The resumed flag is set in
 * onResume and cleared in onPause; it gates basket refreshes and most toasts, and pause or view
 * destruction cancels the request held in the request field. Checkout either opens a credit dialog
 * or launches the payment page in a browser, then reports Adjust events.
 */
package unnamed;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.welnonex.LoginActivity;
import com.soldaria.MainActivity;
import com.dorririx.ConfigClass;
import com.model.HoldBook;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BasketFragment extends Fragment {

    /**
     * Basket item count as last reported by the server's item_count, set by refreshBasket and
     * removeBook and read by checkout and sendBasketBroadcast; it starts at 0, so before any
     * response checkout treats the basket as empty because totalCost is also 0.
     */
    public int itemCount = 0;

    /**
     * The item click listener indexes this list by list position, so its entries must line up with
     * the rows the adapter shows.
     */
    List<HoldBook> books = new ArrayList<>();
    ListView bookListView;
    BasketBookAdapter bookAdapter;
    FrameLayout totalLayout;
    TextView emptyBasketView;
    private TextView selectBookButton;
    RelativeLayout creditLayout;
    LinearLayout checkBoxArea;

    /**
     * The totals panel, inflated once in onCreateView; updateTotals clears totalLayout and re-adds
     * this same instance, so its child views and listeners are kept across refreshes.
     */
    View totalView;

    //total view
    TextView totalPriceView;
    TextView totalLabelView;
    TextView finalPriceView;
    TextView creditView;
    TextView increaseCreditButton;
    TextView fidiBonView;
    TextView userEmailView;
    TextView discountCodeButton;
    CheckBox useCreditCheckBox;
    ToggleButton currencyToggle;

    /**
     * Parsed from the basket JSON by updateTotals, in whichever currency the toggle requested;
     * payableCost is then overwritten by updateFinalPrice when a session exists.
     */
    float totalCost;
    float userCredit;
    float payableCost;

    LayoutInflater layoutInflater;

    /**
     * Most recent request; each refresh or removal replaces it, and onPause and onDestroyView
     * cancel only the one held here.
     */
    ApiRequest request;
    String defaultText = "";
    /**
     * True only between onResume and onPause; response callbacks check it before showing toasts
     * or, in refreshBasket, before touching the views at all.
     */
    boolean resumed = false;
    /**
     * Discount state passed into DiscountCodeDialog; every basket, removal or discount response
     * overwrites both values.
     */
    boolean discountEnabled = true;
    String discountCode = "";
    /**
     * Optional key/value pairs added to every basketInfo request; null means none. They are held
     * in a field rather than the arguments Bundle, so only an instance built by
     * newInstance(extras) carries them.
     */
    ArrayList<Action.Input> extraParams = null;

    /**
     * The framework re-creates fragments through this constructor, so it has to stay public and
     * take no arguments.
     */
    public BasketFragment() {
        // Required empty public constructor
    }

    public static BasketFragment newInstance() {
        BasketFragment fragment = new BasketFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the no-argument factory, plus the extras that refreshBasket appends to its request.
     */
    public static BasketFragment newInstance(ArrayList<Action.Input> extras) {
        BasketFragment fragment = new BasketFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        fragment.extraParams = extras;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(AppResources.Layouts.fragment_basket, container, false);
        emptyBasketView = (TextView) layout.findViewById(AppResources.Ids.basIsEmpty);
        selectBookButton = (TextView) layout.findViewById(AppResources.Ids.selectBookBtn);

        selectBookButton.setPaintFlags(selectBookButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        userEmailView = (TextView) layout.findViewById(AppResources.Ids.userEmail);

        ((TextView) layout.findViewById(AppResources.Ids.basketTitle)).setTypeface(MainActivity.getTitleTypeface(getActivity()));
        ((TextView) layout.findViewById(AppResources.Ids.addB)).setTypeface(MainActivity.getTitleTypeface(getActivity()));

        // The toggle belongs to MainActivity, not to this layout, and the cast assumes the host is
        // a MainActivity; checked means toman mode (TOMAN in requests, IRR in events), unchecked
        // means dollars (DOLLAR, USD).
        currencyToggle = ((MainActivity) getActivity()).currencyModeToggle;

        bookListView = (ListView) layout.findViewById(AppResources.Ids.listOfBooksInBasket);
        bookAdapter = new BasketBookAdapter(getActivity(), books, currencyToggle.isChecked());
        bookAdapter.itemListener = new BasketBookAdapter.BasketItemListener() {
            @Override
            public void onRemoveBook(String itemId, int position) {
                // Removal is attempted only when the network check passes; otherwise the offline
                // toast appears, and only while the fragment is resumed.
                if (MainActivity.isNetworkAvailable(getActivity(), false))
                    removeBook(itemId, position);
                else if (resumed)
                    MessageToast.showToast(getActivity(), "عدم اتصال به شبکه اینترنت", AppResources.Color2.offline_message, Toast.LENGTH_SHORT, AppResources.Icons.fail);
            }
        };

        // Amounts come from the server per currency, so a flip re-requests the basket and resets
        // the adapter, which makes the list draw its rows again in the new unit. Because the
        // toggle outlives this view, onDestroyView removes this listener.
        currencyToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                bookAdapter.setCurrency(isChecked);
                refreshBasket(true);
                bookAdapter.notifyDataSetChanged();
                bookListView.setAdapter(bookAdapter);
            }
        });

        totalLayout = (FrameLayout) layout.findViewById(AppResources.Ids.total_in_basket_layout);

        layoutInflater = (LayoutInflater) getActivity().getLayoutInflater();
        // Inflated with no parent, so nothing shows until updateTotals adds it to totalLayout.
        totalView = layoutInflater.inflate(AppResources.Layouts.total_in_basket, null);

        //total view
        discountCodeButton = (TextView) totalView.findViewById(AppResources.Ids.btn_discountCode);
        totalPriceView = (TextView) totalView.findViewById(AppResources.Ids.totalPriceBasket);
        totalLabelView = (TextView) totalView.findViewById(AppResources.Ids.totalLabel);
        creditView = (TextView) totalView.findViewById(AppResources.Ids.myCredit);
        finalPriceView = (TextView) totalView.findViewById(AppResources.Ids.totalPriceWithFidi);
        increaseCreditButton = (TextView) totalView.findViewById(AppResources.Ids.increaseCashBtn);
        fidiBonView = (TextView) totalView.findViewById(AppResources.Ids.useFidiBon);
        useCreditCheckBox = (CheckBox) totalView.findViewById(AppResources.Ids.checkBox);
        creditLayout = (RelativeLayout) totalView.findViewById(AppResources.Ids.creditLayout);
        // Toggling credit use only recomputes the payable amount locally; no request is sent.
        useCreditCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateFinalPrice();
            }
        });
        checkBoxArea = (LinearLayout) totalView.findViewById(AppResources.Ids.checkBoxAreaBasket);
        // Under shouldCheckBazaar the checkbox is hidden and forced on, so updateFinalPrice always
        // subtracts credit and openPaymentPage sends use_credit=1; otherwise the checkbox is
        // visible and its label comes from resources.
        if (ConfigClass.shouldCheckBazaar(getActivity())) {
            useCreditCheckBox.setVisibility(View.GONE);
            fidiBonView.setText(" اعتبار شما ");
            useCreditCheckBox.setChecked(true);
        } else {
            useCreditCheckBox.setVisibility(View.VISIBLE);
            fidiBonView.setText(getActivity().getResources().getString(AppResources.Strings.fidiBonTxt));
        }

        // The row click handler is attached only when the checkbox is visible, so that tapping
        // anywhere in the row toggles it.
        if (!ConfigClass.shouldCheckBazaar(getActivity()))
            checkBoxArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Changing the checked state fires the checkbox listener above, which calls
                    // updateFinalPrice.
                    if (useCreditCheckBox.isChecked())
                        useCreditCheckBox.setChecked(false);
                    else
                        useCreditCheckBox.setChecked(true);
                }
            });

        discountCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a cached session the user goes to LoginActivity under request code 888,
                // and onActivityResult refreshes the basket after a successful login.
                if (!ConfigClass.hasCachedSession(getActivity())) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("type", 0);
                    startActivityForResult(intent, 888);
                    return;
                }

                // The dialog receives the current discountEnabled and discountCode values, which
                // the last basket response set.
                final DiscountCodeDialog discountDialog = new DiscountCodeDialog(getActivity(), discountEnabled, discountCode);
                discountDialog.listener = new DiscountCodeDialog.DiscountResultListener() {
                    @Override
                    public void onResult(JSONObject result, boolean success, String message) {
                        // Results that arrive after onPause are dropped entirely, including the
                        // success toast.
                        if (resumed) {
                            if (success) {
                                try {
                                    MessageToast.showToast(getActivity(), message, AppResources.Color2.sync_complete_message, Toast.LENGTH_LONG, AppResources.Icons.success);

                                    // A successful discount response has the same output.items /
                                    // output.basket shape as basketInfo, so it goes through the
                                    // same loadBooks and updateTotals; item_count is not read
                                    // here, so the length of the items array is used as the count,
                                    // and itemCount keeps its previous value.
                                    JSONArray booksArray = result.getJSONObject("output").getJSONArray("items");
                                    discountEnabled = result.getJSONObject("output").getJSONObject("basket").getBoolean("discount");
                                    discountCode = result.getJSONObject("output").getJSONObject("basket").getString("discountCode");
                                    discountCodeButton.setText(result.getJSONObject("output").getJSONObject("basket").getString("discountCaption"));
                                    loadBooks(result.getJSONObject("output").getJSONArray("items"), result.getJSONObject("output").getJSONObject("basket").getJSONObject("perBookDiscounts"));
                                    updateTotals(result.getJSONObject("output").getJSONObject("basket"), booksArray.length());
                                } catch (JSONException e) {
                                    // A missing key stops the update part-way, so the fields
                                    // assigned before the failing lookup stay changed.
                                    e.printStackTrace();
                                }
                            } else MessageToast.showToast(getActivity(), message, AppResources.Color2.sync_fail_message, Toast.LENGTH_LONG, AppResources.Icons.fail);
                        }
                    }
                };
                discountDialog.open();
            }
        });

        LinearLayout addBookArea = (LinearLayout) layout.findViewById(AppResources.Ids.addBookArea);
        addBookArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        emptyBasketView.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        selectBookButton.setTypeface(MainActivity.getTitleTypeface(getActivity()));

        selectBookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).openStore();
            }
        });
        totalPriceView.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        totalLabelView.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        fidiBonView.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        creditView.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        finalPriceView.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        increaseCreditButton.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        discountCodeButton.setTypeface(MainActivity.getTitleTypeface(getActivity()));

        // Tapping the final-price view is the checkout action, and it requires a session first,
        // like the discount button.
        finalPriceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ConfigClass.hasCachedSession(getActivity())) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("type", 0);
                    startActivityForResult(intent, 888);
                    return;
                }
                checkout(getActivity());
            }
        });

        increaseCreditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainActivity.isNetworkAvailable(getActivity(), resumed))
                    ((MainActivity) getActivity()).openIncreaseCredit();
            }
        });

        bookListView.setAdapter(bookAdapter);

        // The clicked book is put into ConfigClass.bookCache under its bookId before its action
        // runs.
        bookListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ConfigClass.bookCache.put(books.get(position).bookId, books.get(position));
                books.get(position).getAction().execute(getActivity());
            }
        });
        return layout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 888 is the login request code used by the discount and checkout buttons. The refresh and
        // the login-view update run one second later on the main thread, and refreshBasket still
        // sends nothing if resumed is false at that moment.
        if (requestCode == 888 && resultCode == Activity.RESULT_OK) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshBasket(true);
                    updateLoginViews();
                }
            }, 1000);
        }
    }

    /**
     * With a cached session it shows the username, the credit row and the checkbox area. Without
     * one, the email and credit views become GONE but the checkbox area becomes INVISIBLE, so it
     * still takes up space.
     */
    private void updateLoginViews() {
        if (ConfigClass.hasCachedSession(getActivity())) {
            userEmailView.setText(ConfigClass.getUsername(getActivity()));
            userEmailView.setVisibility(View.VISIBLE);
            creditLayout.setVisibility(View.VISIBLE);
            checkBoxArea.setVisibility(View.VISIBLE);
        } else {
            userEmailView.setVisibility(View.GONE);
            creditLayout.setVisibility(View.GONE);
            checkBoxArea.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reuses buy_confirm_dialog_layout: the cash line is hidden and the two buttons are
     * relabelled, so add only closes the dialog and buy closes it and opens the increase-credit
     * screen; checkout calls this when credit does not cover the total.
     */
    public void showCreditDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View layout = inflater.inflate(AppResources.Layouts.buy_confirm_dialog_layout, null);
        builder.setView(layout);
        builder.setCancelable(true);
        final Dialog dialog = builder.create();

        TextView title = (TextView) layout.findViewById(AppResources.Ids.titleOfDialog);
        TextView cash = (TextView) layout.findViewById(AppResources.Ids.cashOfDialog);

        title.setText("اعتبار شما کافی نمی باشد. آیا مایل به افزایش اعتبار هستید؟");

        Button add = (Button) layout.findViewById(AppResources.Ids.add_btn_Bas);
        Button buy = (Button) layout.findViewById(AppResources.Ids.buy_btn_Bas);
        title.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        cash.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        cash.setVisibility(View.GONE);
        add.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        buy.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        buy.setText("افزایش اعتبار");
        add.setText("بی\u200cخیال");
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((MainActivity) getActivity()).openIncreaseCredit();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Under shouldCheckBazaar the whole total has to fit within the user's credit: for example, a
     * total of 12000 with a credit of 10000 opens the credit dialog instead of the payment page.
     * Otherwise the payment page opens and two Adjust events are tracked, a revenue event built
     * from totalCost (not payableCost) and a plain basket event.
     */
    public void checkout(Context context) {
        // Both values must be zero for the basket to count as empty; a basket with items but a
        // total of 0 still goes on to payment.
        if (totalCost == 0 && itemCount == 0) {
            MessageToast.showToast(getActivity(), "سبد خرید شما خالی است!", AppResources.Color2.offline_message, Toast.LENGTH_SHORT, AppResources.Icons.ic_launcher);
            totalLayout.setVisibility(View.INVISIBLE);
            return;
        }
        // No local credit check happens when shouldCheckBazaar is false; there, credit use depends
        // on the checkbox passed to the payment URL.
        if (ConfigClass.shouldCheckBazaar(getActivity()) && totalCost > userCredit) {
            showCreditDialog();
        } else {
            openPaymentPage(getActivity());
            AdjustEvent event = new AdjustEvent("l46xnq");
            // In toman mode the value is multiplied by 10 before it is reported under the IRR
            // unit, so a total of 5000 is sent as 50000. In dollar mode it is reported as USD.
            if (currencyToggle.isChecked())
                event.setRevenue(totalCost * 10, "IRR");
            else
                event.setRevenue(totalCost, "USD");
            Adjust.trackEvent(event);
            AdjustEvent basket = new AdjustEvent("112uue");
            Adjust.trackEvent(basket);
        }
    }

    /**
     * Sends an implicit broadcast with action RECEIVER_CHECK carrying totalCost as a float, the
     * currency code matching the toggle, the item count and the user id.
     */
    void sendBasketBroadcast(Context context) {
        Intent intent = new Intent("RECEIVER_CHECK");
        intent.putExtra("total", totalCost);
        intent.putExtra("curr", (currencyToggle.isChecked() ? "IRR" : "USD"));
        intent.putExtra("count", itemCount);
        intent.putExtra("uId", ConfigClass.getUserId(getActivity()));
        context.sendBroadcast(intent);
    }

    /**
     * Builds a URL from ConfigClass.appSignature with the token, the unit (TOMAN or DOLLAR) and
     * use_credit. use_credit follows the checkbox unless shouldCheckBazaar holds, in which case it
     * is always 1, matching the forced-on checkbox.
     */
    public void openPaymentPage(Context context) {
        boolean isBazaar = ConfigClass.shouldCheckBazaar(getActivity());
        boolean isTomanMode = currencyToggle.isChecked();
        try {
            Intent browserIntent = null;
            String currency = isTomanMode ? "TOMAN" : "DOLLAR";
            if (!isBazaar) {
                browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://" + ConfigClass.appSignature + "/app/pay_basket?token=" + RequestParams.getToken(context) + "&unit=" + currency + "&use_credit=" + (useCreditCheckBox.isChecked() ? "1" : "0")));
            } else {
                browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://" + ConfigClass.appSignature + "/app/pay_basket?token=" + RequestParams.getToken(context) + "&unit=" + currency + "&use_credit=1"));
            }
            // The basket broadcast is sent only while resumed, and before the browser starts.
            if (resumed)
                sendBasketBroadcast(getActivity());
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the given context is not an
            // Activity.
            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(browserIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Without a session it only redisplays the stored payableCost and subtracts no credit. With a
     * session: payable = total - credit when the box is checked, else total; for example, a total
     * of 15000 with 4000 credit gives 11000, while a credit of 20000 gives -5000 and shows only
     * the plain pay label.
     */
    public void updateFinalPrice() {
        if (!ConfigClass.hasCachedSession(getActivity())) {
            finalPriceView.setText(String.format("پرداخت نهایی : %s", currencyToggle.isChecked() ? PersianDigits.formatToman(String.valueOf(payableCost).replace(".0", "")) : payableCost + " $"));
            return;
        }

        if (useCreditCheckBox.isChecked())
            payableCost = totalCost - userCredit;
        else
            payableCost = totalCost;
        if (payableCost > 0) {
            // Rounds half-up to two decimals through the float's decimal string, so 12.345 becomes
            // 12.35; in toman mode the ".0" replace turns "11000.0" into "11000" before
            // formatting.
            payableCost = new BigDecimal(Float.toString(payableCost)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            finalPriceView.setText(String.format("پرداخت نهایی : %s", currencyToggle.isChecked() ? PersianDigits.formatToman(String.valueOf(payableCost).replace(".0", "")) : payableCost + " $"));
        } else {
            finalPriceView.setText(" پرداخت  ");
        }
    }

    /**
     * resumed has to be set before refreshBasket, since refreshBasket ignores calls while it is
     * false.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        refreshBasket(true);
        updateLoginViews();
    }

    /**
     * Clearing resumed makes late callbacks skip their UI work, and cancelling stops the
     * outstanding request.
     */
    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        if (request != null)
            request.cancelLoading();
    }

    /**
     * The toggle belongs to the activity and outlives this view, so its listener is removed here;
     * any pending request is cancelled too.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        currencyToggle.setOnCheckedChangeListener(null);
        if (request != null)
            request.cancelLoading();
    }

    /**
     * Replaces the adapter's items with one HoldBook per JSON entry. perBookDiscounts maps a
     * bookId to an int passed to setPosition, and 0 is used when the map is null or has no entry.
     * An entry that fails to parse is skipped and the rest still load; the method ends by
     * redrawing and broadcasting HIDE_LOADING.
     */
    public void loadBooks(JSONArray jsonArray, JSONObject perBookDiscounts) {
        bookAdapter.items.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                HoldBook b;
                b = new HoldBook(getActivity(), jsonArray.getJSONObject(i));
                if (perBookDiscounts != null && perBookDiscounts.has(b.bookId))
                    b.setPosition(perBookDiscounts.getInt(b.bookId));
                else
                    b.setPosition(0);
                bookAdapter.items.add(b);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        bookAdapter.notifyDataSetChanged();
        getActivity().sendBroadcast(new Intent("HIDE_LOADING"));
    }

    /**
     * Does nothing unless resumed. Otherwise it posts the session, the currency (TOMAN or DOLLAR)
     * and any extras to basketInfo; showLoader is handed to ApiRequest.
     */
    public void refreshBasket(boolean showLoader) {
        if (resumed) {
            RequestParams params = new RequestParams();
            try {
                params.put("session", ConfigClass.getSessionId(getActivity()))
                        .put("currency", currencyToggle.isChecked() ? "TOMAN" : "DOLLAR");
                if(extraParams != null){
                    for(Action.Input extra : extraParams)
                        params.put(extra.getKey(),extra.getValue());
                }
                request = new ApiRequest(getActivity(), ApiUrls.basketInfo, "nokey", "nocache", showLoader);
                // On success the steps run in this order: the list, item_count, the discount
                // fields, the global count and the MainActivity badge, the empty-state views, the
                // totals, then an optional message dialog.
                request.callback = new RequestCallback() {
                    @Override
                    public void onError() {
                        if (resumed)
                            MessageToast.showToast(getActivity(), "اشکال در دریافت اطلاعات !", AppResources.Color2.sync_fail_message, Toast.LENGTH_SHORT, AppResources.Icons.fail);
                    }

                    @Override
                    public void onSuccessJSONObject(JSONObject result) {
                        if (resumed) {
                            try {
                                loadBooks(result.getJSONObject("output").getJSONArray("items"), result.getJSONObject("output").getJSONObject("basket").getJSONObject("perBookDiscounts"));
                                itemCount = result.getJSONObject("output").getInt("item_count");
                                discountEnabled = result.getJSONObject("output").getJSONObject("basket").getBoolean("discount");
                                discountCode = result.getJSONObject("output").getJSONObject("basket").getString("discountCode");
                                discountCodeButton.setText(result.getJSONObject("output").getJSONObject("basket").getString("discountCaption"));
                                ConfigClass.basketItemCount = itemCount;
                                ((MainActivity) getActivity()).basketCountText.setText(PersianDigits.toPersianDigits(String.valueOf(itemCount)));

                                // A count of 0 shows the empty text and the store link; any other
                                // count hides both.
                                if (itemCount == 0) {
                                    emptyBasketView.setVisibility(View.VISIBLE);
                                    selectBookButton.setVisibility(View.VISIBLE);
                                } else {
                                    emptyBasketView.setVisibility(View.GONE);
                                    selectBookButton.setVisibility(View.GONE);
                                }
                                updateTotals(result.getJSONObject("output").getJSONObject("basket"), itemCount);
                                // A non-empty top-level message is shown in a dialog whose first
                                // button closes it; the second button has empty text and does
                                // nothing.
                                if (!result.getString("message").equals("")) {
                                    final TwoButtonDialog dialog = new TwoButtonDialog(getActivity(), true, "", result.getString("message"), getString(AppResources.Strings.ok), AppResources.Color2.green_v6, "", AppResources.Color2.white);
                                    dialog.listener = new TwoButtonDialog.TwoButtonListener() {
                                        @Override
                                        public void onOneClick() {
                                            dialog.close();
                                        }

                                        @Override
                                        public void onTwoClick() {

                                        }
                                    };
                                    dialog.open();
                                }
                            } catch (JSONException e) {
                                // Any missing key ends up here, after earlier steps have already
                                // taken effect; the request parameters and the response are sent
                                // as an error report.
                                ConfigClass.sendErrorReport(getActivity(), params.toJson(), result, ApiUrls.basketInfo);
                                e.printStackTrace();
                            }
                        }
                    }
                };
                request.post(params.build(), false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Values arrive as strings and are parsed with Float.valueOf; payableCost starts from
     * totalCost and updateFinalPrice, called last, may then subtract credit. In toman mode the
     * total label shows basketCost, while in dollar mode it shows totalCost.
     */
    public void updateTotals(JSONObject basket, int booksCount) {
        try {
            // totalView is re-added on every call, and Android's addView throws if a view already
            // has a parent, so the layout is cleared first.
            totalLayout.removeAllViews();
            String total = basket.getString("totalCost");
            String basketCost = basket.getString("basketCost");
            String credit = basket.getString("userCredit");
            String payabale = basket.getString("totalCost");
            totalCost = Float.valueOf(total);
            userCredit = Float.valueOf(credit);
            payableCost = Float.valueOf(payabale);
            totalPriceView.setText(currencyToggle.isChecked() ? PersianDigits.formatToman(String.valueOf(basketCost)) : total + " $");
            creditView.setText("(" + (currencyToggle.isChecked() ? PersianDigits.formatToman(String.valueOf(credit)) : credit + " $") + ")");

            // Both zero means an empty basket: the pay button turns gray and the totals are
            // hidden; otherwise the button is green and the totals are visible.
            if (totalCost == 0 && booksCount == 0) {
                finalPriceView.setBackgroundColor(getResources().getColor(AppResources.Color2.gray));
                totalLayout.setVisibility(View.INVISIBLE);
            } else {
                finalPriceView.setBackgroundColor(getResources().getColor(AppResources.Color2.green_v6));
                totalLayout.setVisibility(View.VISIBLE);
            }
            totalLayout.addView(totalView);
            updateFinalPrice();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a cancelable LoadingDialog whose cancel handler does nothing, so the request carries
     * on after the user cancels. It posts the session and item_id to removeBook, and each outcome
     * (error, false result, parse failure, success) dismisses the dialog.
     */
    public void removeBook(String bookId, int index) {
        final LoadingDialog loadingDialog = LoadingDialog.create(getActivity(), "", true, false, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        RequestParams params = new RequestParams();
        try {
            params.put("session", ConfigClass.getSessionId(getActivity()))
                    .put("item_id", bookId);

            request = new ApiRequest(getActivity(), ApiUrls.removeBook, "nokey", "nocache", false);
            request.callback = new RequestCallback() {
                @Override
                public void onError() {
                    loadingDialog.dismiss();
                    if (resumed)
                        MessageToast.showToast(getActivity(), "اشکال در حذف کتاب !", AppResources.Color2.sync_fail_message, Toast.LENGTH_SHORT, AppResources.Icons.fail);
                }

                @Override
                public void onSuccessJSONObject(JSONObject result) {

                    try {
                        JSONObject output = result.getJSONObject("output");
                        // A missing or false result counts as failure: only a toast (while
                        // resumed) appears, and the basket state stays as it was.
                        if (output.has("result") && output.getBoolean("result")) {
                            itemCount = output.getInt("item_count");
                            ConfigClass.basketItemCount = itemCount;
                            ((MainActivity) getActivity()).basketCountText.setText(PersianDigits.toPersianDigits(String.valueOf(itemCount)));

                            discountEnabled = result.getJSONObject("output").getJSONObject("basket").getBoolean("discount");
                            discountCode = result.getJSONObject("output").getJSONObject("basket").getString("discountCode");
                            discountCodeButton.setText(result.getJSONObject("output").getJSONObject("basket").getString("discountCaption"));

                            // Here the totals are updated before the list is reloaded, the reverse
                            // of refreshBasket's order, and both read the same output.basket
                            // object.
                            updateTotals(output.getJSONObject("basket"), itemCount);
                            loadBooks(result.getJSONObject("output").getJSONArray("items"), result.getJSONObject("output").getJSONObject("basket").getJSONObject("perBookDiscounts"));
                            if (!result.getString("message").equals("")) {
                                final TwoButtonDialog dialog = new TwoButtonDialog(getActivity(), true, "", result.getString("message"), getString(AppResources.Strings.okk), AppResources.Color2.green_v6, "", AppResources.Color2.white);
                                dialog.listener = new TwoButtonDialog.TwoButtonListener() {
                                    @Override
                                    public void onOneClick() {
                                        dialog.close();
                                    }

                                    @Override
                                    public void onTwoClick() {

                                    }
                                };
                                dialog.open();
                            }
                            loadingDialog.dismiss();
                            if (itemCount == 0) {
                                emptyBasketView.setVisibility(View.VISIBLE);
                                selectBookButton.setVisibility(View.VISIBLE);
                            } else {
                                emptyBasketView.setVisibility(View.GONE);
                                selectBookButton.setVisibility(View.GONE);
                            }

                        } else {
                            loadingDialog.dismiss();
                            if (resumed)
                                MessageToast.showToast(getActivity(), "اشکال در حذف کتاب !", AppResources.Color2.sync_fail_message, Toast.LENGTH_SHORT, AppResources.Icons.fail);
                        }
                    } catch (JSONException e) {
                        loadingDialog.dismiss();
                        ConfigClass.sendErrorReport(getActivity(), params.toJson(), result, ApiUrls.removeBook);
                        e.printStackTrace();
                    }
                }
            };
            request.post(params.build(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
