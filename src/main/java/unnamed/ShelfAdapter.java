package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Rows of a search suggestion section, drawn like the item_list rows; a row runs its entry's action. */
public class ShelfAdapter extends ItemListAdapter {

    public ShelfAdapter(Context context) {
        super(context, new ArrayList<ItemModel>());
    }

    public void setBooks(List<SuggestedBook> books) {
        items.clear();
        items.addAll(books);
        notifyDataSetChanged();
    }
}
