/*
 * Shows a dialog where the user enters a discount code and sends it to an add or a remove
 * endpoint. The request also carries the stored session id, and the server's reply goes to a
 * DiscountResultListener. The visible window is an inner DiscountCodeDialog built with the
 * ProgressHUD theme, while this outer object wires its views and listeners. submitCode checks the
 * network, shows the progress bar and posts the request. On success it reports output.result and
 * the message, then dismisses the window. Cancelling the inner window aborts the pending request
 * through onCancel.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soldaria.MainActivity;
import com.dorririx.ConfigClass;

import org.json.JSONObject;

public class DiscountCodeDialog extends Dialog implements DialogInterface.OnCancelListener {

    Context context;
    /**
     * The window that is actually shown; every view lookup goes to it, not to this outer instance.
     */
    DiscountCodeDialog dialog;
    EditText discountInput;
    TextView addButton;
    TextView removeButton;
    ProgressBar progressBar;
    private String code;
    ApiRequest request;
    TextView errorText;
    /**
     * When false, the remove button is hidden, so the user can only add a code.
     */
    boolean canRemove = true;

    String initialCode = "";

    /**
     * Only builds the themed inner window; that instance's own fields stay unset.
     */
    private DiscountCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public DiscountCodeDialog(Context context, boolean canRemove, String currentCode) {
        super(context);
        this.context = context;
        // The inner window reports cancellation back to this outer instance, and its onCancel
        // aborts the request.
        dialog = new DiscountCodeDialog(context, AppResources.Styles.ProgressHUD);
        dialog.setTitle("");
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(this);
        this.canRemove = canRemove;
        this.initialCode = currentCode;
        setupViews(AppResources.Layouts.layout_discount_code_dialog);
    }

    private void setupViews(int resLayoutId) {
        // The layout is inflated through the outer dialog's inflater but attached to the inner
        // window.
        View view = this.getLayoutInflater().inflate(resLayoutId, null);
        dialog.setContentView(view);
        errorText = dialog.findViewById(AppResources.Ids.errorText);
        discountInput = (EditText) dialog.findViewById(AppResources.Ids.discountValue);
        addButton = (TextView) dialog.findViewById(AppResources.Ids.btn_add_discount);
        removeButton = (TextView) dialog.findViewById(AppResources.Ids.btn_remove_discount);
        progressBar = (ProgressBar) dialog.findViewById(AppResources.Ids.progressLoading);


        addButton.setTypeface(MainActivity.getTitleTypeface(context));
        removeButton.setTypeface(MainActivity.getTitleTypeface(context));
        discountInput.setTypeface(MainActivity.getTitleTypeface(context));

        // Hides the soft keyboard whenever the inner window closes, whether by cancel or after a
        // successful reply.
        dialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(discountInput.getWindowToken(), 0);
            }
        });


        // Prefills the field with the code passed in, so an existing code can be seen or removed.
        discountInput.setText(initialCode);

        if (canRemove) {
            removeButton.setVisibility(View.VISIBLE);
        } else {
            removeButton.setVisibility(View.GONE);
        }

        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // With bypass set to true, the request goes to the remove URL and leaves out
                    // the code parameter.
                    submitCode(true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // An empty field is ignored instead of being posted to the add endpoint.
                    if (!discountInput.getText().toString().equals(""))
                        submitCode(false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    private void setLoading(boolean isLoading) {
        if (isLoading)
            progressBar.setVisibility(View.VISIBLE);
        else
            progressBar.setVisibility(View.GONE);
    }

    /**
     * bypass picks the removal path: the remove URL and no "code" parameter. If the network check
     * fails, it returns before any UI change. The reply arrives later through the callback.
     */
    private void submitCode(boolean bypass) throws java.io.UnsupportedEncodingException {
        if (!MainActivity.isNetworkAvailable(context, true))
            return;
        code = discountInput.getText().toString();
        UiUtils.hideKeyboard(context, discountInput);
        // The progress bar stays visible until onError or onSuccessJSONObject hides it.
        setLoading(true);
        String url = bypass ? ApiUrls.removeDiscountUrl : ApiUrls.addDiscountUrl;
        RequestParams rp = new RequestParams();
        rp.put("session", ConfigClass.getSessionId(context));
        if (!bypass)
            rp.put("code", code);
        // The request is kept in a field so onCancel can abort it.
        request = new ApiRequest(context, url, "nokey", "nocache", false);
        request.callback = new RequestCallback() {
            @Override
            public void onError() {
                MessageToast.showToast(context, "اشکال در ارسال اطلاعات", AppResources.Color2.sync_fail_message, 0, AppResources.Icons.fail);
                setLoading(false);
            }

            @Override
            public void onSuccessJSONObject(JSONObject finallResponse) {
                try {
                    setLoading(false);
                    // result is read from the nested "output" object, while message is read from
                    // the top level. A missing field throws into the catch below, which skips the
                    // dismiss and leaves the dialog open.
                    boolean result = finallResponse.getJSONObject("output").getBoolean("result");
                    String message = finallResponse.getString("message");
                    // listener is read when the reply arrives, so it must be assigned before a
                    // request finishes.
                    listener.onResult(finallResponse, result, message);
                    dialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        request.post(rp.build(), false);
    }


    public void open() {
        if (dialog != null) {
            DisplayMetrics display = context.getResources().getDisplayMetrics();
            // Example: on a 1080-pixel-wide screen the dialog is 918 pixels wide; its height wraps
            // the content.
            int width = (int) (display.widthPixels * 0.85);
            this.dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            this.dialog.show();
        }
    }

    public DiscountResultListener listener;

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (request != null)
            request.cancelLoading();
    }

    public interface DiscountResultListener {
        void onResult(JSONObject response, boolean success, String message);
    }
}
