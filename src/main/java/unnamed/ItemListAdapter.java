/*
 * Binds ItemModel rows into the suggestion-row layout. onCreateViewHolder inflates a row, and
 * RowHolder caches its image and two labels. onBindViewHolder fills them from the item at that
 * position and sets a click listener that runs the item's action with the adapter's context. The
 * items list is kept by reference and is package-visible, so whoever changes its contents must
 * notify the adapter, as ShelfAdapter.setBooks does.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldaria.MainActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/** Rows of an item_list search result (also the suggestion rows); a row runs its item's action. */
public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.RowHolder> {
    private final Context context;
    final ArrayList<ItemModel> items;

    public ItemListAdapter(Context context, ArrayList<ItemModel> items) {
        this.context = context;
        this.items = items;
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title, subtitle;

        RowHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(AppResources.Ids.img);
            title = (TextView) v.findViewById(AppResources.Ids.lbl_title);
            subtitle = (TextView) v.findViewById(AppResources.Ids.lbl_author);
        }
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(AppResources.Layouts.layout_of_search_suggestion_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        final ItemModel item = items.get(position);
        holder.title.setText(item.title);
        holder.subtitle.setText(item.subtitle);
        holder.title.setTypeface(MainActivity.getTitleTypeface(context));
        holder.subtitle.setTypeface(MainActivity.getTitleTypeface(context));
        // An empty image string cancels any pending Picasso load on this view and clears it.
        // Without that, a recycled row would keep, or later receive, the picture of the item it
        // showed before.
        if (item.image.length() > 0)
            Picasso.get().load(item.image).into(holder.image);
        else {
            Picasso.get().cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items parsed without an action object have a null action; their rows stay
                // clickable but a tap does nothing.
                if (item.action != null)
                    item.action.execute(context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
