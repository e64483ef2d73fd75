package unnamed;

/** One page of the PDF reader's thumbnail list; pageIndex is zero-based. */
public class ThumbnailItem {
    public int pageIndex;

    public ThumbnailItem(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
