/*
 * Adapts a list of ThumbnailItem entries into thumbnail rows. Each row is labelled with its
 * 1-based page number in Arabic digits, and its image height follows the first page's proportions.
 * The constructor makes sure a thumbnail folder exists under the app data folder and reads the
 * size of page 0 from the PDFView, so a document must already be loaded. getView reuses recycled
 * rows, tags each row with its zero-based page index, and caches the image view's measured height
 * once it is known.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.androidquery.AQuery;
import com.github.barteksc.pdfviewer.PDFView;
import com.shockwave.pdfium.util.SizeF;
import com.fidibo.majd.white.R;

import java.io.File;
import java.util.ArrayList;

public class PdfThumbnailAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ThumbnailItem> thumbnails;
    private Drawable placeholderDrawable;
    private String thumbnailDir;
    private PDFView pdfView;
    private float thumbnailHeight;
    private float scaledHeight;
    private float pdfPageWidth;
    private float pdfPageHeight;
    private Bitmap emptyBitmap;
    int selectedPage = 0;
    private int scaledHeightPx = 0;

    public PdfThumbnailAdapter(Context context, PDFView pdfView, ArrayList<ThumbnailItem> thumbnails, int selectedPage) {
        this.context = context;
        this.thumbnails = thumbnails;
        this.pdfView = pdfView;
        this.selectedPage = selectedPage;
        // The folder sits under the external-storage app path built by StoragePaths.
        this.thumbnailDir = StoragePaths.getAppDataDir(this.context) + "/thumbnail";
        File tgtFile = new File(thumbnailDir);
        if (!tgtFile.exists()) {
            // mkdirs also creates any missing parent folders.
            tgtFile.mkdirs();
        }
        this.emptyBitmap = null;
        this.placeholderDrawable = new BitmapDrawable(this.context.getResources(), emptyBitmap);
        // Only page 0 is measured, so every thumbnail uses that page's ratio even if other pages
        // differ.
        SizeF size = this.pdfView.getPageSize(0);
        this.pdfPageWidth = size.getWidth();
        this.pdfPageHeight = size.getHeight();
    }

    @Override
    public int getCount() {
        return this.thumbnails.size();
    }

    @Override
    public Object getItem(int position) {
        return this.thumbnails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.thumbnail_item, parent, false);
        }
        AQuery viewWrapper = new AQuery(view);
        // pageIndex is zero-based; index 0 is shown as "1".
        int pageNumber = this.thumbnails.get(position).pageIndex + 1;
        viewWrapper.id(R.id.ThumbnailNumber).text(DigitConverter.toArabicDigits("" + pageNumber));
        viewWrapper.id(R.id.thumbImg).image(0);
        // textColor takes a colour value, not a resource id.
        viewWrapper.id(R.id.ThumbnailNumber).textColor(android.graphics.Color.BLACK);
        // The tag keeps the zero-based index, not the displayed number.
        view.setTag(this.thumbnails.get(position).pageIndex);
        // Measured once; if the view has not been laid out yet it reads 0 and is retried on the
        // next call.
        if (this.thumbnailHeight == 0.0f) {
            this.thumbnailHeight = viewWrapper.id(R.id.ThumbnailPageImageView).getView().getMeasuredHeight();
        }
        // Keep the page's aspect ratio relative to the measured thumbnail height
        this.scaledHeight = (this.pdfPageWidth / this.pdfPageHeight) * this.thumbnailHeight;
        if (this.scaledHeight != this.scaledHeightPx) {
            // The cast truncates toward zero; for example a 600 by 800 page with a 200 px
            // thumbnail gives 0.75 * 200 = 150.0, so 150.
            this.scaledHeightPx = (int) this.scaledHeight;
        }
        // While the height is still unknown (0), the layout's own height is kept rather than
        // collapsing the image to nothing.
        if (this.scaledHeightPx != 0) {
            viewWrapper.id(R.id.ThumbnailPageImageView).height(this.scaledHeightPx, false);
        }
        return view;
    }
}
