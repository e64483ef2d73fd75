/*
 * Keeps its own list of books. The constructor and setBooks copy the given entries into it, so
 * later changes to the caller's list do not reach the adapter until setBooks runs again, which
 * also redraws. onBindViewHolder fills cover, title and author from each HoldBook. Depending on
 * openPage, a tap calls AdapterForGridInLibrary.openBookPage or openBook.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.adapter.AdapterForGridInLibrary;
import com.dorririx.ConfigClass;
import com.model.HoldBook;
import com.soldaria.MainActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of book cards (cover, title, author) on the given card layout. A card opens the book
 * page when openPage is set, otherwise the book itself.
 */
public class TopBooksAdapter extends RecyclerView.Adapter<TopBooksAdapter.CardHolder> {
    private final Context context;
    /**
     * Final and owned by the adapter; only the constructor and setBooks change its contents.
     */
    private final List<HoldBook> books = new ArrayList<>();
    private final int layout;
    private final boolean openPage;

    public TopBooksAdapter(Context context, List<HoldBook> books, int layout, boolean openPage) {
        this.context = context;
        this.layout = layout;
        this.openPage = openPage;
        this.books.addAll(books);
    }

    public void setBooks(List<HoldBook> books) {
        this.books.clear();
        this.books.addAll(books);
        notifyDataSetChanged();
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

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        final HoldBook book = books.get(position);
        holder.title.setText(book.bookTitle);
        holder.author.setText(book.author);
        holder.title.setTypeface(MainActivity.getTitleTypeface(context));
        holder.author.setTypeface(MainActivity.getTitleTypeface(context));
        // The cover URL is ConfigClass.cdnBaseUrl followed by the book's image path, and the
        // placeholder shows until the load ends. An empty path cancels any pending load on this
        // recycled view and shows the placeholder straight away.
        if (book.bookImage.length() > 0)
            Picasso.get().load(ConfigClass.cdnBaseUrl + book.bookImage).placeholder(AppResources.Icons.placeholder).into(holder.cover);
        else {
            Picasso.get().cancelRequest(holder.cover);
            holder.cover.setImageResource(AppResources.Icons.placeholder);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // openPage is fixed when the adapter is built, so every card in one adapter
                // behaves the same way.
                if (openPage) AdapterForGridInLibrary.openBookPage(context, book);
                else AdapterForGridInLibrary.openBook(context, book);
            }
        });
    }

    @Override
    public int getItemCount() {
        return books.size();
    }
}
