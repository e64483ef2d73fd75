/*
 * Store row built around a layout the caller inflated: the constructor adds that layout as its
 * only child and wires the title, the show-all button and a reversed horizontal RecyclerView.
 * setBooks parses a JSONArray into HoldBook objects and notifies the adapter, which binds title,
 * author and cover for each card. A card click calls ConfigClass.openBookOverview. The show-all
 * click reaches the public listener only once the caller sets it.
 */
package com.dorririx;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.HoldBook;
import com.soldaria.MainActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.AppResources;

/**
 * One row of the store: a title, a "show all" button and a horizontal list of book cards. The
 * row is built on a layout the caller inflates (layout_twowayview); a card opens the book page.
 */
public class BookShelve extends LinearLayout {

    public interface Listener {
        void onShowAllClick();
    }

    public Listener listener;
    /**
     * Held in the order the array gave; the reversed layout shows them right to left.
     */
    private final ArrayList<HoldBook> books = new ArrayList<>();
    private final CardAdapter adapter = new CardAdapter();
    private final TextView titleView;

    public BookShelve(Context context, View layout, boolean showAll) {
        super(context);
        setOrientation(VERTICAL);
        // Full width with wrapped height, so the row grows with its contents; the layout must have
        // no parent yet, since addView rejects a view that already has one.
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        titleView = (TextView) layout.findViewById(AppResources.Ids.lbl_shelf);
        titleView.setTypeface(MainActivity.getTitleTypeface(context));
        View showAllButton = layout.findViewById(AppResources.Ids.btn_show_more);
        showAllButton.setVisibility(showAll ? VISIBLE : GONE);
        showAllButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onShowAllClick();
            }
        });
        RecyclerView list = (RecyclerView) layout.findViewById(AppResources.Ids.hList);
        // Reversed so the first book sits at the right edge, as the rows read right to left.
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true));
        list.setAdapter(adapter);
    }

    /** Entries that do not parse as objects are skipped. */
    public void setBooks(JSONArray array, String title) {
        titleView.setText(title);
        // The old books are cleared first, so each call replaces the row rather than appending to
        // it.
        books.clear();
        for (int i = 0; i < array.length(); i++) {
            try {
                // A failing entry is logged and skipped, so adapter positions follow only the
                // parsed books; for example, three entries whose second is not an object give two
                // cards.
                books.add(new HoldBook(getContext(), array.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        adapter.notifyDataSetChanged();
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title, author;

        CardHolder(View v) {
            super(v);
            cover = (ImageView) v.findViewById(AppResources.Ids.thumbnail);
            title = (TextView) v.findViewById(AppResources.Ids.lbl_title);
            author = (TextView) v.findViewById(AppResources.Ids.lbl_author);
        }
    }

    class CardAdapter extends RecyclerView.Adapter<CardHolder> {
        @Override
        public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CardHolder(LayoutInflater.from(parent.getContext()).inflate(AppResources.Layouts.adapter_layout_card_grid_vitrin, parent, false));
        }

        @Override
        public void onBindViewHolder(CardHolder holder, int position) {
            final HoldBook book = books.get(position);
            holder.title.setText(book.bookTitle);
            holder.author.setText(book.author);
            holder.title.setTypeface(MainActivity.getTitleTypeface(getContext()));
            holder.author.setTypeface(MainActivity.getTitleTypeface(getContext()));
            // bookImage is a path appended to the CDN base; an empty one sends no server request.
            if (book.bookImage.length() > 0)
                Picasso.get().load(ConfigClass.cdnBaseUrl + book.bookImage).placeholder(AppResources.Icons.placeholder).into(holder.cover);
            else
                Picasso.get().load((String) null).placeholder(AppResources.Icons.placeholder).into(holder.cover);
            // Set again on every bind, so the click opens the book at this position.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConfigClass.openBookOverview(getContext(), book);
                }
            });
        }

        @Override
        public int getItemCount() {
            return books.size();
        }
    }
}
