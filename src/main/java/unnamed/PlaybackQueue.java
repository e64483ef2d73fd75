/*
 * Static helpers shared by the player: the queue of parts for one book and the part now playing,
 * which PlayerEngine reads and replaces, plus saving and syncing of reading state and progress
 * through BookDatabase and HoldBook, and the on-disk layout of downloaded parts. Local files live
 * at storage root / bookId / fileId, and playback checks that path to choose a local file over
 * streaming. Progress work runs on AsyncTask's serial executor, so successive updates apply in
 * order.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.briteTec.phonemidea.PhoneMediaControl;
import com.soldaria.MainActivity;
import com.dorririx.ConfigClass;
import com.model.HoldBook;

import java.io.File;
import java.util.ArrayList;

public class PlaybackQueue {

    /**
     * Parts of the loaded book, replaced as a whole by loadFiles; PlayerEngine treats each part's
     * getIndex as its position in this list when moving next or previous.
     */
    public static ArrayList<BookItem> queue = new ArrayList<>();
    public static ArrayList<BookItem> cachedQueue = new ArrayList<>();
    /**
     * Part being played or last played; PlayerEngine sets it before starting playback and reads it
     * from its timer and player callbacks.
     */
    public static BookItem currentTrack;


    public static void saveProgress(Context c, BookItem track) {
        if (track != null) {
            PlayerEngine.getInstance().saveTrackState(c, track);
        }
    }

    /**
     * Marks the book as not delivered so it is sent again. For books synced from the server it
     * also stores the part id and played seconds as the resume point, and pushes the reading stat
     * only when the network is up and a cached session exists.
     */
    public static void removeBookTrack(Context c, BookItem track) {
        if (track != null) {
            BookDatabase db = new BookDatabase(c);

            HoldBook book = db.getBook(track.getBookId());

            db.setDeliveredToServer(track.getBookId(), false);

            if (db.isSyncFromServer(track.getBookId())) {
                db.setLastIndexAndPercent(track.getBookId(), track.getPartId(), track.getPlayedSeconds());
                if (MainActivity.isNetworkAvailable(c, false) && ConfigClass.hasCachedSession(c)) {
                    HoldBook.syncReadingStat(c, track.getBookId(), book.reading, book.hadRead);
                }
            }
        }
    }

    /**
     * Marks the book undelivered and, when online, reports it as not being read and already read;
     * offline, only the local flag changes.
     */
    public static void removeBook(Context c, String bookId) {
        if (bookId != null) {
            BookDatabase db = new BookDatabase(c);

            db.setDeliveredToServer(bookId, false);

            if (MainActivity.isNetworkAvailable(c, false))
                HoldBook.syncReadingStat(c, bookId, false, true);
        }
    }

    /**
     * Does nothing unless all is true; then the book is marked finished locally and through
     * removeBook.
     */
    public static void clearBook(Context c, String bookId, boolean all) {
        if (all) {
            HoldBook.updateReadingState(c, bookId, false, true, false);
            removeBook(c, bookId);
        }
    }


    /**
     * Stores the book's overall audio percent. Example: parts of 100, 200 and 300 seconds, current
     * at index 1 with 50 seconds played, give 150 of 600, so 25. With no parts total stays 0, the
     * division yields NaN and the int cast stores 0.
     */
    public static void updateBookProgress(final Context c, final BookItem track) {
        new AsyncTask<Void, Void, Void>() {

            private double played = 0.0;
            private double total = 0.0;


            protected void onPostExecute(Void voids) {
                int percent = (int)((played / total) * 100);

                BookDatabase db = new BookDatabase(c);
                db.setAudioTotalPercent(track.getBookId(), percent);

                super.onPostExecute(voids);
            }

            @Override
            protected Void doInBackground(Void... params) {

                // Sum the durations of earlier parts plus the position in the current part
                for (BookItem part : CoreBookPlayDao.getInstance(c).getBookParts(track.getBookId())) {
                    // Parts are compared by index, not list order, so later parts add only to the
                    // total.
                    if (part.getIndex() < track.getIndex())
                        played += Double.valueOf(part.getDuration());
                    else if (part.getIndex() == track.getIndex())
                        played += track.getPlayedSeconds();

                    total += Double.valueOf(part.getDuration());
                }

                return null;
            }
        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Returns a two-element list with summed track sizes at position 0 and summed durations at
     * position 1; a book with no parts gives 0 and 0.
     */
    public static ArrayList<Double> sumDurations(Context c, String bookId) {
        ArrayList<Double> result = new ArrayList<>();
        double sizeTotal = 0;
        double durationTotal = 0;

        for (BookItem part : CoreBookPlayDao.getInstance(c).getBookParts(bookId)) {
            sizeTotal += (double)(part.getTrackSize());
            durationTotal += Double.valueOf(part.getDuration());
        }

        result.add(0, sizeTotal);
        result.add(1, durationTotal);

        return result;
    }


    public static BookItem getTrackById(Context c, String bookId) {
        return RecentPlayStore.getInstance(c).getByBookId(bookId);
    }


    /**
     * Resets the engine's queue index and replaces the shared queue, so a list reference a caller
     * kept earlier no longer reflects it.
     */
    public static ArrayList<BookItem> loadFiles(Context context, String bookId) {
        PlayerEngine.getInstance().queueIndex = -1;
        queue = PhoneMediaControl.getInstance().loadSongs(context, PhoneMediaControl.SonLoadFor.Files, bookId);

        return queue;
    }


    public static String trackFilePath(String bookId, String fileId) {
        return bookDirectory(bookId) + "/" + fileId;
    }

    public static String bookDirectory(String bookId) {
        return MainActivity.getStorageRoot() + "/" + bookId;
    }

    public static void ensureDirectory(String bookId) {
        new File(PlaybackQueue.bookDirectory(bookId));
        File direct = new File(PlaybackQueue.bookDirectory(bookId));

        if (!direct.exists())
            direct.mkdirs();
    }

    public static boolean fileExists(String bookId, String fileId) {
        return new File(trackFilePath(bookId, fileId)).exists();
    }

    /**
     * The part id is the file name, as in trackFilePath.
     */
    public static void deleteTrackFile(BookItem track) {
        if (track != null) {
            File file = new File(PlaybackQueue.trackFilePath(track.getBookId(), track.getPartId()));
            if (file.exists())
                file.delete();
        }
    }
}
