package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.adapter.AdapterForGridInLibrary;
import com.model.HoldBook;

import net.nightwhistler.pageturner.SplashActivity;

/**
 * Home-screen widget of the book last opened: HoldBook.updateWidget stores its file name under
 * the preference this reads. The widget shows the title and author and opens the book; with no
 * such book it opens the app.
 */
public class BookWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        String fileName = HoldBook.getWidgetKey(context);
        HoldBook current = null;
        for (HoldBook book : new BookDatabase(context).getAllBooks()) {
            if (fileName.length() > 0 && fileName.equals(book.fileName)) current = book;
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), AppResources.layout.widget_on_study_layout);
        Intent open;
        if (current != null) {
            views.setTextViewText(AppResources.id.lbl_title, current.bookTitle);
            views.setTextViewText(AppResources.id.lbl_author, current.author);
            open = AdapterForGridInLibrary.buildOpenBookIntent(context, current);
        } else {
            open = new Intent(context, SplashActivity.class);
        }
        views.setOnClickPendingIntent(AppResources.id.lbl_title,
                PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT));
        for (int id : appWidgetIds) appWidgetManager.updateAppWidget(id, views);
    }
}
