/*
 * Shows library books as a grid of cover cards in a RecyclerView, opens a book when its cover is
 * tapped, and gives each card a popup menu whose entries depend on the list type and on the book's
 * flags. A cover tap goes through openBook, which picks the in-app audio player, an epub reader, a
 * PDF viewer or the book's overview page. The menus call shared helpers that mark books read,
 * delete local files, call server endpoints, add to the basket, start downloads or place launcher
 * shortcuts. Binding, filtering, sorting and every removal share the displayed list books and the
 * source list allBooks, and each change ends in notifyDataSetChanged. Home shortcuts are built by
 * buildOpenBookIntent, so the same intent can later be sent again to remove them.
 */
package com.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.prireTra.BookOverview;
import com.soldaria.MainActivity;
import com.dorririx.ConfigClass;
import com.dorririx.DownloadService;
import com.model.HoldBook;
import com.welnonex.HelpOverlays;
import com.welnonex.libraryHelpActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import jp.wasabeef.fresco.processors.BlurPostprocessor;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RequestParams;
import unnamed.BookIntegrityChecker;
import unnamed.BookDatabase;
import unnamed.ApiRequest;
import unnamed.PersianDigits;
import unnamed.ApiMethods;
import unnamed.RequestCallback;
import unnamed.DeviceKeyProvider;
import unnamed.MenuListAdapter;
import unnamed.PlaybackQueue;
import unnamed.PlayerEngine;
import unnamed.BookItem;
import com.bumptech.glide.Glide;
import unnamed.TwoButtonDialog;
import unnamed.TwoButtonDialog.TwoButtonListener;
import unnamed.MessageToast;
import unnamed.AppResources;

