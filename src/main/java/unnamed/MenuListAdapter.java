/*
 * Feeds a popup list with one row per string. getView reuses or inflates the caller's layout,
 * finds the first TextView in it and sets the text, title typeface and colour. selectedPosition
 * starts at -1, which matches no row, so every row uses the dark gray colour until
 * setSelectedPosition marks one and redraws the list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Rows of a popup menu (book menus, speed, sleep timer): each row inflates the given layout and shows one
 * text; the selected row is drawn in blue.
 */
public class MenuListAdapter extends BaseAdapter {
    private final Context context;
    private final String[] items;
    private final int layout;
    private int selectedPosition = -1;

    public MenuListAdapter(Context context, String[] items, int layout) {
        this.context = context;
        this.items = items;
        this.layout = layout;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // The array index doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
        TextView text = findText(row);
        if (text != null) {
            text.setText(items[position]);
            text.setTypeface(com.soldaria.MainActivity.getTitleTypeface(context));
            text.setTextColor(context.getResources().getColor(position == selectedPosition
                    ? AppResources.Color2.blue_v6 : AppResources.Color2.dark_gray_v6));
        }
        return row;
    }

    /**
     * Searches the row depth-first, so a label nested inside containers is still found. A layout
     * with no TextView yields null, and getView then leaves the row untouched.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
