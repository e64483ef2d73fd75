/*
 * Holds one audiobook part as plain mutable state. The JSON constructor fills the book and file
 * fields from a server reply, and other code fills or changes the rest through the setters;
 * nothing in this class reads the playback fields. Text fields start as "", so an item from the
 * default constructor returns "" rather than null until a setter stores null. formatSize turns a
 * byte count into text, and isDownloaded asks PlaybackQueue about the file by book id and part id.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One part (file) of an audiobook as the player, the part list, the download queue and the
 * RecentPlay/CoreBookPlay tables hold it. A sample from the book page is a BookItem too, with
 * sample set and the preview address in fileUrl.
 */
public class BookItem {
    /**
     * Never set by the JSON constructor; it stays 0 unless setId is called.
     */
    private int id;
    private String bookId = "";
    private String bookName = "";
    private String bookImage = "";
    private String title = "";
    private String partId = "";
    private String uniquePartId = "";
    private String uniquePartName = "";
    private String fileUrl = "";
    private String note = "";
    private String path = "";
    private String duration = "";
    private String sectionNumber = "";
    private String narrator = "";
    private String author = "";
    /**
     * Both are 0 when the reply has no crc or size, since optLong falls back to 0.
     */
    private long crc;
    private long trackSize;
    /**
     * Playback and list state: the constructors leave these at 0 or false, and only their setters
     * change them.
     */
    private int index;
    private float progress;
    private int playedSeconds;
    private int bufferPercent;
    private boolean favorite;
    private boolean reading;
    private boolean sample;

    public BookItem() {
    }

    /**
     * One entry of audio/{id}/file/list: book is output.book, file one of output.files. The
     * unique part id is the book id followed by the file id.
     */
    public BookItem(JSONObject book, JSONObject file) throws JSONException {
        // getString throws JSONException when either object has no id, so an entry without one
        // builds no item; every other key is optional.
        bookId = book.getString("id");
        bookName = book.optString("title");
        bookImage = book.optString("image");
        narrator = book.optString("narrator");
        author = book.optString("author");
        partId = file.getString("id");
        title = file.optString("title");
        fileUrl = file.optString("url");
        note = file.optString("note");
        crc = file.optLong("crc");
        // A file without a duration gets "0" rather than "", unlike the other text fields.
        duration = file.optString("duration", "0");
        trackSize = file.optLong("size");
        sectionNumber = file.optString("section");
        uniquePartName = file.optString("unique_name");
        sample = file.optBoolean("sample");
        // Plain concatenation with no separator: book "b7" and file "f2" give "b7f2".
        uniquePartId = bookId + partId;
    }

    /**
     * Byte count as text, e.g. 1536 gives "1.5 KB" with si false (1024 steps) and "1.5 kB" with
     * si true (1000 steps).
     */
    public static String formatSize(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        // Anything below one step, including 0 and negative counts, is shown in plain bytes, e.g.
        // 999 gives "999 B" in either mode.
        if (bytes < unit) return bytes + " B";
        // exp is the number of whole steps that fit: 1536 with si false gives log(1536)/log(1024)
        // ≈ 1.06, so exp is 1.
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        // This picks the prefix letter for that power and adds "i" in 1024 mode, so 1536 with si
        // false ends in "KiB" and with si true in "kB".
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        // One decimal, formatted in the default locale, so the decimal separator may be a comma.
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    /** True when this part's file is on disk. */
    public boolean isDownloaded() {
        // Checks by bookId and partId, not by the path field.
        return PlaybackQueue.fileExists(bookId, partId);
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getBookId() { return bookId; }
    public void setBookId(String bookId) { this.bookId = bookId; }
    public String getBookName() { return bookName; }
    public void setBookName(String bookName) { this.bookName = bookName; }
    public String getBookImage() { return bookImage; }
    public void setBookImage(String bookImage) { this.bookImage = bookImage; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPartId() { return partId; }
    public void setPartId(String partId) { this.partId = partId; }
    public String getUniquePartId() { return uniquePartId; }
    public void setUniquePartId(String uniquePartId) { this.uniquePartId = uniquePartId; }
    public String getUniquePartName() { return uniquePartName; }
    public void setUniquePartName(String uniquePartName) { this.uniquePartName = uniquePartName; }
    public String getFileUrl() { return fileUrl; }
    public void setFileUrl(String fileUrl) { this.fileUrl = fileUrl; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public String getSectionNumber() { return sectionNumber; }
    public void setSectionNumber(String sectionNumber) { this.sectionNumber = sectionNumber; }
    public String getNarrator() { return narrator; }
    public void setNarrator(String narrator) { this.narrator = narrator; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public long getCrc() { return crc; }
    public void setCrc(long crc) { this.crc = crc; }
    public long getTrackSize() { return trackSize; }
    public void setTrackSize(long trackSize) { this.trackSize = trackSize; }
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public float getProgress() { return progress; }
    public void setProgress(float progress) { this.progress = progress; }
    public int getPlayedSeconds() { return playedSeconds; }
    public void setPlayedSeconds(int playedSeconds) { this.playedSeconds = playedSeconds; }
    public int getBufferPercent() { return bufferPercent; }
    public void setBufferPercent(int bufferPercent) { this.bufferPercent = bufferPercent; }
    public boolean isFavorite() { return favorite; }
    public void setFavorite(boolean favorite) { this.favorite = favorite; }
    public boolean isReading() { return reading; }
    public void setReading(boolean reading) { this.reading = reading; }
    public boolean isSample() { return sample; }
    public void setSample(boolean sample) { this.sample = sample; }
}
