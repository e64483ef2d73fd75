package fidibo.com.pdfnew;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.dorririx.PDFReaderScrollBar;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.model.HoldBook;

import java.io.File;
import java.util.ArrayList;

import unnamed.ApiMethods;
import unnamed.PdfThumbnailAdapter;
import unnamed.ThumbnailItem;

/**
 * The PDF reader ConfigClass.pdfActivityClassName names. Opens the file given as data with the
 * password in "pass", with the page-number handle on the reading side and a page list beside it.
 * Each page change stores the percentage where HoldBook.getPercentage reads it.
 */
public class PDFActivity extends Activity implements OnLoadCompleteListener, OnPageChangeListener, OnErrorListener {
    private PDFView pdfView;
    private ListView thumbnailList;
    private String fileName;
    private int savedPercent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getData().getPath();
        boolean rtl = getIntent().getBooleanExtra("rtl", true);
        fileName = HoldBook.baseName(path);
        savedPercent = HoldBook.getPercentage(this, fileName);

        FrameLayout root = new FrameLayout(this);
        pdfView = new PDFView(this);
        root.addView(pdfView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        thumbnailList = new ListView(this);
        root.addView(thumbnailList, new FrameLayout.LayoutParams((int) (96 * getResources().getDisplayMetrics().density),
                FrameLayout.LayoutParams.MATCH_PARENT, rtl ? Gravity.LEFT : Gravity.RIGHT));
        setContentView(root);

        pdfView.fromFile(new File(path))
                .password(getIntent().getStringExtra("pass"))
                .scrollHandle(new PDFReaderScrollBar(this, !rtl))
                .onLoad(this)
                .onPageChange(this)
                .onError(this)
                .load();
        HoldBook.updateReadingState(this, getIntent().getStringExtra("bookId"), true, false, false);
        setResult(RESULT_OK);
    }

    @Override
    public void loadComplete(int nbPages) {
        ArrayList<ThumbnailItem> pages = new ArrayList<>();
        for (int i = 0; i < nbPages; i++) pages.add(new ThumbnailItem(i));
        thumbnailList.setAdapter(new PdfThumbnailAdapter(this, pdfView, pages, 0));
        thumbnailList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pdfView.jumpTo(position);
            }
        });
        // Back to the page of the stored percentage ((page + 1) * 100 / pages).
        if (savedPercent > 0) pdfView.jumpTo(Math.max(0, (savedPercent * nbPages + 99) / 100 - 1));
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        percentPreferences().edit().putInt(ApiMethods.lastPercentKey + fileName, (page + 1) * 100 / pageCount).apply();
    }

    /** The preference file HoldBook.getPercentage reads, named like the first part of this package. */
    private android.content.SharedPreferences percentPreferences() {
        String pkg = PDFActivity.class.getPackage().getName();
        return getSharedPreferences(pkg.substring(0, pkg.indexOf('.')), Context.MODE_PRIVATE);
    }

    @Override
    public void onError(Throwable t) {
        t.printStackTrace();
        Toast.makeText(this, "خطا در باز کردن کتاب", Toast.LENGTH_LONG).show();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onDestroy() {
        pdfView.recycle();
        super.onDestroy();
    }
}
