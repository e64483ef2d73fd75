/*
 * Stand-in for PDFView of android-pdf-viewer (com.github.barteksc, not served), a page renderer.
 * It opens the document, reads its pages and their sizes, keeps the current page and position
 * and reports loading, page changes and errors; it draws no page content. The password is taken
 * as given (the stand-in reads only unencrypted documents).
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.shockwave.pdfium.util.SizeF;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends RelativeLayout {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");

    private final List<SizeF> pageSizes = new ArrayList<>();
    private int currentPage = 0;
    private float positionOffset = 0f;
    private boolean swipeVertical = true;
    private ScrollHandle scrollHandle;
    private OnPageChangeListener onPageChangeListener;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageSizes.size();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public SizeF getPageSize(int pageIndex) {
        return pageIndex >= 0 && pageIndex < pageSizes.size() ? pageSizes.get(pageIndex) : new SizeF(0, 0);
    }

    public boolean isSwipeVertical() {
        return swipeVertical;
    }

    /** True when the whole document is on screen at once, i.e. it has one page. */
    public boolean documentFitsView() {
        // Decided by page count here; the library compares the laid-out document length with the
        // view size, so several small pages can fit as well.
        return pageSizes.size() <= 1;
    }

    public void stopFling() {
    }

    public void performPageSnap() {
        jumpTo(currentPage);
    }

    public float getPositionOffset() {
        return positionOffset;
    }

    /** progress 0..1 over the document; the page under it becomes the current page. */
    public void setPositionOffset(float progress, boolean moveHandle) {
        positionOffset = Math.max(0f, Math.min(1f, progress));
        if (moveHandle && scrollHandle != null) scrollHandle.setScroll(positionOffset);
        int page = Math.round(positionOffset * Math.max(0, getPageCount() - 1));
        if (page != currentPage) {
            currentPage = page;
            pageChanged();
        }
    }

    public void jumpTo(int page) {
        if (getPageCount() == 0) return;
        currentPage = Math.max(0, Math.min(getPageCount() - 1, page));
        positionOffset = getPageCount() > 1 ? currentPage / (float) (getPageCount() - 1) : 0f;
        if (scrollHandle != null) scrollHandle.setScroll(positionOffset);
        pageChanged();
    }

    private void pageChanged() {
        if (scrollHandle != null) scrollHandle.setPageNum(currentPage + 1);
        if (onPageChangeListener != null) onPageChangeListener.onPageChanged(currentPage, getPageCount());
    }

    public void recycle() {
        if (scrollHandle != null) scrollHandle.destroyLayout();
        scrollHandle = null;
        pageSizes.clear();
    }

    /**
     * Pages are found by scanning the raw bytes for page dictionaries, with sizes paired to
     * MediaBox entries in file order; pages held in compressed object streams are not seen and
     * then open throws, whereas the library parses the document through Pdfium.
     */
    private void open(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), Charset.forName("ISO-8859-1"));
        if (!text.startsWith("%PDF-")) throw new IOException("not a PDF document: " + file);
        List<SizeF> boxes = new ArrayList<>();
        Matcher box = MEDIA_BOX.matcher(text);
        while (box.find()) {
            boxes.add(new SizeF(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1)),
                    Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2))));
        }
        Matcher page = PAGE.matcher(text);
        pageSizes.clear();
        while (page.find()) {
            int i = pageSizes.size();
            pageSizes.add(i < boxes.size() ? boxes.get(i) : boxes.isEmpty() ? new SizeF(612, 792) : boxes.get(0));
        }
        if (pageSizes.isEmpty()) throw new IOException("no pages in " + file);
    }

    public class Configurator {
        private final File file;
        private String password;
        private int defaultPage = 0;
        private boolean swipeHorizontal = false;
        private ScrollHandle handle;
        private OnPageChangeListener pageChange;
        private OnLoadCompleteListener loadComplete;
        private OnErrorListener error;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.handle = scrollHandle;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.pageChange = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.loadComplete = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            this.error = listener;
            return this;
        }

        /**
         * Runs on the calling thread, so onError or onLoad fires before load returns; the library
         * decodes in a background task and calls back later.
         */
        public void load() {
            recycle();
            swipeVertical = !swipeHorizontal;
            try {
                open(file);
            } catch (IOException e) {
                if (error != null) error.onError(e);
                return;
            }
            onPageChangeListener = pageChange;
            scrollHandle = handle;
            if (scrollHandle != null) scrollHandle.setupLayout(PDFView.this);
            jumpTo(defaultPage);
            if (loadComplete != null) loadComplete.loadComplete(getPageCount());
        }
    }
}
