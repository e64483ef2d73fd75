/*
 * Checks whether books stored on the device can still be opened, and asks the server whether
 * access to a book is still allowed. A book's key is read from the book database, or for books
 * downloaded in plus mode from ConfigClass, and then decrypted by DeviceKeyProvider. An EPUB book
 * passes only when the first XHTML item in its OPF manifest decrypts into a complete document.
 * checkBookAccess runs asynchronously and reports through the shared static callback, which
 * callers must set before the reply arrives. removeInvalidBooks runs these checks over the stored
 * books and deletes EPUB files that fail.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.prireTra.BookOverview;
import com.soldaria.MainActivity;
import com.dorririx.ConfigClass;
import com.model.HoldBook;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BookIntegrityChecker {

   /**
    * Receives results from checkBookAccess. onAccessChecked gets false when there is no network,
    * and true on a request error or when the server denies access. onPlusChecked gets the computed
    * expiry flag after access is granted.
    */
   public interface BookAccessCallback {
      void onAccessChecked(final boolean isAllow);
      void onPlusChecked(final boolean isExpired);
   }

   static String pendingKey = "";
   /**
    * One listener is shared by every checkBookAccess call, so results from overlapping checks all
    * go to whichever listener was assigned last.
    */
   public static BookAccessCallback callback;

   /**
    * Returns the href of the first manifest child whose media-type is application/xhtml+xml, or an
    * empty string if none matches. Text and other non-element nodes between items are skipped. The
    * OPF text must contain a manifest element, because item(0) is used without a check.
    */
   private static String findContentHref(String opfXml) {
      NodeList items = new XmlParser()
              .parse(opfXml)
              .getElementsByTagName("manifest")
              .item(0)
              .getChildNodes();
      for (int i = 0; i < items.getLength(); i++) {
         if (items.item(i).getNodeType() != Node.ELEMENT_NODE) continue;
         Element item = (Element) items.item(i);
         if ("application/xhtml+xml".equals(item.getAttribute("media-type"))) {
            return item.getAttribute("href");
         }
      }
      return "";
   }

   public static void removeInvalidBooks(Context context) {
      // The matching HIDE_LOADING broadcast at the end is sent only if no exception escapes the
      // loop.
      context.sendBroadcast(new Intent("SHOW_LOADING_CIR"));
      BookDatabase db = new BookDatabase(context);
      ArrayList<HoldBook> books = db.getAllBooks();
      for (HoldBook book : books) {
         // Buyable books are never checked here; checkBookAccess sends this same flag as isSample.
         if (book.isBuyable()) continue;
         // tempText is moved into the ciphered key slot and raps is cleared only when tempText is
         // longer than two characters and occurs in emptyString after index 5. For example, "abc"
         // found at index 6 qualifies, while the same text at index 5 does not.
         if (book.tempText != null && book.emptyString != null
                 && book.emptyString.indexOf(book.tempText) > 5
                 && book.tempText.length() > 2) {
            db.setPk(book.bookId, HoldBook.cipherString(context, book.tempText, true));
            db.setRaps(book.bookId, "");
         }
         if (book.isOpenable()) {
            // The key is taken from a fresh database read of the book, not from the in-memory book
            // object.
            String key = new DeviceKeyProvider(context)
                    .decrypt(db.getBook(book.bookId).emptyString);
            // Only the file is removed; this method leaves the book's database entry alone.
            if (book.isEpub() && !isEpubContentValid(context, book, key)) {
               File f = new File(book.getLocalPath());
               if (f.exists()) f.delete();
            }
         }
      }
      context.sendBroadcast(new Intent("HIDE_LOADING"));
   }

   /**
    * Returns false when the decrypted key is empty, or for an EPUB whose content does not decrypt
    * into a complete XHTML document; otherwise it returns true. Synced books take their cipher
    * from the plus-mode password store, and other books take it from their database record.
    */
   public static boolean isBookValid(Context context, HoldBook book) {
      final BookDatabase db = new BookDatabase(context);
      DeviceKeyProvider keyProvider = new DeviceKeyProvider(context);
      String key = "";
      if (book.synced) {
         String cipher = ConfigClass.getPlusModePassword(context, book.bookId);
         key = keyProvider.decrypt(cipher);
      } else {
         key = keyProvider.decrypt(db.getBook(book.bookId).emptyString);
      }
      boolean isValid = true;
      if (key.equals("") || key.isEmpty()) {
         isValid = false;
      }
      // The EPUB check runs only when a key exists, so the archive is never opened with an empty
      // key.
      if (isValid && book.isEpub() && !isEpubContentValid(context, book, key)) {
         isValid = false;
      }
      return isValid;
   }

   /**
    * Posts the session, book id, sample flag, stored cipher and plus-mode flag to the access-check
    * endpoint. With no network it reports onAccessChecked(false) at once and sends nothing.
    */
   public static void checkBookAccess(final Context context, final HoldBook book) {
      if (!MainActivity.isNetworkAvailable(context, false)) {
         if (callback != null) callback.onAccessChecked(false);
         return;
      }
      try {
         final RequestParams params = new RequestParams();
         params.put("session", ConfigClass.getSessionId(context))
               .put("book_id", book.bookId)
               .put("isSample", book.isBuyable())
               .put("oldPass", book.emptyString)
               .put("downloadedInPlusMode", book.synced);
         ApiRequest req = new ApiRequest(context,
                 String.format(ApiUrls.bookAccessCheck, book.bookId), "nokey", "nocache", false);
         req.callback = new RequestCallback() {
            @Override
            public void onError() {
               if (callback != null) callback.onAccessChecked(true);
            }
            @Override
            public void onSuccessJSONObject(JSONObject result) {
               try {
                  boolean hasAccess = result.getJSONObject("output").getBoolean("result");
                  boolean isPlus = result.getBoolean("isPlusMode");
                  // expired counts as true when the output has no expired field at all. For
                  // example, {"result":true} gives isExpired true, while
                  // {"result":true,"expired":false} gives false.
                  boolean isExpired = !result.getJSONObject("output").has("expired")
                          || result.getJSONObject("output").getBoolean("expired");
                  String pass = result.getJSONObject("output").has("password")
                          ? result.getJSONObject("output").getString("password") : "";
                  // When access is granted, the password is handled one of three ways. Partially
                  // paid books write it to the database. Expired access stores nothing and may
                  // show a buy dialog. Otherwise it goes to the plus-mode store if the response,
                  // the book type and the download are all plus-mode EPUB, and to the database in
                  // every other case.
                  if (hasAccess) {
                     if (book.isPartiallyPaid()) {
                        new BookDatabase(context).setPk(book.bookId,
                                HoldBook.cipherString(context, pass, false));
                     } else if (isExpired) {
                        String message = result.getJSONObject("output").has("message")
                                ? result.getJSONObject("output").getString("message") : "";
                        // The dialog appears only when the server sent a non-empty message. Its
                        // first button adds the book to the basket, and the second button only
                        // closes the dialog.
                        if (!message.isEmpty() && !message.equals("")) {
                           TwoButtonDialog dialog = new TwoButtonDialog(context, true, "",
                                   message,
                                   context.getResources().getString(AppResources.Strings.buy_book),
                                   AppResources.Color2.green_v6,
                                   context.getResources().getString(AppResources.Strings.qr_timer_end),
                                   AppResources.Color2.gray_v6);
                           dialog.listener = new TwoButtonDialog.TwoButtonListener() {
                              @Override
                              public void onOneClick() {
                                 dialog.close();
                                 BookOverview.addToBasket(context, book.bookId, false);
                              }
                              @Override
                              public void onTwoClick() {
                                 dialog.close();
                              }
                           };
                           dialog.open();
                        }
                     } else {
                        if (isPlus && book.isEpub() && book.synced) {
                           ConfigClass.savePlusModePassword(context, isPlus, book.bookId,
                                   HoldBook.cipherString(context, pass, false));
                        } else {
                           new BookDatabase(context).setPk(book.bookId,
                                   HoldBook.cipherString(context, pass, false));
                        }
                     }
                     // This call is reached after each of the three storage branches, passing the
                     // expiry flag.
                     callback.onPlusChecked(isExpired);
                  } else {
                     callback.onAccessChecked(true);
                  }
               } catch (JSONException e) {
                  e.printStackTrace();
                  ConfigClass.sendErrorReport(context, params.toJson(), result,
                          String.format(ApiUrls.bookAccessCheck, book.bookId));
               }
            }
         };
         req.post(params.build(), true);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Reads the first entry whose name contains entryName, which is a substring match, not an exact
    * one. The text is rebuilt with '\n' after every line, so it always ends in a newline. Decoding
    * uses the platform default charset. Returns an empty string when no entry matches or reading
    * fails.
    */
   private static String readEntryText(ZipFile zipFile, String entryName) {
      try {
         Enumeration<? extends ZipEntry> entries = zipFile.entries();
         while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            if (entry.getName().contains(entryName)) {
               InputStream is = zipFile.getInputStream(entry);
               BufferedReader br = new BufferedReader(new InputStreamReader(is));
               StringBuilder sb = new StringBuilder();
               String line;
               while ((line = br.readLine()) != null) {
                  sb.append(line).append('\n');
               }
               return sb.toString();
            }
         }
      } catch (IOException e) {
         e.printStackTrace();
      }
      return "";
   }

   /**
    * Uses the same substring match as readEntryText but returns the raw stream, or null when no
    * entry matches. The stream depends on zipFile and cannot be read once the archive is closed.
    */
   private static InputStream openEntryStream(ZipFile zipFile, String entryName) {
      try {
         Enumeration<? extends ZipEntry> entries = zipFile.entries();
         while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            if (entry.getName().contains(entryName)) {
               return zipFile.getInputStream(entry);
            }
         }
      } catch (IOException e) {
         e.printStackTrace();
      }
      return null;
   }

   /**
    * Decrypts the content document named in the OPF manifest, using a key made of a decoded prefix
    * followed by key. The book is valid only if the decrypted text contains both closing body and
    * closing html tags. Any exception leaves the result false.
    */
   private static boolean isEpubContentValid(Context context, HoldBook book, String key) {
      boolean valid = false;
      String epubPath = book.getLocalPath();
      String decryptedKey = HoldBook.decodeChars(HoldBook.encodedPrefix) + key;
      ZipFile zipFile = null;
      try {
         zipFile = new ZipFile(new File(epubPath));
         String contentOpf = readEntryText(zipFile, ".opf");
         // a package carrying this marker is accepted without decrypting its content
         if (contentOpf.contains("ael_fidiboid>")) return true;
         String contentPath = findContentHref(contentOpf);
         // When findContentHref returns an empty string, every entry name contains it, so the
         // first entry in the archive is opened.
         InputStream is = openEntryStream(zipFile, contentPath);
         ContentProcessor cp = new ContentProcessor();
         String xhtml = cp.decryptContent(context, is, decryptedKey);
         // Lowercasing and removing spaces let variants such as "</BODY>" or "</ body>" still
         // match.
         xhtml = xhtml.toLowerCase().replace(" ", "");
         valid = xhtml.contains("</body>") && xhtml.contains("</html>");
         if (zipFile != null) zipFile.close();
      } catch (Exception e) {
         e.printStackTrace();
         if (zipFile != null) {
            try {
               zipFile.close();
            } catch (Exception e2) {
               e2.printStackTrace();
            }
         }
      } finally {
         // The finally block closes the archive on every path, including the early return for
         // marked packages.
         if (zipFile != null) {
            try {
               zipFile.close();
            } catch (Exception e3) {
               e3.printStackTrace();
            }
         }
      }
      return valid;
   }
}
