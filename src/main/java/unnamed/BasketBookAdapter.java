package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorririx.ConfigClass;
import com.model.HoldBook;
import com.soldaria.MainActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The basket's rows: cover, title, author, publisher, price in toman or dollar, the book's
 * discount (HoldBook.position) and a remove button handed to the itemListener.
 */
public class BasketBookAdapter extends BaseAdapter {

    public interface BasketItemListener {
        void onRemoveBook(String bookId, int position);
    }

    Context context;
    public List<HoldBook> items;
    boolean toman;
    public BasketItemListener itemListener;

    public BasketBookAdapter(Context context, List<HoldBook> items, boolean toman) {
        this.context = context;
        this.items = items;
        this.toman = toman;
    }

    public void setCurrency(boolean toman) {
        this.toman = toman;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(AppResources.Layouts.item_of_list_book_basket, parent, false);
        }
        final HoldBook book = items.get(position);
        ImageView cover = (ImageView) view.findViewById(AppResources.Ids.thumbnailBas);
        Picasso.get().load(ConfigClass.cdnBaseUrl + book.bookImage).placeholder(AppResources.Icons.placeholder).into(cover);
        TextView title = (TextView) view.findViewById(AppResources.Ids.bookTitleBas);
        TextView author = (TextView) view.findViewById(AppResources.Ids.bookAuthorBas);
        TextView publisher = (TextView) view.findViewById(AppResources.Ids.bookPubBas);
        TextView price = (TextView) view.findViewById(AppResources.Ids.bookPriceBas);
        TextView discount = (TextView) view.findViewById(AppResources.Ids.bookDiscountBas);
        TextView[] texts = {title, author, publisher, price, discount};
        for (TextView text : texts) {
            text.setTypeface(MainActivity.getTitleTypeface(context));
        }
        title.setText(book.bookTitle);
        author.setText(book.author);
        publisher.setText(book.publisherTitle);
        price.setText(toman ? PersianDigits.formatToman(book.price) : book.price2 + " $");
        if (book.position > 0) {
            discount.setVisibility(View.VISIBLE);
            String amount = String.valueOf(book.position);
            discount.setText("تخفیف: " + (toman ? PersianDigits.formatToman(amount) : amount + " $"));
        } else {
            discount.setVisibility(View.GONE);
        }
        view.findViewById(AppResources.Ids.bookCancelBas).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onRemoveBook(book.bookId, position);
                }
            }
        });
        return view;
    }
}
