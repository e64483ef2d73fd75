package unnamed;

/** The drawables of the PDF reader's scroll handle, numbered like AppResources. */
public final class PdfResources {

    public static final class Drawables {
        public static final int default_scroll_handle_bottom = R.Drawable2.default_scroll_handle_bottom;
        public static final int default_scroll_handle_left = R.Drawable2.default_scroll_handle_left;
        public static final int default_scroll_handle_right = R.Drawable2.default_scroll_handle_right;
        public static final int default_scroll_handle_top = R.Drawable2.default_scroll_handle_top;
    }
}
