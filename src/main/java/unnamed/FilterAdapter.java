/*
 * Draws each filter's title in the title typeface and reuses recycled rows; setSelectedPosition
 * marks one row and redraws the list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.soldaria.MainActivity;

import java.util.ArrayList;

/** Rows of the filter popup; the selected filter is shown in blue. */
public class FilterAdapter extends ArrayAdapter<MenuConfig.FilterItem> {
    private final int layout;
    /**
     * -1 marks no row, so every row starts in gray_v6.
     */
    private int selectedPosition = -1;

    public FilterAdapter(Context context, ArrayList<MenuConfig.FilterItem> items, int layout) {
        super(context, layout, items);
        this.layout = layout;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; the text, font and colour are all set again below, so
        // nothing of its last filter remains.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        TextView text = (TextView) row.findViewById(AppResources.Ids.text);
        text.setText(getItem(position).getTitle());
        text.setTypeface(MainActivity.getTitleTypeface(getContext()));
        // Only the position matching selectedPosition gets blue_v6; every other row gets gray_v6.
        text.setTextColor(getContext().getResources().getColor(position == selectedPosition ? AppResources.Color2.blue_v6 : AppResources.Color2.gray_v6));
        return row;
    }
}
