/*
 * Shows one tab per SearchResult. onBindViewHolder writes the section header and, when the count
 * is non-empty, appends the count in parentheses converted to Persian digits. It also sets a click
 * listener that opens a SearchResultFragment built from that section's action through
 * ConfigClass.showFragment.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorririx.ConfigClass;
import com.soldaria.MainActivity;

import java.util.ArrayList;

/** The strip of suggestion sections as tabs ("header (count)"); a tab opens that section's results. */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.TabHolder> {
    private final Context context;
    private final ArrayList<SearchResult> results;

    public SearchResultAdapter(Context context, ArrayList<SearchResult> results) {
        this.context = context;
        this.results = results;
    }

    static class TabHolder extends RecyclerView.ViewHolder {
        TextView title;

        TabHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(AppResources.Ids.tab_title);
        }
    }

    @Override
    public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabHolder(LayoutInflater.from(context).inflate(AppResources.Layouts.layout_of_custom_search_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(TabHolder holder, int position) {
        final SearchResult result = results.get(position);
        // With a count of "12" the tab reads as the header, a space and the count in Persian
        // digits inside parentheses. An empty count, the default when the reply has none, leaves
        // the header alone.
        holder.title.setText(result.count.length() > 0 ? result.title + " (" + PersianDigits.toPersianDigits(result.count) + ")" : result.title);
        holder.title.setTypeface(MainActivity.getTitleTypeface(context));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment gets the tapped section's own action, so each tab lists only that
                // section.
                ConfigClass.showFragment(context, SearchResultFragment.newInstance(result.action));
            }
        });
    }

    @Override
    public int getItemCount() {
        return results.size();
    }
}
