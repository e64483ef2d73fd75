/*
 * Binds a list of HoldBook entries to rows of a layout the caller chooses, and loads each cover
 * with Picasso from the CDN base address plus the book's image path. Each bound cover view is
 * remembered so that reset can cancel pending loads. The list is kept as given, so callers that
 * change it must notify the adapter themselves.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorririx.ConfigClass;
import com.model.HoldBook;
import com.soldaria.MainActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Rows of store books (cover, title, author, publisher and, when showPrice, the price) on the given
 * item layout. A row opens the book page.
 */
public class BookListAdapter extends RecyclerView.Adapter<BookListAdapter.BookHolder> {
    private final Context context;
    private final ArrayList<HoldBook> books;
    private final int layout;
    private final boolean showPrice;
    /**
     * Holds every cover view ever bound; as a HashSet it holds a recycled view once, however often
     * that view is rebound.
     */
    private final HashSet<ImageView> covers = new HashSet<>();

    public BookListAdapter(Context context, ArrayList<HoldBook> books, int layout, boolean showPrice) {
        this.context = context;
        this.books = books;
        this.layout = layout;
        this.showPrice = showPrice;
    }

    static class BookHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title, author, publisher, price;

        BookHolder(View v) {
            super(v);
            cover = (ImageView) v.findViewById(AppResources.Ids.thumbnail);
            title = (TextView) v.findViewById(AppResources.Ids.lbl_title);
            author = (TextView) v.findViewById(AppResources.Ids.lbl_author);
            publisher = (TextView) v.findViewById(AppResources.Ids.lbl_publisher);
            price = (TextView) v.findViewById(AppResources.Ids.price);
        }
    }

    @Override
    public BookHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Typefaces are set once per created holder, not on every bind.
        BookHolder holder = new BookHolder(LayoutInflater.from(context).inflate(layout, parent, false));
        holder.title.setTypeface(MainActivity.getTitleTypeface(context));
        holder.author.setTypeface(MainActivity.getTitleTypeface(context));
        holder.publisher.setTypeface(MainActivity.getTitleTypeface(context));
        holder.price.setTypeface(MainActivity.getTitleTypeface(context));
        return holder;
    }

    @Override
    public void onBindViewHolder(BookHolder holder, int position) {
        final HoldBook book = books.get(position);
        holder.title.setText(book.bookTitle);
        holder.author.setText(book.author);
        holder.publisher.setText(book.publisherTitle);
        // Without showPrice the price view is hidden, not only emptied.
        holder.price.setVisibility(showPrice ? View.VISIBLE : View.GONE);
        // A book with an empty price string gets blank text, so a recycled row never keeps the
        // previous book's price.
        if (showPrice && book.price.length() > 0)
            holder.price.setText(book.getPriceText(context));
        else
            holder.price.setText("");
        covers.add(holder.cover);
        if (book.bookImage.length() > 0)
            Picasso.get().load(ConfigClass.cdnBaseUrl + book.bookImage).placeholder(AppResources.Icons.placeholder).into(holder.cover);
        else {
            // A recycled view may still have a load running for an earlier book; cancelling it
            // stops that cover from replacing the placeholder.
            Picasso.get().cancelRequest(holder.cover);
            holder.cover.setImageResource(AppResources.Icons.placeholder);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // book is captured at each bind, so the click opens the book this row shows now.
                ConfigClass.openBookOverview(context, book);
            }
        });
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    /** Cancels the cover loads still running for the rows, before the list is cleared or goes. */
    public void reset() {
        for (ImageView cover : covers)
            Picasso.get().cancelRequest(cover);
        // Clearing afterwards lets the set fill again from later binds.
        covers.clear();
    }
}
