/*
 * Plain holder of one session's fields, with static helpers that each open a new StudyDbHelper on
 * the given context. save stores one record and returns a flag, load returns all stored records,
 * and clear empties them. bookId starts as an empty string rather than null; the times and
 * percentages start at zero and the sample flag at false until set.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * One listening (or reading) session: book, start and end time in unix seconds, start and end
 * percent of the book, sample flag. Kept in StudyDbHelper's table until MainActivity sends them.
 */
public class PlaybackStats {
    private String bookId = "";
    private long startDate;
    private long endDate;
    private float startPercentage;
    private float endPercentage;
    private boolean sample;

    /**
     * Returns saveStudy's result unchanged, so what false means is decided there.
     */
    public static boolean save(Context context, PlaybackStats stats) {
        return new StudyDbHelper(context).saveStudy(stats);
    }

    public static ArrayList<PlaybackStats> load(Context context) {
        return new StudyDbHelper(context).getAllStudies();
    }

    public static void clear(Context context) {
        new StudyDbHelper(context).clearStudy(context);
    }

    public String getBookId() { return bookId; }
    public void setBookId(String bookId) { this.bookId = bookId; }
    public long getStartDate() { return startDate; }
    public void setStartDate(long startDate) { this.startDate = startDate; }
    public long getEndDate() { return endDate; }
    public void setEndDate(long endDate) { this.endDate = endDate; }
    public float getStartPercentage() { return startPercentage; }
    public void setStartPercentage(float startPercentage) { this.startPercentage = startPercentage; }
    public float getEndPercentage() { return endPercentage; }
    public void setEndPercentage(float endPercentage) { this.endPercentage = endPercentage; }
    public boolean isSample() { return sample; }
    public void setSample(boolean sample) { this.sample = sample; }
}
