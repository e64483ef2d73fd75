/*
 * Shows a dialog with an optional title, a message and two buttons whose taps are forwarded to a
 * TwoButtonListener. The constructor builds a themed inner dialog, fills and styles it, and sizes
 * it to 80% of the screen width, but does not show it. open and close show and dismiss that inner
 * window. A single flag controls both back-key and outside-touch cancelling.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.soldaria.MainActivity;

public class TwoButtonDialog extends Dialog {
    /**
     * The window that is actually shown; it stays null when the two-argument constructor is used,
     * and then open and close do nothing.
     */
    TwoButtonDialog dialog;

    /**
     * Builds a plain themed dialog; the full constructor uses it for the inner window.
     */
    public TwoButtonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public TwoButtonDialog(Context context, boolean showCancelButton, String title, String message, String btn1Text, int btn1BGColor, String btn2Text, int btn2BGColor) {
        super(context, AppResources.Styles.ProgressHUD);
        dialog = new TwoButtonDialog(context, AppResources.Styles.ProgressHUD);
        dialog.setTitle("");
        dialog.setContentView(AppResources.Layouts.layout_of_super_dialog);

        TextView titl = (TextView) dialog.findViewById(AppResources.Ids.titleOfDialog);
        TextView msg = (TextView) dialog.findViewById(AppResources.Ids.messageOfDialog);
        TextView firstBtn = (TextView) dialog.findViewById(AppResources.Ids.oneBtn);
        TextView secondBtn = (TextView) dialog.findViewById(AppResources.Ids.twoBtn);


        titl.setText(title);
        // title must not be null; an empty title hides the title view instead of leaving a blank
        // one visible.
        if (title.equals(""))
            titl.setVisibility(View.GONE);

        msg.setText(message);
        firstBtn.setText(btn1Text);
        secondBtn.setText(btn2Text);

        // Four known color ids map to matching button drawables; any other value is used as a
        // color resource id for a flat background. Example: red_v6 gives the red_btn drawable, not
        // a red fill.
        if (btn1BGColor == AppResources.Color2.green_v6)
            firstBtn.setBackgroundResource(AppResources.Icons.buy_btn_ov);
        else if (btn1BGColor == AppResources.Color2.red_v6)
            firstBtn.setBackgroundResource(AppResources.Icons.red_btn);
        else if (btn1BGColor == AppResources.Color2.gray_v6)
            firstBtn.setBackgroundResource(AppResources.Icons.gray_btn);
        else if (btn1BGColor == AppResources.Color2.blue_v6)
            firstBtn.setBackgroundResource(AppResources.Icons.blue_btn);
        else
            firstBtn.setBackgroundColor(context.getResources().getColor(btn1BGColor));


        // Applies the same mapping to the second button.
        if (btn2BGColor == AppResources.Color2.green_v6)
            secondBtn.setBackgroundResource(AppResources.Icons.buy_btn_ov);
        else if (btn2BGColor == AppResources.Color2.red_v6)
            secondBtn.setBackgroundResource(AppResources.Icons.red_btn);
        else if (btn2BGColor == AppResources.Color2.gray_v6)
            secondBtn.setBackgroundResource(AppResources.Icons.gray_btn);
        else if (btn2BGColor == AppResources.Color2.blue_v6)
            secondBtn.setBackgroundResource(AppResources.Icons.blue_btn);
        else
            secondBtn.setBackgroundColor(context.getResources().getColor(btn2BGColor));


        titl.setTypeface(MainActivity.getTitleTypeface(context));
        msg.setTypeface(MainActivity.getTitleTypeface(context));
        firstBtn.setTypeface(MainActivity.getTitleTypeface(context));
        secondBtn.setTypeface(MainActivity.getTitleTypeface(context));

        firstBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is read when the button is clicked, so it can be assigned any time
                // before the user taps.
                listener.onOneClick();
            }
        });

        secondBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTwoClick();
            }
        });

        // Passing false blocks closing by both the back key and an outside touch, so the dialog
        // stays until close() is called.
        dialog.setCancelable(showCancelButton);
        dialog.setCanceledOnTouchOutside(showCancelButton);

        DisplayMetrics display = context.getResources().getDisplayMetrics();
        // Example: on a 1080-pixel-wide screen the dialog is 864 pixels wide, and its height wraps
        // the content.
        int width = (int) (display.widthPixels * 0.8);
        Window window = dialog.getWindow();
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Only dismisses the window, so a later open() shows the same inner dialog again.
     */
    public void close() {
        if (dialog != null)
            this.dialog.dismiss();
    }

    public void open() {
        if (dialog != null) {
            this.dialog.show();
        }
    }

    public interface TwoButtonListener {
        void onOneClick();

        void onTwoClick();
    }

    public TwoButtonListener listener;
}
