/*
 * Shows a titled horizontal row of local books: setBooks copies the list into books and notifies
 * the adapter, which inflates one card per book with its title, reading progress and cover. A card
 * click goes through AdapterForGridInLibrary.openBook. The show-all button calls the public
 * listener, which the caller sets after construction; while it is null the click does nothing.
 */
package com.dorririx;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.adapter.AdapterForGridInLibrary;
import com.model.HoldBook;
import com.soldaria.MainActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources;

/**
 * The showcase's row of books the user is reading, taken from the local library. A card opens the
 * book the way the library does; "show all" goes to the library.
 */
public class BookLibraryShelve extends FrameLayout {

    public interface Listener {
        void onShowAllClick();
    }

    public Listener listener;
    /**
     * The adapter reads this list by position; changing it without notifying the adapter would let
     * the list and the RecyclerView disagree.
     */
    private final List<HoldBook> books = new ArrayList<>();
    private final CardAdapter adapter = new CardAdapter();
    private final TextView titleView;

    public BookLibraryShelve(Context context, boolean showAll) {
        super(context);
        // With attachToRoot true the inflated row is added to this frame and the call returns the
        // frame itself, so the lookups below search the attached row.
        View layout = LayoutInflater.from(context).inflate(AppResources.Layouts.layout_of_vitrin_library_row, this, true);
        titleView = (TextView) layout.findViewById(AppResources.Ids.lbl_shelf);
        titleView.setTypeface(MainActivity.getTitleTypeface(context));
        View showAllButton = layout.findViewById(AppResources.Ids.btn_show_more);
        // GONE rather than INVISIBLE, so the button takes no space when the caller asks for no
        // show-all.
        showAllButton.setVisibility(showAll ? VISIBLE : GONE);
        showAllButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onShowAllClick();
            }
        });
        RecyclerView list = (RecyclerView) layout.findViewById(AppResources.Ids.hList);
        // The third argument reverses the layout so the first book sits at the right edge, as in
        // the store rows.
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true));
        list.setAdapter(adapter);
    }

    public void setBooks(List<HoldBook> list, String title) {
        titleView.setText(title);
        books.clear();
        // Copied rather than kept, so later changes to the caller's list cannot reach the adapter
        // without a notify.
        books.addAll(list);
        adapter.notifyDataSetChanged();
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title;
        ProgressBar progress;

        CardHolder(View v) {
            super(v);
            cover = (ImageView) v.findViewById(AppResources.Ids.thumbnail);
            title = (TextView) v.findViewById(AppResources.Ids.lbl_title);
            progress = (ProgressBar) v.findViewById(AppResources.Ids.reading_progress);
        }
    }

    class CardAdapter extends RecyclerView.Adapter<CardHolder> {
        @Override
        public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CardHolder(LayoutInflater.from(parent.getContext()).inflate(AppResources.Layouts.adapter_layout_card_library_vitrin, parent, false));
        }

        @Override
        public void onBindViewHolder(CardHolder holder, int position) {
            final HoldBook book = books.get(position);
            holder.title.setText(book.bookTitle);
            holder.title.setTypeface(MainActivity.getTitleTypeface(getContext()));
            // A negative progress value is shown as zero.
            holder.progress.setProgress((int) Math.max(0, book.getProgress(getContext())));
            // The cover saved next to the book file, else the one on the server.
            File cover = new File(book.getCoverPath());
            // When neither a local file nor a bookImage path exists, any pending load for this
            // recycled holder is cancelled, so an older request cannot overwrite the placeholder.
            if (cover.exists())
                Picasso.get().load(cover).placeholder(AppResources.Icons.placeholder).into(holder.cover);
            else if (book.bookImage.length() > 0)
                Picasso.get().load(ConfigClass.cdnBaseUrl + book.bookImage).placeholder(AppResources.Icons.placeholder).into(holder.cover);
            else {
                Picasso.get().cancelRequest(holder.cover);
                holder.cover.setImageResource(AppResources.Icons.placeholder);
            }
            // Set on every bind, so the click opens the book now at this position and not one the
            // recycled holder showed before.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdapterForGridInLibrary.openBook(getContext(), book);
                }
            });
        }

        @Override
        public int getItemCount() {
            return books.size();
        }
    }
}
