/*
 * Shows a message bar at the bottom of the screen with two action buttons whose taps go to a
 * MessageActionListener. The constructor builds an inner themed dialog, fills it and shows it at
 * once. close and open dismiss or show that inner window again. When the dialog is not
 * cancellable, the back key is consumed.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldaria.MainActivity;

public class MessageActionDialog extends Dialog {
    /**
     * The window that is actually shown; it stays null when the two-argument constructor is used,
     * and then open and close do nothing.
     */
    MessageActionDialog dialog;

    public MessageActionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public MessageActionDialog(Context context, String message, boolean showCancellable, int bgColor) {
        super(context, AppResources.Styles.ProgressHUD);
        // Built with the same theme as the outer dialog; all content and listeners go on this
        // inner window.
        dialog = new MessageActionDialog(context, AppResources.Styles.ProgressHUD);
        dialog.setTitle("");
        dialog.setContentView(AppResources.Layouts.message_layout_with_action);
        dialog.getWindow().getAttributes().windowAnimations = AppResources.Styles.PauseDialogAnimation;
        RelativeLayout actionContainer = (RelativeLayout) dialog.findViewById(AppResources.Ids.messageActionContainer);
        // bgColor is a color resource id resolved here, not a raw ARGB value.
        actionContainer.setBackgroundColor(context.getResources().getColor(bgColor));
        TextView msg = dialog.findViewById(AppResources.Ids.messageViewAction);
        msg.setText(message);
        msg.setTypeface(MainActivity.getTitleTypeface(context));
        TextView sync = dialog.findViewById(AppResources.Ids.syncActionImg);
        sync.setTypeface(MainActivity.getTitleTypeface(context));
        TextView cancel = dialog.findViewById(AppResources.Ids.cancelActionImg);
        cancel.setTypeface(MainActivity.getTitleTypeface(context));

        sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is read when the button is tapped, so it can be assigned after the
                // constructor returns, even though the dialog is already showing.
                listener.onSyncClick();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancelClick();
            }
        });

        dialog.setCancelable(showCancellable);
        dialog.setCanceledOnTouchOutside(true);
        if (!showCancellable) {
            // Returning true for the back key consumes it, so back does not close a
            // non-cancellable dialog; other keys pass through.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
        dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;

        // These are the same window attributes already changed for gravity; the background behind
        // the dialog is dimmed by 30%.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.dimAmount = 0.3f;
        layoutParams.gravity = Gravity.BOTTOM;
        dialog.show();

        // The full width and the attributes are applied again after show(), once the window is
        // attached.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setAttributes((layoutParams));
    }

    public void close() {
        if (dialog != null)
            this.dialog.dismiss();
    }

    public void open() {
        if (dialog != null)
            this.dialog.show();
    }

    public MessageActionListener listener;

    public interface MessageActionListener {
        void onSyncClick();

        void onCancelClick();
    }
}
