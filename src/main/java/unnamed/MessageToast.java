/*
 * Shows a short custom toast across the bottom of the screen. It is built from an inflated message
 * layout with a background color, an icon and the title typeface. All the work is done by the
 * static showToast, and no dialog window is shown.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soldaria.MainActivity;

public class MessageToast extends Dialog {
    protected MessageToast() {
        super(null);
    }

    public static void showToast(Context context, CharSequence message, int bgColor, int bgDrawable, int img) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(AppResources.Layouts.message_layout,
                null);
        RelativeLayout messageViewCont = (RelativeLayout) layout.findViewById(AppResources.Ids.messageViewContainer);
        // bgColor is a color resource id, resolved through the app's resources.
        messageViewCont.setBackgroundColor(context.getResources().getColor(bgColor));
        TextView text = (TextView) layout.findViewById(AppResources.Ids.messageView);
        text.setTypeface(MainActivity.getTitleTypeface(context));
        ImageView iconImage = (ImageView) layout.findViewById(AppResources.Ids.img);
        // img is a drawable resource id for the icon.
        iconImage.setImageResource(img);
        text.setText(message);
        Toast toast = new Toast(context);
        // FILL_HORIZONTAL with zero offsets stretches the toast across the bottom edge.
        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        // setView with the inflated layout replaces the default text-only toast look.
        toast.setView(layout);

        toast.show();
    }
}