public class AdapterForGridInLibrary extends
	RecyclerView.Adapter implements Filterable {

    /**
     * Every bind overwrites this, so it holds the type of the most recently bound row, not a value
     * for any one row.
     */
    public TypeOfBook currentBookType;
    /**
     * Chooses which popup menu a card gets, and whether menu actions drop the row from the visible
     * list.
     */
    public Type listType;
    Context context;
    public boolean isSelectionEnabled = false;
    LayoutInflater inflater;
    boolean isLoadingBooks = false;
    Drawable placeholderDrawable = null;
    /**
     * Rows currently on screen. getItemCount and bindViewHolder read it, and menu actions remove
     * from it by adapter position. A published filter result replaces it.
     */
    private ArrayList<HoldBook> books;
    /**
     * The unfiltered list the filter searches. The constructor puts the same list object in both
     * fields, so until a filter publishes a new list, removals through books also shrink allBooks.
     */
    private ArrayList<HoldBook> allBooks;
    private BookFilter bookFilter;
    private int[] screenLocation = new int[2];

    /** Constructor (Adapter Class) */
    public AdapterForGridInLibrary(Context mContext,
	    ArrayList<HoldBook> books, Type type) {
	this.context = mContext;
	this.listType = type;
	// The caller's list is kept by reference, so sorting and removals here change the caller's
	// list in place.
	this.books = books;
	this.allBooks = books;
	this.inflater = LayoutInflater.from(mContext);
    }

    /**
     * Opens the book only when MainActivity reports itself visible; otherwise the tap does
     * nothing. The cast requires context to be a MainActivity.
     */
    private static void openBookInMainActivity(Context context, HoldBook book) {
	if (((MainActivity) context).isVisibleToUser)
	    ((MainActivity) context).openAudioBook(book);
    }

    /**
     * Has the same visibility guard and cast as openBookInMainActivity, but calls playAudioBook
     * instead of openAudioBook.
     */
    private static void showBookInMainActivity(Context context, HoldBook book) {
	if (((MainActivity) context).isVisibleToUser)
	    ((MainActivity) context).playAudioBook(book);
    }

    /**
     * Targets MainActivity in the ConfigClass.appChannel package and carries the book id under
     * showPlayerFromHomeKey. It is the launch intent for home shortcuts to audio books.
     */
    private static Intent buildMainActivityIntent(String bid) {
	Intent intent = new Intent(Intent.ACTION_VIEW);
	intent.putExtra(ApiMethods.showPlayerFromHomeKey, bid);
	intent.setComponent(new ComponentName(ConfigClass.appChannel, "com.soldaria.MainActivity"));
	return intent;
    }

    public static void openBook(Context context, HoldBook book) {
	// Runs before any branch, so the plus-mode password state is reset even when the
	// empty-file-name return below is taken.
	ConfigClass.savePlusModePassword(context, false, "", "");
	if (book.isAudio()) {
	    // An audio book that is neither buyable nor synced goes straight to the player screen. A
	    // buyable or synced one shows its overview page. In both cases the widget update and the
	    // update mark follow.
	    if (!book.isBuyable() && !book.synced)
		openBookInMainActivity(context, book);
	    else
		openBookPage(context, book);
	    HoldBook.updateWidget(context, book.fileName);
	    book.markUpdated(context, book.bookId);
	} else {
	    DeviceKeyProvider dkp = new DeviceKeyProvider(
		    context);
	    // An empty file name returns with no UI response at all.
	    if (book.fileName.length() == 0)
		return;
	    File file = new File(MainActivity.getStorageRoot()
		    + "/" + book.fileName);
	    if ((book.fileName.length() <= 0) || !file.exists())
		openBookPage(context, book);
	    else {
		String path = MainActivity.getStorageRoot()
			+ "/" + book.fileName;
		// A buyable epub skips the integrity check. Any other epub must pass BookIntegrityChecker,
		// or the overview page opens instead.
		if (book.isEpub()) {
		    boolean isBookValid = book.isBuyable()
			    || BookIntegrityChecker
			    .isBookValid(context,
				    book);
		    if (!isBookValid) {
			openBookPage(context, book);
			// Returning here skips the widget update and markUpdated at the end of the branch.
			return;
		    } else {
			Intent intent = new Intent(
				Intent.ACTION_VIEW);
			// The reader gets its isSample flag from isBuyable(), while the PDF path below uses
			// isSample(). Both reader launches use request code 110.
			intent.setComponent(new ComponentName(ConfigClass.appChannel,
				"net.nightwhistler.pageturner.activity.ReadingActivity"));
			intent.putExtra("RTL", book.rtl);
			intent.putExtra("bookId", book.bookId);
			intent.putExtra("publisherTitle",
				book.publisherTitle);
			intent.putExtra("isSample",
				book.isBuyable());
			intent.setData(Uri.parse(path));
			((Activity) context).startActivityForResult(intent, 110);
		    }
		} else if (book.emptyString.equals("0")
			|| book.emptyString.equals("")) {
		    openBookPage(context, book);
		    return;
		} else {
		    MainActivity.logAnalyticsEvent(context, "startPDF");

		    Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.setComponent(new ComponentName(ConfigClass.appChannel, ConfigClass.pdfActivityClassName));
		    intent.setData(Uri.parse(path));
		    // DeviceKeyProvider decrypts the stored value for this device before it is passed as
		    // the "pass" extra.
		    intent.putExtra("pass",
			    dkp.decrypt(book.emptyString));
		    intent.putExtra("rtl", book.rtl);
		    intent.putExtra("bookId", book.bookId);
		    intent.putExtra("isSample",
			    book.isSample());
		    ((Activity) context).startActivityForResult(intent, 110);
		}
		// Runs only after a reader was launched; the overview-page branches above return or skip
		// past it.
		HoldBook.updateWidget(context, book.fileName);
		book.markUpdated(context, book.bookId);
	    }
	}
    }

    /**
     * Every "about book" menu entry and every fallback in openBook ends here.
     */
    public static void openBookPage(Context context, HoldBook book) {
        ConfigClass.openBookOverview(context, book);
    }

    /**
     * Builds the same reader or player intents as openBook, but checks no file, validity or
     * password and never falls back to the overview page. It returns the intent without starting
     * it, for use as a shortcut target.
     */
    public static Intent buildOpenBookIntent(Context context, HoldBook book) {
	Intent intent;
	if (book.isAudio()) {
	    intent = buildMainActivityIntent(book.bookId);
	} else {
	    DeviceKeyProvider dkp = new DeviceKeyProvider(context);
	    String path = MainActivity.getStorageRoot() + "/"
		    + book.fileName;
	    if (book.isEpub()) {
		intent = new Intent(Intent.ACTION_VIEW);
		intent.setComponent(new ComponentName(ConfigClass.appChannel,
			"net.nightwhistler.pageturner.activity.ReadingActivity"));
		intent.putExtra("RTL", book.rtl);
		intent.putExtra("publisherTitle", book.publisherTitle);
		intent.putExtra("bookId", book.bookId);
		intent.putExtra("isSample", book.isBuyable());
		intent.setData(Uri.parse(path));
	    } else {
		intent = new Intent(Intent.ACTION_VIEW);
		intent.setComponent(new ComponentName(ConfigClass.appChannel, ConfigClass.pdfActivityClassName));
		intent.setData(Uri.parse(path));
		intent.putExtra("pass", dkp.decrypt(book.emptyString));
		intent.putExtra("rtl", book.rtl);
		intent.putExtra("bookId", book.bookId);
		intent.putExtra("isSample", book.isSample());
	    }
	}
	return intent;
    }

    public static void removeBookShortcut(Context context, HoldBook book) {

	// Rebuilds the intent with buildOpenBookIntent and uses the current title, like
	// addShortcutToHome, so the uninstall request describes the shortcut that was installed. If
	// the title has changed since then, the names no longer match.
	Intent shortcut1 = buildOpenBookIntent(context, book);

	Intent shortcut = new Intent();
	shortcut.putExtra("android.intent.extra.shortcut.INTENT", shortcut1);
	shortcut.putExtra("android.intent.extra.shortcut.NAME", book.bookTitle);
	shortcut.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
	context.sendBroadcast(shortcut);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast always holds, because onCreateViewHolder only creates holders through
        // createBookViewHolder.
        bindViewHolder((BookViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	return createBookViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    public void syncBooks() {
	// Only Glide's memory cache is cleared. The list is not changed and no notify is sent.
	Glide.get(context).clearMemory();
    }

    /* method for filter adapter and get filter type on request */
    @Override
    public Filter getFilter() {
	// Created on first request and reused afterwards, so every caller shares one filter over
	// allBooks.
	if (bookFilter == null)
	    bookFilter = new BookFilter();
	return bookFilter;
    }

    private void removeBook(final HoldBook book, int position,
	    boolean removeFile) {

	BookDatabase db = new BookDatabase(context);

	// With removeFile set, the local database row is deleted and the row leaves the screen on
	// every list type.
	if (removeFile) {
	    db.deleteBook(book.bookId);
	    books.remove(position);
	}
	// Without removeFile, the row leaves the screen only on the has-read, download and reading
	// lists; other lists keep showing it.
	if (listType == Type.allHasReadBooks
		|| listType == Type.allMyDownloadBooks
		|| listType == Type.allReadingBooks)
	    if (!removeFile)
		books.remove(position);

	MessageToast.showToast(context, "کتاب با موفقیت حذف شد",
		AppResources.Color2.sync_complete_message, 0, AppResources.Icons.success);

	// An audio book with local content is deleted through deleteBook. If the player's current
	// track is in this book's saved playback queue, the player-close broadcast is also sent. Any
	// other book only loses its single file at the storage root, if that file exists.
	if (book.isAudio() && book.isOpenable()) {
	    deleteBook(book);
	    if (PlayerEngine.getInstance().getCurrentTrack() != null) {
		if (containsBook(
			PlaybackQueue.loadFiles(context, book.bookId),
			PlayerEngine.getInstance().getCurrentTrack()))
		    context.sendBroadcast(new Intent(
			    "musicplayer.close.fidibo"));
	    }
	} else {
	    File file = new File(MainActivity.getStorageRoot() + "/"
		    + book.fileName);
	    if (file.exists())
		file.delete();
	}
	// Notifying after the deletions lets the rebind see the removed row and the changed file
	// state.
	notifyDataSetChanged();
	removeBookShortcut(context, book);
    }

    /**
     * Matches by getUniquePartId equality. An empty list gives false, and a null id on a list entry throws.
     */
    private boolean containsBook(final ArrayList<BookItem> list,
	    final BookItem book) {
	boolean found = false;
	for (int i = 0; i < list.size(); i++) {
	    if (list.get(i).getUniquePartId().equals(book.getUniquePartId())) {
		found = true;
		break;
	    }
	}
	return found;
    }

    private void confirmDeleteAudioBook(final HoldBook book, final int position) {

	// The second button confirms the delete and the first cancels it. Position is the adapter
	// position captured when the menu opened.
	final TwoButtonDialog dialog = new TwoButtonDialog(context, true,
		context.getString(AppResources.Strings.logout), context
		.getString(AppResources.Strings.delete_audio_book_is_playing),
		context.getString(AppResources.Strings.no), AppResources.Color2.red_v6,
		context.getString(AppResources.Strings.yes), AppResources.Color2.green_v6);
	dialog.open();

	dialog.listener = new TwoButtonListener() {

	    @Override
	    public void onTwoClick() {
		// Local files are deleted before the player is told to close and before the row is
		// dropped.
		deleteBook(book);
		context.sendBroadcast(new Intent("musicplayer.close.fidibo"));
		books.remove(position);
		notifyDataSetChanged();
		dialog.close();
	    }

	    @Override
	    public void onOneClick() {
		dialog.close();
	    }
	};
    }

    /**
     * Failures while deleting local files are only printed; the toast, notify and shortcut removal
     * still run. The row is not taken out of the list here; callers do that.
     */
    private void deleteBook(HoldBook book) {
	try {
	    book.deleteLocalFiles();
	} catch (Exception ex) {
	    ex.printStackTrace();
	}

	MessageToast.showToast(context, "کتاب با موفقیت حذف شد",
		AppResources.Color2.sync_complete_message, 0, AppResources.Icons.success);

	notifyDataSetChanged();
	removeBookShortcut(context, book);
    }

    private Bitmap roundCorners(Bitmap source, int radius) {
	// Only this color's full alpha matters: it makes the rounded mask opaque for the SRC_IN step.
	final int color = 0xff424242;
	Bitmap output = Bitmap.createBitmap(source.getWidth(),
		source.getHeight(), Bitmap.Config.ARGB_8888);
	Canvas canvas = new Canvas(output);

	final Paint paint = new Paint();
	final Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
	final RectF rectF = new RectF(rect);

	paint.setAntiAlias(true);
	// Clears the output to transparent, then draws the opaque rounded rectangle that acts as the
	// mask.
	canvas.drawARGB(0, 0, 0, 0);
	paint.setColor(color);
	canvas.drawRoundRect(rectF, radius, radius, paint);

	// SRC_IN keeps source pixels only where the mask has alpha, so the corners outside the rounded
	// rectangle stay transparent. For example, radius 15 on a 167x250 icon cuts 15-pixel arcs at
	// each corner.
	paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	canvas.drawBitmap(source, rect, rect, paint);

	return output;
    }

    private void addShortcutToHome(final HoldBook book) {

	final Intent shortcut = buildOpenBookIntent(context, book);

	    // The install broadcast is sent only after the cover has loaded. If the load fails,
	    // onBitmapFailed is empty and no shortcut appears.
	    Picasso.get().load(ConfigClass.cdnBaseUrl + book.bookImage).placeholder(AppResources.Icons.placeholder).into(new Target() {
                @Override
                public void onBitmapLoaded(Bitmap b, Picasso.LoadedFrom from) {

                    Matrix matrix = new Matrix();

                    // CENTER keeps the aspect ratio and fits inside 250x250. For example, a
                    // 500x750 cover gets scale min(250/500, 250/750) = 1/3, giving about 167x250.
                    matrix.setRectToRect(new RectF(0, 0, b.getWidth(), //source area
                                    b.getHeight()),
                            new RectF(0, 0, 250, 250),  // destination area
                            Matrix.ScaleToFit.CENTER);  // alignment

                    android.graphics.Bitmap scaledBitmap = android.graphics.Bitmap.createBitmap(
                            b, 0, 0, b.getWidth(),
                            b.getHeight(), matrix, true); // new bitmap with new matrix

                    Intent shortcut2 = new Intent();
                    shortcut2.putExtra("android.intent.extra.shortcut.INTENT",
                            shortcut);
                    shortcut2.putExtra("android.intent.extra.shortcut.NAME",
                            book.bookTitle);
                    // The scaled bitmap gets 15-pixel rounded corners before it becomes the
                    // launcher icon.
                    shortcut2.putExtra("android.intent.extra.shortcut.ICON", roundCorners(scaledBitmap, 15));
                    shortcut2
                            .setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                    context.sendBroadcast(shortcut2);
                    // Reports the action by name through ConfigClass's event broadcast, after the
                    // shortcut request has been sent.
                    ConfigClass.sendEventBroadcast(
                            context,
                            "addShortcutToHome"
                    );
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            });
    }

    /* -------------------------------------------------- Main Menu -- */

    private void showFullBookMenu(final HoldBook book, View view,
	    final int position) {
	// Used for openable non-audio books that are not buyable. Index 0 adds a shortcut (openable
	// only), 1 marks read, 2 removes from the list, 3 asks before deleting on the server, and 4
	// opens the overview.
	String[] menuItems = new String[]{"افزودن به صفحه اصلی",
		"اضافه به خوانده شده", "حذف از فهرست", "حذف از کتابخانه",
		"درباره کتاب"};
	final ListPopupWindow popupWindow = new ListPopupWindow(context);
	popupWindow.setAdapter(new MenuListAdapter(context, menuItems,
		AppResources.Layouts.adapter_list_sorting));
	popupWindow.setAnchorView(view);
	popupWindow.setModal(true);

	popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    @Override
	    public void onItemClick(AdapterView<?> parent, View view,
		    int clickId, long id) {
		switch (clickId) {
		    case 0:
			if (book.isOpenable())
			    addShortcutToHome(book);
			break;
		    case 1:
			markBookAsRead(book, position);
			PlaybackQueue.removeBook(context, book.bookId);
			break;
		    case 2:
			// Without a cached session, removeFile is true, so the database row and the row on
			// screen go on every list type. With one, only the local file is deleted, and the row
			// leaves only the three list types removeBook checks.
			removeBook(book, position, !ConfigClass.hasCachedSession(context));
			break;
		    case 3:
			showDeleteBookDialog(book, context, position, true);
			break;
		    case 4:
			openBookPage(context, book);
			break;
		    default:
			break;
		}
		popupWindow.dismiss();
	    }
	});

	popupWindow.setWidth((int) context.getResources().getDimension(AppResources.Dimens.widthOfOverFlow));
	popupWindow.show();
    }

    private void showReadBookMenu(final HoldBook book, View view,
	    final int position) {
	String[] menuItems;
	// Used for audio books that are not openable. Index 0 adds a shortcut without an openable
	// check, 2 asks before deleting on the server, and 3 opens the overview for synced books or
	// plays the book otherwise.
	menuItems = new String[]{"افزودن به صفحه اصلی",
		"اضافه به خوانده شده", "حذف از کتابخانه", "مشاهده فهرست",
		"درباره کتاب"};
	final ListPopupWindow popupWindow = new ListPopupWindow(context);
	popupWindow.setAdapter(new MenuListAdapter(context, menuItems,
		AppResources.Layouts.adapter_list_sorting));
	popupWindow.setAnchorView(view);
	popupWindow.setModal(true);

	popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    @Override
	    public void onItemClick(AdapterView<?> parent, View view,
		    int clickId, long id) {
		switch (clickId) {
		    case 0:
			addShortcutToHome(book);
			break;
		    case 1:
			markBookAsRead(book, position);
			PlaybackQueue.removeBook(context, book.bookId);
			break;
		    case 2:
			showDeleteBookDialog(book, context, position, false);
			break;
		    case 3:
			// A synced book shows its overview page. Any other book is handed to MainActivity's
			// player through showBookInMainActivity.
			if (book.synced) {
			    openBookPage(context, book);
			} else {
			    showBookInMainActivity(context, book);
			}
			break;
		    case 4:
			openBookPage(context, book);
			break;
		    default:
			break;
		}
		popupWindow.dismiss();
	    }
	});

	popupWindow.setWidth((int) context.getResources().getDimension(AppResources.Dimens.widthOfOverFlow));
	popupWindow.show();
    }

    private void showLibraryBookMenu(final HoldBook book, View view,
	    final int position) {

	final String[] menuItemsIntended = new String[]{"افزودن به صفحه اصلی", // 0
		"اضافه به خوانده شده", // 1
		"حذف از فهرست", // 2
		"حذف از کتابخانه", // 3
		"مشاهده فهرست", // 4
		"درباره کتاب"};// 5

	String[] menuItems;
	// The intended array is used unchanged, so the click indices match the numbered comments
	// above.
	menuItems = menuItemsIntended;

	final ListPopupWindow popupWindow = new ListPopupWindow(context);
	popupWindow.setAdapter(new MenuListAdapter(context, menuItems,
		AppResources.Layouts.adapter_list_sorting));
	popupWindow.setAnchorView(view);
	popupWindow.setModal(true);

	popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    @Override
	    public void onItemClick(AdapterView<?> parent, View view,
		    int clickId, long id) {
		int pos = clickId;

		switch (pos) {
		    case 0:
			addShortcutToHome(book);
			break;
		    case 1:
			markBookAsRead(book, position);
			PlaybackQueue.removeBook(context, book.bookId);
			break;
		    case 2:
			// the book is currently playing: ask before deleting it
			if ((PlayerEngine.getInstance().getCurrentTrack() != null)
				&& (PlayerEngine.getInstance().mediaPlayer != null)
				&& containsBook(
				PlaybackQueue.loadFiles(context,
					book.bookId),
				PlayerEngine.getInstance()
					.getCurrentTrack())) {
			    // Breaking here skips the direct delete below; the confirm dialog does the delete
			    // and the row removal itself.
			    confirmDeleteAudioBook(book, position);
			    break;
			}
			// When the book is not playing, its local files are deleted at once. The row leaves
			// the screen only on the three list types that drop deleted books.
			deleteBook(book);
			if (listType == Type.allHasReadBooks
				|| listType == Type.allMyDownloadBooks
				|| listType == Type.allReadingBooks) {
			    books.remove(position);
			    notifyDataSetChanged();
			}
			break;
		    case 3:
			showDeleteBookDialog(book, context, position, true);
			break;
		    case 4:
			if (book.synced) {
			    openBookPage(context, book);
			} else {
			    showBookInMainActivity(context, book);
			}
			break;
		    case 5:
			openBookPage(context, book);
			break;
		    default:
			break;
		}
		popupWindow.dismiss();
	    }
	});

	popupWindow.setWidth((int) context.getResources().getDimension(AppResources.Dimens.widthOfOverFlow));
	popupWindow.show();
    }

    private void showDownloadableBookMenu(final HoldBook book, View view,
	    final int position) {
	// Used for bought books with nothing local to open. Index 0 starts a download, 1 marks read, 2
	// asks before deleting on the server, and 3 opens the overview.
	String[] menuItems = new String[]{"دانلود کتاب",
		"اضافه به خوانده شده", "حذف از کتابخانه", "درباره کتاب"};
	final ListPopupWindow popupWindow = new ListPopupWindow(context);
	popupWindow.setAdapter(new MenuListAdapter(context, menuItems,
		AppResources.Layouts.adapter_list_sorting));
	popupWindow.setAnchorView(view);
	popupWindow.setModal(true);

	popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    @Override
	    public void onItemClick(AdapterView<?> parent, View view,
		    int clickId, long id) {
		switch (clickId) {
		    case 0:
			downloadBook(book);
			break;
		    case 1:
			markBookAsRead(book, position);
			PlaybackQueue.removeBook(context, book.bookId);
			break;
		    case 2:
			showDeleteBookDialog(book, context, position, false);
			break;
		    case 3:
			openBookPage(context, book);
			break;
		    default:
			break;
		}
		popupWindow.dismiss();
	    }
	});

	popupWindow.setWidth((int) context.getResources().getDimension(AppResources.Dimens.widthOfOverFlow));
	popupWindow.show();
    }

    private void showFavoriteBookMenu(final HoldBook book, View view,
	    final int position) {
	String[] menuItems = new String[]{"حذف از فهرست", "درباره کتاب"};
	final ListPopupWindow popupWindow = new ListPopupWindow(context);
	popupWindow.setAdapter(new MenuListAdapter(context, menuItems,
		AppResources.Layouts.adapter_list_sorting));
	popupWindow.setAnchorView(view);
	popupWindow.setModal(true);

	popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    @Override
	    public void onItemClick(AdapterView<?> parent, View view,
		    int clickId, long id) {
		switch (clickId) {
		    case 0:
			// Clears the favorite flag, drops the row, and empties the shared ApiRequest cache
			// when one exists.
			BookOverview.setFavorite(context, book, false);
			books.remove(position);
			notifyDataSetChanged();
			if (ApiRequest.cache != null)
			    ApiRequest.cache.clear();
			break;
		    case 1:
			openBookPage(context, book);
			break;
		    default:
			break;
		}
		popupWindow.dismiss();
	    }
	});

	popupWindow.setWidth((int) context.getResources().getDimension(AppResources.Dimens.widthOfOverFlow));
	popupWindow.show();
    }

    private void showReadingBookMenu(final HoldBook book, View view,
	    final int position) {
	// Used on the reading list for books that are not synced. Index 2 clears the reading state
	// instead of deleting anything.
	String[] menuItems = new String[]{"افزودن به صفحه اصلی",
		"افزودن به خوانده شده", "حذف از فهرست", "درباره کتاب"};
	final ListPopupWindow popupWindow = new ListPopupWindow(context);
	popupWindow.setAdapter(new MenuListAdapter(context, menuItems,
		AppResources.Layouts.adapter_list_sorting));
	popupWindow.setAnchorView(view);
	popupWindow.setModal(true);

	popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    @Override
	    public void onItemClick(AdapterView<?> parent, View view,
		    int clickId, long id) {
		switch (clickId) {
		    case 0:
			if (book.isOpenable())
			    addShortcutToHome(book);
			break;
		    case 1:
			markBookAsRead(book, position);
			PlaybackQueue.removeBook(context, book.bookId);
			break;
		    case 2:
			// The reading state is cleared locally first. It is synced to the server only when the
			// network is available and the book is not buyable. The row is removed whether or not
			// the sync ran.
			HoldBook.updateReadingState(context, book.bookId,
				false, false, book.isBuyable());
			if (MainActivity.isNetworkAvailable(context,
				false) && !book.isBuyable())
			    HoldBook.syncReadingStat(context, book.bookId,
				    false, false);
			books.remove(position);
			notifyDataSetChanged();
			break;
		    case 3:
			openBookPage(context, book);
			break;
		    default:
			break;
		}
		popupWindow.dismiss();
	    }
	});

	popupWindow.setWidth((int) context.getResources().getDimension(AppResources.Dimens.widthOfOverFlow));
	popupWindow.show();
    }

    private void showHasReadBookMenu(final HoldBook book, View view,
	    final int position) {
	// Used on the reading list for synced books. Index 1 calls removeBook with removeFile set, so
	// the database row and any local file are deleted as well.
	String[] menuItems = new String[]{"افزودن به خوانده شده",
		"حذف از فهرست", "درباره کتاب"};
	final ListPopupWindow popupWindow = new ListPopupWindow(context);
	popupWindow.setAdapter(new MenuListAdapter(context, menuItems,
		AppResources.Layouts.adapter_list_sorting));
	popupWindow.setAnchorView(view);
	popupWindow.setModal(true);

	popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    @Override
	    public void onItemClick(AdapterView<?> parent, View view,
		    int clickId, long id) {
		switch (clickId) {
		    case 0:
			markBookAsRead(book, position);
			PlaybackQueue.removeBook(context, book.bookId);
			break;
		    case 1:
			removeBook(book, position, true);
			notifyDataSetChanged();
			break;
		    case 2:
			openBookPage(context, book);
			break;
		    default:
			break;
		}
		popupWindow.dismiss();
	    }

	});

	popupWindow.setWidth((int) context.getResources().getDimension(AppResources.Dimens.widthOfOverFlow));
	popupWindow.show();
    }

    private void showRemoveBookMenu(final HoldBook book, View view,
	    final int position) {
	// Used on the has-read list for books that are not synced. Removing only clears the reading
	// state, with the same local-then-server order as the reading menu.
	String[] menuItems = new String[]{"حذف از فهرست", "درباره کتاب"};

	final ListPopupWindow popupWindow = new ListPopupWindow(context);
	popupWindow.setAdapter(new MenuListAdapter(context, menuItems,
		AppResources.Layouts.adapter_list_sorting));
	popupWindow.setAnchorView(view);
	popupWindow.setModal(true);

	popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    @Override
	    public void onItemClick(AdapterView<?> parent, View view,
		    int clickId, long id) {
		switch (clickId) {
		    case 0:
			HoldBook.updateReadingState(context, book.bookId,
				false, false, book.isBuyable());
			if (MainActivity.isNetworkAvailable(context,
				false) && !book.isBuyable())
			    HoldBook.syncReadingStat(context, book.bookId,
				    false, false);
			books.remove(position);
			notifyDataSetChanged();
			break;
		    case 1:
			openBookPage(context, book);
			break;
		    default:
			break;
		}
		popupWindow.dismiss();
	    }

	});

	popupWindow.setWidth((int) context.getResources().getDimension(AppResources.Dimens.widthOfOverFlow));
	popupWindow.show();
    }

    private void showRemoveAndAboutMenu(final HoldBook book, View view,
	    final int position) {
	// Used on the has-read list for synced books. Removing goes through removeBook with removeFile
	// set.
	String[] menuItems = new String[]{"حذف از فهرست", "درباره کتاب"};

	ListPopupWindow popupWindow = new ListPopupWindow(context);
	popupWindow.setAdapter(new MenuListAdapter(context, menuItems,
		AppResources.Layouts.adapter_list_sorting));
	popupWindow.setAnchorView(view);
	popupWindow.setModal(true);

	popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    @Override
	    public void onItemClick(AdapterView<?> parent, View view,
		    int clickId, long id) {
		switch (clickId) {
		    case 0:
			removeBook(book, position, true);
			notifyDataSetChanged();
			break;
		    case 1:
			openBookPage(context, book);
			break;
		    default:
			break;
		}
		popupWindow.dismiss();
	    }

	});

	popupWindow.setWidth((int) context.getResources().getDimension(AppResources.Dimens.widthOfOverFlow));
	popupWindow.show();
    }

    private void showPurchasableBookMenu(final HoldBook book, View view,
	    final int position) {
	// Used for buyable non-audio books. Index 0 adds a shortcut only when the book is openable, 1
	// adds it to the basket, and 2 deletes it locally and drops the row.
	String[] menuItems = new String[]{"افزودن به صفحه اصلی",
		"خرید کتاب", "حذف از فهرست", "درباره کتاب"};

	ListPopupWindow popupWindow = new ListPopupWindow(context);
	popupWindow.setAdapter(new MenuListAdapter(context, menuItems,
		AppResources.Layouts.adapter_list_sorting));
	popupWindow.setAnchorView(view);
	popupWindow.setModal(true);

	popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    @Override
	    public void onItemClick(AdapterView<?> parent, View view,
		    int clickId, long id) {
		switch (clickId) {
		    case 0:
			if (book.isOpenable())
			    addShortcutToHome(book);
			break;
		    case 1:
			addBookToBasket(book);
			break;
		    case 2:
			removeBook(book, position, true);
			break;
		    case 3:
			openBookPage(context, book);
			break;
		    default:
			break;
		}
		popupWindow.dismiss();
	    }

	});

	popupWindow.setWidth((int) context.getResources().getDimension(AppResources.Dimens.widthOfOverFlow));
	popupWindow.show();
    }

    private void showPurchaseMenu(final HoldBook book, View view,
	    final int position) {
	// Used for synced books that are neither bought nor free: the same as the purchasable menu,
	// but without the shortcut entry.
	String[] menuItems = new String[]{"خرید کتاب", "حذف از فهرست",
		"درباره کتاب"};

	ListPopupWindow popupWindow = new ListPopupWindow(context);
	popupWindow.setAdapter(new MenuListAdapter(context, menuItems,
		AppResources.Layouts.adapter_list_sorting));
	popupWindow.setAnchorView(view);
	popupWindow.setModal(true);

	popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    @Override
	    public void onItemClick(AdapterView<?> parent, View view,
		    int clickId, long id) {
		switch (clickId) {
		    case 0:
			addBookToBasket(book);
			break;
		    case 1:
			removeBook(book, position, true);
			break;
		    case 2:
			openBookPage(context, book);
			break;
		    default:
			break;
		}
		popupWindow.dismiss();
	    }

	});

	popupWindow.setWidth((int) context.getResources().getDimension(AppResources.Dimens.widthOfOverFlow));
	popupWindow.show();
    }

    /**
     * Updates the local reading state, sends a "setAsHasRead" event, then drops the row unless the
     * list keeps read books.
     */
    private void markBookAsRead(final HoldBook book, int position) {
	HoldBook.updateReadingState(context, book.bookId, false, true,
		book.isBuyable());

	ConfigClass.sendEventBroadcast(context, "setAsHasRead");

	// The all-books, audio and download lists keep read books visible; every other list type drops
	// the row.
	if ((listType != Type.allMyBooks)
		&& (listType != Type.allAudioBooks)
		&& (listType != Type.allMyDownloadBooks)) {
	    books.remove(position);
	    notifyDataSetChanged();
	}
    }

    private void showDeleteBookDialog(final HoldBook book, Context context,
	    final int position, final boolean fromServer) {
	AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
	LayoutInflater inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	final View dialogView = inflater.inflate(
		AppResources.Layouts.buy_confirm_dialog_layout, null);
	dialogBuilder.setView(dialogView);
	dialogBuilder.setCancelable(true);
	final Dialog dialog_success = dialogBuilder.create();

	TextView title = (TextView) dialogView
		.findViewById(AppResources.Ids.titleOfDialog);
	String bookTitle = book.bookTitle;
	// Titles longer than 12 characters are cut. A 20-character title shows its first 12 characters
	// plus "...", while a title of exactly 12 characters stays whole.
	bookTitle = (bookTitle.length() > 12) ? bookTitle.substring(0, 12)
		+ "..." : bookTitle;
	title.setText("آیا می خواهید کتاب '" + bookTitle
		+ "' را حذف نمایید؟\n" + "برای بازگرداندن کتاب حذف "
		+ "شده از طریق سایت اقدام نمایید");

	Button cancel = (Button) dialogView.findViewById(AppResources.Ids.add_btn_Bas);
	Button cost = (Button) dialogView.findViewById(AppResources.Ids.buy_btn_Bas);

	title.setTypeface(MainActivity.getTitleTypeface(context));
	cancel.setText("بی خیال");
	cost.setText("حذف کتاب");
	cancel.setTypeface(MainActivity.getTitleTypeface(context));
	cost.setTypeface(MainActivity.getTitleTypeface(context));
	// Confirming only sends the server request. The row is removed later, and only if the server
	// reports success.
	cost.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		deleteBookFromServer(book, position);
		dialog_success.dismiss();
	    }
	});
	cancel.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		dialog_success.cancel();
	    }
	});
	dialog_success.setCanceledOnTouchOutside(true);
	dialog_success.show();
    }

    private void addBookToBasket(final HoldBook book) {
	// Does nothing unless the network check passes. The true argument is passed through to
	// MainActivity.isNetworkAvailable.
	if (MainActivity.isNetworkAvailable(context, true))
	    try {

		RequestParams params = new RequestParams();
		params.put("session",
			ConfigClass.getSessionId(context));
		params.put("book_id", book.bookId);

		// A session id and the book id are posted to basket/item/store. Failures while building or
		// posting are logged under ADD_TO_BASKET.
		ApiRequest apiRequest = new ApiRequest(context, "basket/item/store", "nokey", "nocache", true);

		apiRequest.callback = new RequestCallback() {

		    @Override
		    public void onSuccessJSONObject(JSONObject jso) {
			try {
			    String message = jso.getString("message");
			    JSONObject output = jso.getJSONObject("output");

			    // On success the resume dialog is shown and the basket count from
			    // output.item_count is stored globally. It is also written to MainActivity's badge
			    // in Persian digits, which requires context to be a MainActivity.
			    if (output.getBoolean("result")) {
				BookOverview.showResumeDialog(context,
					message);
				// set basket count !
				int mBasketItemCount = jso.getJSONObject(
					"output").getInt("item_count");
				ConfigClass.basketItemCount = mBasketItemCount;
				((MainActivity) context).basketCountText.setText(PersianDigits
					.toPersianDigits(String
						.valueOf(mBasketItemCount)));
			    } else {
				// When the result is false, "exist" picks the cancel dialog; any other failure
				// shows the error toast.
				if (output.getBoolean("exist")) {
				    BookOverview
					    .showCancelDialog(context, message);

				} else
				    MessageToast.showToast(context, "اشکال در افزودن کتاب به سبد خرید !",
					    AppResources.Color2.sync_fail_message, 0, AppResources.Icons.fail);
			    }

			    // Any non-empty message is also shown in a one-button dialog, in addition to
			    // whichever dialog or toast the branches above showed.
			    if (!message.equals("")) {

				final TwoButtonDialog dialog = new TwoButtonDialog(context, true, "", message, context
					.getString(AppResources.Strings.ok), AppResources.Color2.green_v6, "", AppResources.Color2.white);
				dialog.listener = new TwoButtonListener() {

				    @Override
				    public void onTwoClick() {
				    }

				    @Override
				    public void onOneClick() {
					dialog.close();
				    }

				};
				dialog.open();
			    }
			} catch (JSONException e) {
			    // A response missing "message" or "output" or their keys only prints a stack
			    // trace, so the user sees nothing.
			    e.printStackTrace();
			}
		    }

		    @Override
		    public void onError() {
		    }
		};
		apiRequest.post(params.build(), false);

	    } catch (Exception ex) {
		ex.printStackTrace();
		Log.d("ADD_TO_BASKET", ex.getMessage());
	    }
    }

    // request for API download book
    private void downloadBook(final HoldBook book) {

	// The cover is loaded first because the download intent carries a scaled icon. If the cover
	// fails to load, no download request is made.
	Picasso.get().load(ConfigClass.cdnBaseUrl + book.bookImage).placeholder(AppResources.Icons.placeholder).noFade().into(new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap b, Picasso.LoadedFrom from) {
                ConfigClass
                        .requestBookDownload(
                                context,
                                book.bookId,
                                new RequestCallback() {

                                    @Override
                                    public void onSuccessJSONObject(
                                            JSONObject jso) {
                                        try {
                                            JSONObject output = jso
                                                    .getJSONObject("output");
                                            String url = output
                                                    .getString("url");
                                            String crc = output.getString("crc");
                                            String bookP = output
                                                    .getString("book_p");

                                            String bookName = book.bookTitle;
                                            String fname = book.fileName;

                                            // A book that is not free but buyable is saved under a
                                            // sample name. For example, "abc.epub" becomes
                                            // "sample_abc_nemune.epub"; non-epub names get the
                                            // same treatment with ".pdf".
                                            boolean isSample = (!book.free && book
                                                    .isBuyable());

                                            if (isSample)
                                                if (book.isEpub())
                                                    fname = "sample_"
                                                            + book.fileName
                                                            .replace(
                                                                    ".epub",
                                                                    "_nemune.epub");
                                                else
                                                    fname = "sample_"
                                                            + book.fileName
                                                            .replace(
                                                                    ".pdf",
                                                                    "_nemune.pdf");

                                            // The server's url, crc and book_p values go to
                                            // DownloadService together with the chosen file name,
                                            // title, cover path, book id and the synced flag as
                                            // is_plus_mode.
                                            Intent download = new Intent(
                                                    context,
                                                    DownloadService.class);

                                            download.putExtra("fileName", fname);
                                            download.putExtra("URL", url);
                                            download.putExtra("BOOK_CRC", crc);
                                            download.putExtra("BOOK_P", bookP);
                                            download.putExtra("NAME", bookName);
                                            download.putExtra("image",
                                                    book.bookImage);
                                            download.putExtra("is_plus_mode",
                                                    book.synced);
                                            // add icon for download service
                                            Matrix matrix = new Matrix();
                                            // Uses the same 250x250 CENTER fit as the shortcut
                                            // icon, so the notification icon keeps the cover's
                                            // aspect ratio.
                                            matrix.setRectToRect(new RectF(0,
                                                            0, b.getWidth(),
                                                            b.getHeight()),
                                                    new RectF(0, 0, 250, 250),
                                                    Matrix.ScaleToFit.CENTER);
                                            Bitmap scaledBitmap = Bitmap.createBitmap(
                                                    b, 0, 0, b.getWidth(),
                                                    b.getHeight(), matrix, true);
                                            download.putExtra("icon",
                                                    scaledBitmap);
                                            download.putExtra("ID", book.bookId);

                                            // The file name is registered as downloading before
                                            // the service starts.
                                            DownloadService.downloadingFiles
                                                    .add(fname);

                                            context.startService(download);
                                            ConfigClass
                                                    .sendEventBroadcast(context,
                                                            "downloadBookFromGrid");

                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError() {
                                    }
                                });
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        });

    }

    // Call API for remove book from the user's library
    private void deleteBookFromServer(final HoldBook book, final int position) {
	try {
	    RequestParams params = new RequestParams();
	    params.put("session", ConfigClass.getSessionId(context));
	    params.put("book_id", book.bookId);
	    // The book id goes into the endpoint path and is also posted as book_id, together with the
	    // session id.
	    ApiRequest apiRequest = new ApiRequest(context, String.format("user/book/%s/delete", book.bookId), "nokey", "nocache", true);
	    apiRequest.callback = new RequestCallback() {

		@Override
		public void onSuccessJSONObject(JSONObject jso) {
		    try {
			// Reading "message" here means a response without it goes to the catch block and the
			// error report, even though the value itself is not used.
			jso.getString("message");
			JSONObject output = jso.getJSONObject("output");
			boolean result = output.getBoolean("result");

			if (result) {

			    // After the server confirms, the book is removed locally with removeFile set,
			    // which also drops its row on every list type.
			    removeBook(book, position, true);

			} else {
			    MessageToast.showToast(context, "اشکال در حذف کتاب !",
				    AppResources.Color2.sync_fail_message, 0, AppResources.Icons.fail);
			}
		    } catch (JSONException e) {
			e.printStackTrace();
			// The error report gets the request parameters as JSON, the raw response and the
			// endpoint path, to help trace malformed replies.
			ConfigClass.sendErrorReport(context, params.toJson(), jso, String.format("user/book/%s/delete", book.bookId));
		    }

		}

		@Override
		public void onError() {
		    // A failed request only shows the error toast; the row stays on screen.
		    MessageToast.showToast(context, "اشکال در حذف کتاب !",
			    AppResources.Color2.sync_fail_message, 0, AppResources.Icons.fail);
		}
	    };
	    apiRequest.post(params.build(), false);

	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }

    /**
     * The list types the adapter can show. They decide the menu a card gets and whether actions
     * drop rows.
     */
    public enum Type {allMyBooks, allFavBooks, allReadingBooks, allHasReadBooks, allMyDownloadBooks, allAudioBooks}

    /**
     * Written by bindViewHolder into currentBookType; any book that is not audio is recorded as
     * epub, PDFs included.
     */
    public enum TypeOfBook {audio, epub}

    // Code holder class from Adapter Items
    class BookViewHolder extends RecyclerView.ViewHolder {

	/**
	 * Each inflated card's views are looked up once here; bindViewHolder refills them for
	 * whichever book the card shows.
	 */
	ResizableImageView thumbnail;
	ImageView cloudIcon;
	ImageView menuButton;
	TextView titleView;
	TextView authorView;
	TextView sampleLabel;
	ProgressBar loadingProgress;
	ProgressBar readingProgress;
	ImageView audioIcon;
	ImageView plusIcon;
	SimpleDraweeView coverImage;
	RelativeLayout imageArea;

	BookViewHolder(View view) {
	    super(view);
	    thumbnail = (ResizableImageView) view
		    .findViewById(AppResources.Ids.thumbnail);
	    cloudIcon = (ImageView) view.findViewById(AppResources.Ids.img_cloud);
	    menuButton = (ImageView) view.findViewById(AppResources.Ids.menu);
	    titleView = (TextView) view.findViewById(AppResources.Ids.lbl_title);
	    authorView = (TextView) view.findViewById(AppResources.Ids.lbl_author);
	    sampleLabel = (TextView) view.findViewById(AppResources.Ids.thumbnailSample);
	    loadingProgress = (ProgressBar) view
		    .findViewById(AppResources.Ids.progressLoading);
	    readingProgress = (ProgressBar) view
		    .findViewById(AppResources.Ids.reading_progress);
	    audioIcon = (ImageView) view.findViewById(AppResources.Ids.audioFormatView);
	    plusIcon = (ImageView) view.findViewById(AppResources.Ids.plusFormatView);
            // itemView is the same view passed to super(view), so these lookups search the same
            // card.
            coverImage = (SimpleDraweeView) itemView.findViewById(AppResources.Ids.sdv_image);
            imageArea = (RelativeLayout) itemView.findViewById(AppResources.Ids.imgAreaBO);
	}
    }

    // Filters the books by title or author; an empty query shows all books
    class BookFilter extends Filter {

	@Override
	protected Filter.FilterResults performFiltering(CharSequence prefix) {
	    FilterResults results = new FilterResults();
	    // Matching ignores case and looks for the query anywhere in the title or author. For
	    // example, the query "ab" matches a title "Cabin". A null author is skipped, but the title
	    // must not be null.
	    if (prefix != null && prefix.length() > 0) {
		ArrayList<HoldBook> tempList = new ArrayList<HoldBook>();
		for (int i = 0; i < allBooks.size(); i++) {
		    if (allBooks.get(i).bookTitle.toUpperCase().contains(
			    prefix.toString().toUpperCase())
			    || allBooks.get(i).author != null && allBooks.get(i).author.toUpperCase().contains(
			    prefix.toString().toUpperCase())) {
			tempList.add(allBooks.get(i));
		    }
		}

		results.count = tempList.size();
		results.values = tempList;

	    } else {
		// An empty or null query returns allBooks itself rather than a copy, so books and allBooks
		// become the same list again.
		results.count = allBooks.size();
		results.values = allBooks;

	    }
	    return results;
	}

	@Override
	protected void publishResults(CharSequence constraint,
				      FilterResults results) {
	    // After a non-empty query, books is a separate list, so later removals change only the
	    // filtered view until the query is cleared.
	    books = (ArrayList<HoldBook>) results.values;
	    notifyDataSetChanged();

	}
    }

    public void bindViewHolder(final BookViewHolder holder, int position) {
	final HoldBook book = books.get(position);

	if (book.isAudio()) {
	    AdapterForGridInLibrary.this.currentBookType = AdapterForGridInLibrary.TypeOfBook.audio;
	    // Audio covers get a square area (height set equal to width). Other books get the fixed
	    // img_height_size_OV height.
	    holder.imageArea.getLayoutParams().height = holder.imageArea
		    .getLayoutParams().width;
	    holder.audioIcon.setVisibility(View.VISIBLE);
	} else {
	    AdapterForGridInLibrary.this.currentBookType = AdapterForGridInLibrary.TypeOfBook.epub;
	    holder.audioIcon.setVisibility(View.GONE);
	    holder.imageArea.getLayoutParams().height = (int) context.getResources().getDimension((AppResources.Dimens.img_height_size_OV));
	}
	// The plus badge marks synced books that are neither bought nor free, the same books whose
	// covers are blurred below outside plus mode.
	if (book.synced && !book.bought && !book.free)
	    holder.plusIcon.setVisibility(View.VISIBLE);
	else
	    holder.plusIcon.setVisibility(View.GONE);

	holder.titleView.setText(book.bookTitle);
	holder.titleView.setTag(position);

	holder.titleView.setTypeface(MainActivity
		.getTitleTypeface(context));
	holder.sampleLabel.setTypeface(MainActivity.getTitleTypeface(context));
	// An author that is null or the literal text "null" is shown as empty.
	String authorOfBook = (book.author == null)
		|| book.author.equals("null") ? "" : book.author;
	holder.authorView.setText(authorOfBook);

	holder.authorView.setTag(position);
	holder.menuButton.setTag(position);
	// The help overlay is anchored to the first row's menu button and only runs when context is an
	// Activity; HelpOverlays.showOnce handles the "once".
	if (position == 0 && context instanceof Activity)
	    HelpOverlays.showOnce((Activity) context, libraryHelpActivity.class, holder.menuButton);
	holder.readingProgress.setTag(position);
	holder.cloudIcon.setTag(position);

	holder.authorView
		.setTypeface(MainActivity.getTitleTypeface(context));

	holder.titleView.setFocusable(false);

	// Menus get holder.getAdapterPosition() at click time rather than the bound position, so
	// earlier removals that shift rows still give the current index.
	holder.menuButton.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View view) {
		// The list type is checked first, and book flags decide only on lists without their own
		// rule. For example, an audio book on the favorites list still gets the favorites menu.
		if (listType == Type.allFavBooks) {
		    showFavoriteBookMenu(book, view, holder.getAdapterPosition());
		} else if (listType == Type.allReadingBooks) {
		    if (book.synced)
			showHasReadBookMenu(book, view, holder.getAdapterPosition());
		    else
			showReadingBookMenu(book, view, holder.getAdapterPosition());
		} else if (listType == Type.allHasReadBooks) {
		    if (book.synced)
			showRemoveAndAboutMenu(book, view, holder.getAdapterPosition());
		    else
			showRemoveBookMenu(book, view, holder.getAdapterPosition());
		} else if (listType == Type.allAudioBooks) {
		    if (book.isOpenable())
			showLibraryBookMenu(book, view, holder.getAdapterPosition());
		    else
			showReadBookMenu(book, view, holder.getAdapterPosition());
		} else if (book.isAudio()) {
		    if (book.isOpenable())
			showLibraryBookMenu(book, view, holder.getAdapterPosition());
		    else
			showReadBookMenu(book, view, holder.getAdapterPosition());
		} else if (book.isBuyable()) {
		    showPurchasableBookMenu(book, view, holder.getAdapterPosition());
		} else if (!book.bought && !book.free && book.synced) {
		    showPurchaseMenu(book, view, holder.getAdapterPosition());
		} else if (book.isOpenable() && !book.isBuyable()) {
		    showFullBookMenu(book, view, holder.getAdapterPosition());
		} else if (!book.isOpenable() && book.bought) {
		    showDownloadableBookMenu(book, view, holder.getAdapterPosition());
		} else {
		    showFavoriteBookMenu(book, view, holder.getAdapterPosition());
		}
	    }
	});

        holder.coverImage.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {

		// Each tap calls openBook with the book bound when the card was last bound, not looked up
		// again by position.
		openBook(context, book);

	    }
	});

	// An audio book shows its cloud icon and progress bar only once its progress is above zero.
	// Other books show them whenever they are openable. INVISIBLE keeps their layout space so
	// cards stay aligned.
	if (book.isAudio()) {
	    if (book.getProgress(context) > 0) {
		holder.cloudIcon.setVisibility(View.VISIBLE);
		holder.readingProgress.setVisibility(View.VISIBLE);
	    } else {
		holder.cloudIcon.setVisibility(View.INVISIBLE);
		holder.readingProgress.setVisibility(View.INVISIBLE);
	    }
	} else {
	    if (book.isOpenable()) {
		holder.cloudIcon.setVisibility(View.VISIBLE);
		holder.readingProgress.setVisibility(View.VISIBLE);
	    } else {
		holder.cloudIcon.setVisibility(View.INVISIBLE);
		holder.readingProgress.setVisibility(View.INVISIBLE);
	    }
	}
	// The sample label appears for buyable non-audio books, except on the favorites list.
	if (book.isBuyable() && listType != Type.allFavBooks && !book.isAudio()) {
	    holder.sampleLabel.setVisibility(View.VISIBLE);
	} else
	    holder.sampleLabel.setVisibility(View.GONE);

        // covers of plus books are blurred while plus mode is off
        if (book.synced && !ConfigClass.isPlusMode(context)) {
            // A blur radius of 8 is applied through Fresco's postprocessor, so plus covers are
            // blurred while plus mode is off.
            BlurPostprocessor blurTransformation = new BlurPostprocessor(context, 8);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(ConfigClass.cdnBaseUrl
                    + book.bookImage))
                    .setPostprocessor(blurTransformation)
                    .build();
            // Passing the old controller lets Fresco reuse it when the card is recycled for
            // another book.
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(holder.coverImage.getController())
                    .build();
            holder.coverImage.setController(controller);
        } else {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(ConfigClass.cdnBaseUrl
                    + book.bookImage))
                    .build();
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(holder.coverImage.getController())
                    .build();
            holder.coverImage.setController(controller);
        }

        // The cast drops any fractional part of the progress value before it is set on the bar.
        holder.readingProgress.setProgress((int) book.getProgress(context));
    }

    public BookViewHolder createBookViewHolder(ViewGroup parent, int viewType) {
	// The card is inflated without being attached to parent; RecyclerView adds it itself. viewType
	// is ignored because every card uses one layout.
	final View view = inflater.inflate(
		AppResources.Layouts.adapter_layout_lib_grid,
		parent, false);

	return new BookViewHolder(view);
    }

    public void sortBooks() {
	Collections.sort(books, new Comparator() {

	    @Override
	    public int compare(Object obj1, Object obj2) {
		HoldBook book = (HoldBook) obj1;
		HoldBook book1 = (HoldBook) obj2;
		return compareLastUpdate(book, book1);
	    }

	    public int compareLastUpdate(HoldBook book, HoldBook book1) {
		// The arguments are swapped, so newer lastUpdate values come first. For example, a book
		// updated later sorts above one updated earlier. The list being sorted may be allBooks
		// itself when no filter is active.
		return book1.lastUpdate.compareTo(book.lastUpdate);
	    }
	});
	notifyDataSetChanged();
    }

}
