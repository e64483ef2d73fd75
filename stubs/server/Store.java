// Stand-in of the store's backend for runs and tests: its state (accounts, sessions, catalogue, baskets,
// comments, ratings, favourites, reading stats, notifications, plus mode) and every API call the app
// makes, each reply computed from that state. Nothing is ever paid here: books are owned when free or
// when a test grants them (BackendServer.grantBook, standing for a paid order).
package server;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Store {
    static final String CDN = "https://cdn.bookstore.example";
    static final long SESSION_TTL = 30L * 24 * 3600 * 1000;

    static final class User {
        final int id;
        final String email, token;
        String password, name = "", family = "", mobile = "", gender = "", discount;
        int credit, pwVersion;
        final Set<String> owned = new LinkedHashSet<>(), library = new LinkedHashSet<>(), favourites = new LinkedHashSet<>();
        final List<String> basket = new ArrayList<>();
        final Map<String, Integer> rates = new HashMap<>();
        final Map<String, JSONObject> stats = new HashMap<>();
        final List<JSONObject> notes = new ArrayList<>();

        User(int id, String email, String password, String token) {
            this.id = id;
            this.email = email;
            this.password = password;
            this.token = token;
        }

        String displayName() {
            String full = (name + " " + family).trim();
            return !full.isEmpty() ? full : email == null ? "مهمان" : email.substring(0, email.indexOf('@'));
        }
    }

    static final class Session {
        final String id;
        User user;
        int pwVersion;
        String device = "";
        long expires, plusUntil;

        Session(String id) {
            this.id = id;
        }
    }

    static final class Qr {
        final String id, session;
        final long expires;
        boolean scanned;

        Qr(String id, String session, long expires) {
            this.id = id;
            this.session = session;
            this.expires = expires;
        }
    }

    static final class Comment {
        final int id;
        final String bookId, date;
        final User user;
        final Integer replyTo;
        String text;
        boolean deleted;
        final Set<Integer> likes = new HashSet<>(), dislikes = new HashSet<>(), reports = new HashSet<>();

        Comment(int id, String bookId, User user, String text, String date, Integer replyTo) {
            this.id = id;
            this.bookId = bookId;
            this.user = user;
            this.text = text;
            this.date = date;
            this.replyTo = replyTo;
        }
    }

    private final JSONObject data, plus;
    private final Map<String, JSONObject> books = new LinkedHashMap<>();
    private final Map<String, String> parents = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Qr> qrs = new LinkedHashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    private final Map<String, JSONArray> records = new HashMap<>();
    private final Map<String, String> pushIds = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final String secret = token(), billingKey;
    private JSONObject release, popup;
    private int nextUserId = 1000, nextCommentId = 1;

    Store(JSONObject data) throws Exception {
        this.data = data;
        plus = data.getJSONObject("plus");
        release = data.getJSONObject("release");
        JSONArray list = data.getJSONArray("books");
        for (int i = 0; i < list.length(); i++) books.put(list.getJSONObject(i).getString("id"), list.getJSONObject(i));
        JSONArray tops = data.getJSONArray("categories");
        for (int i = 0; i < tops.length(); i++) {
            JSONArray rows = tops.getJSONObject(i).getJSONArray("rows");
            for (int j = 0; j < rows.length(); j++) parents.put(rows.getJSONObject(j).getString("id"), tops.getJSONObject(i).getString("id"));
        }
        JSONArray seeded = data.getJSONArray("users");
        for (int i = 0; i < seeded.length(); i++) {
            JSONObject s = seeded.getJSONObject(i);
            User u = newUser(s.getString("email"), s.getString("password"));
            u.name = s.optString("name");
            u.family = s.optString("family");
            u.mobile = s.optString("mobile");
            u.gender = s.optString("gender");
            u.credit = s.optInt("credit");
        }
        JSONArray seededComments = data.getJSONArray("comments");
        for (int i = 0; i < seededComments.length(); i++) {
            JSONObject c = seededComments.getJSONObject(i);
            Comment top = addComment(c.getString("book_id"), users.get(c.getString("email")), c.getString("text"), c.getString("date"), null);
            JSONArray replies = c.optJSONArray("replies");
            for (int r = 0; replies != null && r < replies.length(); r++) {
                JSONObject reply = replies.getJSONObject(r);
                addComment(top.bookId, users.get(reply.getString("email")), reply.getString("text"), reply.getString("date"), top.id);
            }
        }
        billingKey = Base64.getEncoder().encodeToString(KeyPairGenerator.getInstance("RSA").generateKeyPair().getPublic().getEncoded());
    }

    // ---- the API host: POST https://api.bookstore.example/<path> with a JSON body ----

    /** The reply to one API call, or null for a path the backend does not know. */
    synchronized String api(String rawPath, JSONObject in) throws JSONException {
        String path = rawPath.replaceAll("/+", "/").replaceAll("^/|/$", "");
        record("calls", o("path", path, "body", in));
        List<String> ids = new ArrayList<>();
        StringBuilder template = new StringBuilder();
        for (String segment : path.split("/")) {
            if (template.length() > 0) template.append('/');
            boolean number = segment.matches("\\d+");
            if (number) ids.add(segment);
            template.append(number ? "{}" : segment);
        }
        String route = template.toString().startsWith("credit/packages/") ? "credit/packages" : template.toString();
        String id = ids.isEmpty() ? "" : ids.get(0);
        if (route.equals("app/start")) return appStart(in);
        if (route.equals("report/error/data")) {
            record("error_reports", in);
            return reply(null, o("result", true), "", null);
        }
        String sid = in.optString("session", "");
        Session s = sessions.get(sid);
        if (sid.isEmpty()) return reply(null, null, "", "session not specified");
        if (s == null || s.expires < now()) return reply(null, null, "", "session expired");
        // A password changed elsewhere signs the account's sessions out; they may still log out.
        if (s.pwVersion != s.user.pwVersion && !route.equals("user/logout")) return reply(s, null, "", "invalid username or password");
        s.expires = now() + SESSION_TTL;
        User u = s.user;
        JSONObject b = books.get(id.isEmpty() ? in.optString("book_id") : id);
        switch (route) {
            case "general/config/get":
                return reply(s, o("result", config()), "", null);
            case "general/vitrin/get": {
                List<Object> rows = vitrin(u);
                return reply(s, o("rows_count", rows.size(), "vitrin", o("result", page(rows, in.optInt("page", 1), in.optInt("row_size", 5)))), "", null);
            }
            case "general/categories":
                return reply(s, categories("AUDIO".equalsIgnoreCase(in.optString("input"))), "", null);
            case "general/notification/get": {
                JSONArray list = new JSONArray();
                int unread = 0;
                for (JSONObject note : u.notes) {
                    boolean read = note.getBoolean("read");
                    if (!read) unread++;
                    list.put(new JSONObject(note.toString()).put("notifications", read ? "" : "1"));
                }
                return reply(s, o("status", true, "list", list, "notifications", unread > 0 ? unread + " پیام تازه" : "", "notify", unread > 0), "", null);
            }
            case "general/notification/read": {
                boolean found = false;
                for (JSONObject note : u.notes)
                    if (note.getString("id").equals(in.optString("tooltipId"))) {
                        note.put("read", true);
                        found = true;
                    }
                return reply(s, o("result", found), "", null);
            }
            case "user/logout":
                s.user = newGuest();
                s.pwVersion = 0;
                return reply(s, o("result", true), "", null);
            case "user/login/email":
            case "user/register":
                return login(s, in, route.equals("user/register"));
            case "user/login/google": {
                String token = in.optString("id_token");
                if (token.isEmpty()) return reply(s, o("result", false), "ورود با گوگل انجام نشد", null);
                String email = token.contains("@") ? token.toLowerCase() : "g" + sign(token) + "@google.example";
                boolean created = !users.containsKey(email);
                User g = created ? welcome(newUser(email, null)) : users.get(email);
                signIn(s, g);
                return reply(s, loginOutput(g).put("new_user", created), "", null);
            }
            case "user/profile/get":
                return reply(s, u.email == null ? o("status", false) : o("status", true, "userInfo", userInfo(u)), "", null);
            case "user/profile/set":
                if (u.email == null) return reply(s, o("status", false), "ابتدا وارد حساب کاربری شوید", null);
                u.name = decode(in.optString("name"));
                u.family = decode(in.optString("family"));
                u.gender = in.optString("gender");
                u.mobile = in.optString("mobile");
                return reply(s, o("status", true, "userInfo", userInfo(u)), "اطلاعات شما ذخیره شد", null);
            case "general/books/count":
                return reply(s, o("BookCount", String.valueOf(books.size())), "", null);
            case "user/books/get": {
                JSONObject out = page(bookJsons(u, u.library), in, 30);
                return reply(s, out.put("books", out.remove("items")).put("fav_count", u.favourites.size()), "", null);
            }
            case "user/books/stat/get": {
                JSONArray stats = new JSONArray();
                for (Map.Entry<String, JSONObject> e : u.stats.entrySet())
                    stats.put(o("book_id", e.getKey(), "reading", "1".equals(e.getValue().optString("reading")),
                            "had_read", "1".equals(e.getValue().optString("had_read")), "last_update", e.getValue().getString("last_update")));
                return reply(s, o("result", true, "books_stats", stats), "", null);
            }
            case "user/books/readstat/set": {
                JSONArray stats = in.optJSONArray("stat_data");
                for (int i = 0; stats != null && i < stats.length(); i++) record("reading_log", stats.getJSONObject(i).put("user_id", u.id));
                return reply(s, o("result", stats != null), "", null);
            }
            case "user/favorite/get": {
                JSONObject out = page(bookJsons(u, u.favourites), in, 15);
                return reply(s, out.put("books", out.remove("items")), "", null);
            }
            case "books/list/{}":
            case "books/list/{}/by-category":
            case "books/list/{}/by-author":
            case "books/list/{}/by-publisher":
            case "books/list/{}/by-same-buyers":
                return reply(s, bookList(u, route.substring(route.lastIndexOf('/') + 1), id, in), "", null);
            case "search":
                return reply(s, search(u, in.optString("type", "book"), in.optString("keyword"), in), "", null);
            case "search/suggest":
                return reply(s, suggest(u, in.optString("keyword"), in.optInt("size", 4)), "", null);
            case "book/request/store":
                record("book_requests", o("user", u.email, "book_name", decode(in.optString("book_name")),
                        "author_name", decode(in.optString("author_name")), "publisher_name", decode(in.optString("publisher_name"))));
                return reply(s, o("result", true), "درخواست شما ثبت شد", null);
            case "credit/packages":
                return reply(s, o("list", data.getJSONArray("credit_packages")), "", null);
            case "payment/bazaar/key":
                return reply(s, o("key", billingKey), "", null);
            case "payment/bazaar/verify":
                record("purchases", o("user", u.email, "sku", in.optString("sku"), "purchase_token", in.optString("purchase_token"), "order_id", in.optString("order_id")));
                return reply(s, o("result", false, "user_credit", String.valueOf(u.credit)), "پرداخت تایید نشد", null);
            case "plus/qr/get": {
                Qr qr = new Qr(token(), s.id, now() + plus.getInt("qr_seconds") * 1000L);
                qrs.put(qr.id, qr);
                return reply(s, o("qr_id", qr.id, "valid_seconds", plus.getInt("qr_seconds")), "", null);
            }
            case "plus/activate": {
                Qr qr = qrs.get(in.optString("qr_id"));
                boolean ok = qr != null && qr.scanned && qr.session.equals(s.id);
                if (ok) {
                    qrs.remove(qr.id);
                    s.plusUntil = now() + plus.getInt("seconds") * 1000L;
                }
                return reply(s, o("result", ok, "modeTitle", plus.getString("title"), "remaining", ok ? plus.getInt("seconds") : 0,
                        "downloadLimit", plus.getInt("download_limit"), "continue_reading", true, "messages", o("welcome_message",
                                plus.getString("welcome_message"), "done_message", plus.getString("done_message"), "ending_message", plus.getString("ending_message"))), "", null);
            }
            case "plus/deactivate":
                s.plusUntil = 0;
                return reply(s, o("result", true), "", null);
            case "basket/get":
                return reply(s, o("result", true, "item_count", u.basket.size(), "basket", basket(u, "TOMAN")), "", null);
            case "basket/info":
                return reply(s, basketOutput(u, in, true), "", null);
            case "basket/item/remove": {
                boolean removed = u.basket.remove(in.optString("item_id"));
                return reply(s, basketOutput(u, in, removed), removed ? "کتاب از سبد خرید حذف شد" : "", null);
            }
            case "basket/discount/add": {
                JSONObject code = discount(in.optString("code").trim());
                if (code != null) u.discount = code.getString("code");
                return reply(s, basketOutput(u, in, code != null), code != null ? "کد تخفیف اعمال شد" : "کد تخفیف معتبر نیست", null);
            }
            case "basket/discount/remove":
                u.discount = null;
                return reply(s, basketOutput(u, in, true), "کد تخفیف حذف شد", null);
            case "basket/item/store": {
                if (b == null) return reply(s, o("result", false), "کتاب پیدا نشد", null);
                String bid = b.getString("id");
                if (owns(u, b)) return reply(s, o("result", false, "exist", false, "item_count", u.basket.size()),
                        b.optBoolean("free") ? "این کتاب رایگان است" : "این کتاب را دارید", null);
                if (u.basket.contains(bid)) return reply(s, o("result", false, "exist", true, "item_count", u.basket.size()), "این کتاب در سبد خرید شما هست", null);
                u.basket.add(bid);
                return reply(s, o("result", true, "exist", false, "item_count", u.basket.size()), "به سبد خرید اضافه شد", null);
            }
        }
        if (route.startsWith("comment/{}/")) return commentCall(s, u, route, Integer.parseInt(id), in);
        if (b == null) return route.startsWith("book/") || route.startsWith("user/book/") || route.startsWith("audio/")
                ? reply(s, null, "", "کتاب پیدا نشد") : null;
        return bookCall(s, u, route, b, in);
    }

    private String bookCall(Session s, User u, String route, JSONObject b, JSONObject in) throws JSONException {
        String id = b.getString("id");
        boolean audio = audio(b);
        switch (route) {
            case "book/{}/get":
                return reply(s, o("book", bookJson(u, b), "bookIsAvailableInPlusMode", !audio), "", null);
            case "book/{}/comments/get": {
                List<Object> list = new ArrayList<>();
                for (int i = comments.size() - 1; i >= 0; i--) {
                    Comment c = comments.get(i);
                    if (c.bookId.equals(id) && c.replyTo == null && !c.deleted) list.add(commentJson(u, c));
                }
                JSONObject out = page(list, in, 10);
                return reply(s, out.put("comments", out.remove("items")), "", null);
            }
            case "book/{}/comment/store": {
                String text = decode(in.optString("comment")).trim();
                String to = in.optString("reply_to");
                Comment parent = to.matches("\\d+") ? comment(Integer.parseInt(to)) : null;
                if (u.email == null || text.isEmpty()) return reply(s, o("result", false), u.email == null ? "برای ثبت نظر وارد شوید" : "", null);
                Comment c = addComment(id, u, text, today(), parent == null ? null : parent.id);
                if (parent != null && parent.user != u)
                    note(parent.user, "پاسخ تازه به نظر شما", u.displayName() + ": " + text, o("type", "comment", "input",
                            new JSONArray().put(o("key", "book_id", "value", id)).put(o("key", "comment_id", "value", String.valueOf(parent.id)))));
                return reply(s, o("result", true, "comment_id", c.id), "", null);
            }
            case "book/{}/rate/store": {
                int rate = in.optInt("rate");
                if (rate < 1 || rate > 5) return reply(s, o("result", false), "", null);
                u.rates.put(id, rate);
                return reply(s, o("result", true), "", null);
            }
            case "book/{}/favorite": {
                Object fav = in.opt("fav");
                if (Boolean.TRUE.equals(fav) || "true".equals(String.valueOf(fav)) || "1".equals(String.valueOf(fav))) u.favourites.add(id);
                else u.favourites.remove(id);
                return reply(s, o("result", true, "count", u.favourites.size()), "", null);
            }
            case "book/{}/toc/get": {
                JSONArray toc = new JSONArray();
                JSONArray parts = b.optJSONArray("parts");
                int count = audio ? parts.length() : b.getInt("chapters");
                // An e-book's contents begin with their root entry, the book itself.
                if (!audio) toc.put(o("label", b.getString("title"), "duration", "0"));
                for (int i = 0; i < count; i++)
                    toc.put(o("label", (audio ? "بخش " : "فصل ") + (i + 1), "duration", String.valueOf(audio ? parts.getInt(i) : 0)));
                return reply(s, o("toc", toc), "", null);
            }
            case "book/{}/access/check": {
                boolean plusBook = in.optBoolean("downloadedInPlusMode") && !owns(u, b);
                boolean result = owns(u, b) || plusBook;
                boolean expired = plusBook && !(plusOn(s) && !audio);
                return reply(s, o("result", result, "expired", expired, "password", result && !expired ? transportPassword(id) : "",
                        "message", expired ? plus.getString("ending_message") : ""), "", null);
            }
            case "book/{}/download": {
                if (audio) return reply(s, o("result", false), "", "این کتاب صوتی است");
                boolean full = owns(u, b) || plusOn(s);
                if (owns(u, b)) u.library.add(id);
                String file = "/files/" + (full ? "book/" : "sample/") + id + "." + b.getString("format");
                return reply(s, o("url", CDN + file + (full ? "?t=" + sign(file) : ""), "crc", String.valueOf(Media.crc(file(file, full ? sign(file) : null))),
                        "book_p", transportPassword(id)), "", null);
            }
            case "user/book/{}/delete":
                return reply(s, o("result", u.library.remove(id)), "کتاب از کتابخانه شما حذف شد", null);
            case "user/book/{}/stat/set": {
                JSONObject stat = o("last_update", now("yyyy-MM-dd HH:mm:ss"), "device", s.device);
                for (String key : new String[]{"reading", "had_read", "position_tmp", "last_index", "position", "percentage"})
                    stat.put(key, in.optString(key));
                u.stats.put(id, stat);
                return reply(s, o("result", true, "last_update", stat.getString("last_update")), "", null);
            }
            case "user/book/{}/stat/get": {
                JSONObject stat = u.stats.get(id);
                boolean same = stat == null || stat.getString("device").equals(s.device);
                return reply(s, o("result", stat != null, "BookStatus", o("same_device", same, "book_id", id,
                        "alert", same ? "" : "این کتاب را در دستگاه دیگری تا بخش " + stat.optInt("last_index") + " شنیده‌اید. از همان‌جا ادامه می‌دهید؟",
                        "last_index", stat == null ? null : stat.optInt("last_index"), "position", stat == null ? "" : stat.optString("position"))), "", null);
            }
            case "audio/{}/file/list": {
                if (!audio) return reply(s, null, "", "این کتاب صوتی نیست");
                boolean downloadable = owns(u, b);
                JSONArray files = new JSONArray();
                JSONArray parts = b.getJSONArray("parts");
                for (int i = 1; i <= parts.length(); i++) {
                    String file = "/files/audio/" + id + "/" + i + ".wav";
                    byte[] wav = file(file, sign(file));
                    files.put(o("id", String.valueOf(i), "title", "بخش " + i, "url", downloadable ? CDN + file + "?t=" + sign(file) : "", "note", "",
                            "crc", Media.crc(wav), "duration", String.valueOf(parts.getInt(i - 1)), "size", wav.length, "section", String.valueOf(i),
                            "unique_name", id + "-" + i + ".wav", "sample", false));
                }
                return reply(s, o("is_downloadable", downloadable, "files", files, "book", o("id", id, "title", b.getString("title"),
                        "image", "/covers/" + id + "-square.png", "narrator", name("narrators", b.optString("narrator")), "author", name("authors", b.getString("author")))), "", null);
            }
            case "audio/{}/file/download": {
                int part = in.optInt("file_id");
                if (!audio || part < 1 || part > b.getJSONArray("parts").length()) return reply(s, null, "", "فایل پیدا نشد");
                if (!owns(u, b)) return reply(s, null, "", "برای شنیدن کامل این کتاب ابتدا آن را بخرید");
                String file = "/files/audio/" + id + "/" + part + ".wav";
                return reply(s, o("url", CDN + file + "?t=" + sign(file)), "", null);
            }
        }
        return null;
    }

    private String commentCall(Session s, User u, String route, int id, JSONObject in) throws JSONException {
        Comment c = comment(id);
        if (c == null || c.deleted) return reply(s, o("result", false, "count", 0, "comments", new JSONArray(), "message", "نظر پیدا نشد"), "", null);
        switch (route) {
            case "comment/{}/get":
                return reply(s, o("count", 1, "comments", new JSONArray().put(commentJson(u, c))), "", null);
            case "comment/{}/replies/get": {
                List<Object> list = new ArrayList<>();
                for (Comment r : comments) if (c.id == (r.replyTo == null ? -1 : r.replyTo) && !r.deleted) list.add(commentJson(u, r));
                JSONObject out = page(list, in, 10);
                return reply(s, out.put("comments", out.remove("items")), "", null);
            }
            case "comment/{}/like":
            case "comment/{}/dislike": {
                boolean like = route.endsWith("/like");
                boolean on = in.optBoolean(like ? "like" : "dislike", true);
                (like ? c.dislikes : c.likes).remove(u.id);
                if (on) (like ? c.likes : c.dislikes).add(u.id);
                else (like ? c.likes : c.dislikes).remove(u.id);
                return reply(s, o("result", true, "likes", c.likes.size(), "dislikes", c.dislikes.size()), "", null);
            }
            case "comment/{}/report":
                c.reports.add(u.id);
                return reply(s, o("result", true, "message", "گزارش شما ثبت شد"), "", null);
            case "comment/{}/update": {
                String text = decode(in.optString("comment")).trim();
                boolean ok = c.user == u && !text.isEmpty();
                if (ok) c.text = text;
                return reply(s, o("result", ok), "", null);
            }
            case "comment/{}/delete":
                c.deleted = c.user == u;
                return reply(s, o("result", c.deleted), "", null);
        }
        return null;
    }

    private String appStart(JSONObject in) throws JSONException {
        Session old = sessions.get(in.optString("session", "")), s = old;
        if (s == null || s.expires < now() || s.pwVersion != s.user.pwVersion) {
            User migrated = users.get(in.optString("migrate_username").trim().toLowerCase());
            boolean valid = migrated != null && migrated.password != null && migrated.password.equals(in.optString("migrate_password"));
            // A session that has only expired is renewed for its user when the app names that user.
            boolean renew = old != null && old.pwVersion == old.user.pwVersion && old.user.id == in.optInt("user_id", -1);
            s = new Session(token());
            sessions.put(s.id, s);
            signIn(s, renew ? old.user : valid ? migrated : newGuest());
        }
        s.expires = now() + SESSION_TTL;
        JSONObject device = in.optJSONObject("device");
        s.device = device == null ? "" : device.optString("serial");
        JSONObject out = o("session", s.id, "user_device_token", s.user.email == null ? "" : s.user.token,
                appWord() + "_device_id", "d" + sign("device:" + s.device), "force_logout", false, "basket_size", s.user.basket.size());
        if (release.getInt("version_code") > in.optInt("app_ver_code", Integer.MAX_VALUE)) {
            String file = "/files/app/" + release.getString("version") + ".apk";
            out.put("update", o("type", release.getString("type"), "version", release.getString("version"), "download_link", CDN + file,
                    "crc", String.valueOf(Media.crc(file(file, null))), "message", release.getJSONObject("message")));
        }
        if (popup != null) out.put("popup", popup);
        return reply(s, out, "", null);
    }

    private String login(Session s, JSONObject in, boolean register) throws JSONException {
        String email = in.optString("user_name").trim().toLowerCase(), password = in.optString("user_password");
        User u = users.get(email);
        if (register) {
            if (!email.contains("@") || password.isEmpty()) return reply(s, o("result", false), "ایمیل و رمز عبور را وارد کنید", null);
            if (u != null) return reply(s, o("result", false), "این ایمیل پیش‌تر ثبت شده است", null);
            u = welcome(newUser(email, password));
        } else if (u == null || u.password == null || !u.password.equals(password)) {
            return reply(s, o("result", false), "ایمیل یا رمز عبور درست نیست", null);
        }
        signIn(s, u);
        return reply(s, loginOutput(u), "", null);
    }

    /** A guest's basket and favourites go with it into the account it signs in to. */
    private void signIn(Session s, User u) {
        if (s.user != null && s.user.email == null) {
            for (String id : s.user.basket) if (!u.basket.contains(id)) u.basket.add(id);
            u.favourites.addAll(s.user.favourites);
        }
        s.user = u;
        s.pwVersion = u.pwVersion;
    }

    private JSONObject loginOutput(User u) throws JSONException {
        return o("result", true, "user_id", u.id, "user_device_token", u.token, "fav_books", new JSONArray(u.favourites),
                "userInfo", userInfo(u), "user_credit", String.valueOf(u.credit));
    }

    private JSONObject userInfo(User u) throws JSONException {
        return o("app_name", u.email, "name", u.name, "family", u.family, "mobile", u.mobile, "gender", u.gender);
    }

    private User newUser(String email, String password) {
        User u = new User(nextUserId++, email, password, token());
        if (email != null) users.put(email, u);
        return u;
    }

    private User newGuest() {
        return newUser(null, null);
    }

    private User welcome(User u) throws JSONException {
        note(u, "خوش آمدید", "کتاب‌های رایگان فروشگاه را ببینید", o("type", "category_books", "method", "books/list/0/by-category",
                "input", new JSONArray().put(o("key", "filter", "value", "FREE"))));
        return u;
    }

    private void note(User u, String title, String subTitle, JSONObject action) throws JSONException {
        u.notes.add(0, o("id", String.valueOf(u.notes.size() + 1), "title", title, "subTitle", subTitle, "read", false, "action", action,
                "titleColor", "#212121", "subTitleColor", "#757575", "notificationsColor", "#ffffff", "notificationsBackgroundColor", "#e53935"));
    }

    // ---- catalogue views ----

    private JSONObject config() throws JSONException {
        JSONArray tree = new JSONArray();
        if (any(b -> !audio(b)))
            tree.put(o("title", "کتاب", "order", 1, "id", 1, "action", "/general/categories", "input", "", "filter", ""));
        if (any(this::audio))
            tree.put(o("title", "صوتی", "order", 2, "id", 2, "action", "/general/categories", "input", "AUDIO", "filter", "AUDIO"));
        JSONArray order = new JSONArray().put(o("id", "smart", "title", "نمایش هوشمند")).put(o("id", "best_seller", "title", "پرفروش‌ترین‌ها"))
                .put(o("id", "recent", "title", "تازه‌ها")).put(o("id", "comment", "title", "بحث‌برانگیزها")).put(o("id", "cheap", "title", "ارزان‌ترین‌ها"));
        JSONArray filter = new JSONArray().put(o("id", null, "title", "همه"));
        if (any(this::audio)) filter.put(o("id", "AUDIO", "title", "صوتی"));
        if (any(b -> b.getString("format").equals("pdf"))) filter.put(o("id", "PDF", "title", "PDF"));
        if (any(b -> b.optBoolean("free"))) filter.put(o("id", "FREE", "title", "رایگان"));
        return o("version", o("android", release.getString("version")), "smartTree", tree, "order", order, "filter", filter,
                appWord() + "x_setting", o("intro_link_text", plus.getString("intro_link_text"), "intro_title", plus.getString("intro_title"),
                        "intro_text", plus.getString("intro_text"), "inside_text", plus.getString("inside_text")));
    }

    private List<Object> vitrin(User u) throws JSONException {
        List<Object> rows = new ArrayList<>();
        List<JSONObject> recent = select(b -> true, "recent");
        if (!recent.isEmpty())
            rows.add(o("type", "banner", "image", CDN + "/banners/" + recent.get(0).getString("id") + ".png", "action", bookAction(recent.get(0).getString("id"))));
        shelf(rows, u, "تازه‌ها", recent, listAction("0", "order", "recent"));
        shelf(rows, u, "پرفروش‌ترین‌ها", select(b -> true, "best_seller"), listAction("0", "order", "best_seller"));
        shelf(rows, u, "رایگان‌ها", select(b -> b.optBoolean("free"), "smart"), listAction("0", "filter", "FREE"));
        shelf(rows, u, "کتاب‌های صوتی", select(this::audio, "smart"), listAction("0", "filter", "AUDIO"));
        JSONArray categories = data.getJSONArray("categories");
        for (int i = 0; i < categories.length(); i++) {
            String cat = categories.getJSONObject(i).getString("id");
            shelf(rows, u, categories.getJSONObject(i).getString("title"), select(b -> inCategory(b, cat), "smart"), listAction(cat, null, null));
        }
        return rows;
    }

    private void shelf(List<Object> rows, User u, String title, List<JSONObject> books, JSONObject action) throws JSONException {
        if (!books.isEmpty())
            rows.add(o("type", "books", "title", title, "books", new JSONArray(bookJsons(u, books.subList(0, Math.min(10, books.size())))), "action", action));
    }

    private JSONArray categories(boolean audio) throws JSONException {
        JSONArray out = new JSONArray(), all = data.getJSONArray("categories");
        for (int i = 0; i < all.length(); i++) {
            JSONArray rows = new JSONArray(), subs = all.getJSONObject(i).getJSONArray("rows");
            for (int j = 0; j < subs.length(); j++) {
                String sub = subs.getJSONObject(j).getString("id");
                if (any(b -> audio(b) == audio && inCategory(b, sub)))
                    rows.put(o("id", sub, "title", subs.getJSONObject(j).getString("title"), "rows", new JSONArray()));
            }
            if (rows.length() > 0) out.put(o("id", all.getJSONObject(i).getString("id"), "title", all.getJSONObject(i).getString("title"), "rows", rows));
        }
        return out;
    }

    private JSONObject bookList(User u, String by, String cat, JSONObject in) throws JSONException {
        String filter = in.optString("filter"), order = in.optString("order");
        List<JSONObject> found;
        String title;
        switch (by) {
            case "by-author":
            case "by-publisher": {
                String kind = by.equals("by-author") ? "author" : "publisher", who = in.optString(kind + "_id");
                found = select(b -> b.getString(kind).equals(who) && matches(b, filter), order);
                title = name(kind + "s", who);
                break;
            }
            case "by-same-buyers": {
                JSONObject of = books.get(in.optString("book_id"));
                Set<String> others = new LinkedHashSet<>();
                for (User buyer : users.values()) if (of != null && buyer.owned.contains(of.getString("id"))) others.addAll(buyer.owned);
                found = select(b -> of != null && b != of && matches(b, filter) && (others.contains(b.getString("id"))
                        || others.isEmpty() && b.getInt("category") == of.getInt("category")), order);
                title = "";
                break;
            }
            default:
                found = select(b -> (cat.equals("0") || inCategory(b, cat)) && matches(b, filter), order);
                title = cat.equals("0") ? "همه کتاب‌ها" : categoryTitle(cat);
        }
        JSONObject out = page(bookJsons(u, found), in, 20);
        return out.put("books", out.remove("items")).put("title", title);
    }

    private JSONObject search(User u, String type, String keyword, JSONObject in) throws JSONException {
        String word = decode(keyword).trim().toLowerCase();
        List<Object> items = new ArrayList<>(type.equals("book") ? bookJsons(u, matchBooks(word)) : matchItems(type, word));
        return page(items, in, 20);
    }

    private JSONObject suggest(User u, String keyword, int size) throws JSONException {
        String word = decode(keyword).trim().toLowerCase();
        JSONArray sections = new JSONArray();
        String[][] tabs = {{"book", "کتاب", "book_list"}, {"author", "نویسنده", "item_list"}, {"publisher", "ناشر", "item_list"}, {"category", "دسته‌بندی", "item_list"}};
        for (String[] tab : tabs) {
            List<JSONObject> hits = new ArrayList<>();
            if (tab[0].equals("book")) {
                for (JSONObject b : matchBooks(word))
                    hits.add(o("title", b.getString("title"), "subtitle", name("authors", b.getString("author")),
                            "image", CDN + "/covers/" + b.getString("id") + ".png", "action", bookAction(b.getString("id"))));
            } else hits = matchItems(tab[0], word);
            if (hits.isEmpty()) continue;
            sections.put(o("header", tab[1], "count", hits.size(), "items", new JSONArray(hits.subList(0, Math.min(size, hits.size()))),
                    "action", o("label", "بیشتر", "view", tab[2], "method", "search", "type", "search_" + tab[0],
                            "filter", new JSONArray(), "input", new JSONArray().put(o("key", "type", "value", tab[0])).put(o("key", "keyword", "value", keyword)))));
        }
        return o("success", sections.length() > 0, "data", sections);
    }

    private List<JSONObject> matchBooks(String word) throws JSONException {
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject b : books.values()) {
            String text = b.getString("title") + " " + name("authors", b.getString("author")) + " " + name("publishers", b.getString("publisher"))
                    + " " + name("translators", b.optString("translator")) + " " + name("narrators", b.optString("narrator")) + " " + b.optString("keywords");
            if (text.toLowerCase().contains(word)) hits.add(b);
        }
        return hits;
    }

    /** Authors, publishers or categories whose name holds the word, as item_list rows. */
    private List<JSONObject> matchItems(String type, String word) throws JSONException {
        List<JSONObject> hits = new ArrayList<>();
        if (type.equals("category")) {
            JSONArray all = data.getJSONArray("categories");
            for (int i = 0; i < all.length(); i++) {
                List<JSONObject> level = new ArrayList<>();
                level.add(all.getJSONObject(i));
                JSONArray rows = all.getJSONObject(i).getJSONArray("rows");
                for (int j = 0; j < rows.length(); j++) level.add(rows.getJSONObject(j));
                for (JSONObject c : level) {
                    String cat = c.getString("id");
                    int count = select(b -> inCategory(b, cat), "smart").size();
                    if (c.getString("title").toLowerCase().contains(word) && count > 0)
                        hits.add(o("title", c.getString("title"), "subtitle", count + " کتاب", "action", listAction(cat, null, null)));
                }
            }
            return hits;
        }
        if (!type.equals("author") && !type.equals("publisher")) return hits;
        JSONObject names = data.getJSONObject(type + "s");
        for (java.util.Iterator<String> it = names.keys(); it.hasNext(); ) {
            String key = it.next();
            List<JSONObject> theirs = select(b -> b.getString(type).equals(key), "smart");
            if (!names.getString(key).toLowerCase().contains(word) || theirs.isEmpty()) continue;
            hits.add(o("title", names.getString(key), "subtitle", theirs.size() + " کتاب", "image", CDN + "/covers/" + theirs.get(0).getString("id") + ".png",
                    "action", o("type", "books_" + type, "label", names.getString(key), "method", "books/list/0/by-" + type,
                            "input", new JSONArray().put(o("key", type + "_id", "value", key)))));
        }
        return hits;
    }

    private JSONObject bookJson(User u, JSONObject b) throws JSONException {
        String id = b.getString("id");
        boolean audio = audio(b), free = b.optBoolean("free");
        JSONObject stat = u.stats.get(id);
        int total = 0;
        JSONArray parts = b.optJSONArray("parts");
        for (int i = 0; parts != null && i < parts.length(); i++) total += parts.getInt(i);
        double rateSum = b.getDouble("rate") * b.getInt("rate_count");
        int rateCount = b.getInt("rate_count");
        for (User other : users.values()) if (other.rates.containsKey(id)) {
            rateSum += other.rates.get(id);
            rateCount++;
        }
        if (u.email == null && u.rates.containsKey(id)) {
            rateSum += u.rates.get(id);
            rateCount++;
        }
        return o("id", id, "book_id", id, "book_title", b.getString("title"), "format", b.getString("format"), "type", audio ? "audio" : "book",
                "author", name("authors", b.getString("author")), "author_id", b.getString("author"),
                "publisher_title", name("publishers", b.getString("publisher")), "publisher_id", b.getString("publisher"),
                "translator", name("translators", b.optString("translator")), "translator_id", b.optString("translator"),
                "narrator", name("narrators", b.optString("narrator")), "narrator_id", b.optString("narrator"),
                "category_id", String.valueOf(b.getInt("category")), "keywords", b.optString("keywords"), "description", b.getString("description"),
                "comment", "<p>" + b.getString("description") + "</p>", "price", free ? "0" : String.valueOf(b.getInt("price")),
                "price2", free ? "0" : String.valueOf(b.getDouble("price2")), "paper_price", "0", "price_replacement", "",
                "free", free, "bought", u.owned.contains(id), "favorite", u.favourites.contains(id) ? "true" : "false",
                "reading", stat == null ? "0" : stat.optString("reading", "0"), "had_read", stat == null ? "0" : stat.optString("had_read", "0"),
                "position_tmp", stat == null ? "0" : stat.optString("position_tmp", "0"), "last_index", stat == null ? 0 : stat.optInt("last_index"),
                "percentage", stat == null ? 0 : stat.optInt("percentage"),
                "last_update", stat == null ? b.getString("published") + " 00:00:00" : stat.getString("last_update"),
                "path", CDN + "/files/sample/" + id + "." + (audio ? "wav" : b.getString("format")), "rtl", 1,
                "duration", audio ? String.valueOf(total) : "", "book_image", "/covers/" + id + ".png", "book_image_square", "/covers/" + id + "-square.png",
                "rate", String.format(java.util.Locale.US, "%.1f", rateSum / Math.max(1, rateCount)), "rate_count", rateCount,
                "my_rate", u.rates.containsKey(id) ? u.rates.get(id) : 0, "basket_size", u.basket.size(), "action", bookAction(id));
    }

    private List<JSONObject> bookJsons(User u, Collection<?> ids) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (Object id : ids) {
            JSONObject b = id instanceof JSONObject ? (JSONObject) id : books.get(String.valueOf(id));
            if (b != null) out.add(bookJson(u, b));
        }
        return out;
    }

    private JSONObject commentJson(User u, Comment c) throws JSONException {
        Comment last = null;
        int replies = 0;
        for (Comment r : comments) if (r.replyTo != null && r.replyTo == c.id && !r.deleted) {
            replies++;
            last = r;
        }
        JSONObject j = o("id", String.valueOf(c.id), "book_id", c.bookId, "comment", c.text, "date", c.date, "hash_sender", c.user.displayName(),
                "likes", c.likes.size(), "dislikes", c.dislikes.size(), "liked", c.likes.contains(u.id), "disliked", c.dislikes.contains(u.id),
                "owner", c.user == u ? 1 : 0, "replies", replies, "reply_to", c.replyTo);
        if (c.replyTo == null && last != null)
            j.put("comment_replies", o("id", String.valueOf(last.id), "comment", last.text, "date", last.date, "owner", last.user == u ? 1 : 0,
                    "hash_sender", last.user.displayName()));
        return j;
    }

    private JSONObject basketOutput(User u, JSONObject in, boolean result) throws JSONException {
        return o("result", result, "items", new JSONArray(bookJsons(u, u.basket)), "item_count", u.basket.size(), "basket", basket(u, in.optString("currency", "TOMAN")));
    }

    /** Totals in toman (whole numbers) or dollars; a discount code takes its percent off every book. */
    private JSONObject basket(User u, String currency) throws JSONException {
        boolean toman = !"DOLLAR".equalsIgnoreCase(currency);
        JSONObject code = discount(u.discount), per = new JSONObject();
        int percent = code == null ? 0 : code.getInt("percent");
        double cost = 0, cut = 0;
        for (String id : u.basket) {
            JSONObject b = books.get(id);
            double price = b.optBoolean("free") ? 0 : toman ? b.getInt("price") : b.getDouble("price2");
            double off = toman ? Math.round(price * percent / 100) : Math.round(price * percent) / 100.0;
            cost += price;
            cut += off;
            per.put(id, (int) Math.round(off));
        }
        double credit = toman ? u.credit : Math.round(u.credit * 100.0 / data.getInt("toman_per_dollar")) / 100.0;
        return o("basketCost", money(cost, toman), "totalCost", money(cost - cut, toman), "userCredit", money(credit, toman),
                "discount", code != null, "discountCode", code == null ? "" : code.getString("code"),
                "discountCaption", code == null ? "کد تخفیف دارید؟" : code.getString("caption"), "perBookDiscounts", per);
    }

    private static Object money(double value, boolean toman) {
        return toman ? (Object) (long) Math.round(value) : (Object) (Math.round(value * 100) / 100.0);
    }

    private JSONObject discount(String code) throws JSONException {
        JSONArray codes = data.getJSONArray("discount_codes");
        for (int i = 0; code != null && i < codes.length(); i++)
            if (codes.getJSONObject(i).getString("code").equalsIgnoreCase(code)) return codes.getJSONObject(i);
        return null;
    }

    private interface Test {
        boolean test(JSONObject b) throws JSONException;
    }

    /** Catalogue entries that pass, in the given order (smart, best_seller, recent, comment, cheap). */
    private List<JSONObject> select(Test test, String order) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        Map<JSONObject, Double> key = new HashMap<>();
        for (JSONObject b : books.values()) {
            if (!test.test(b)) continue;
            out.add(b);
            String id = b.getString("id");
            double owners = 0, talk = 0;
            for (User u : users.values()) owners += u.owned.contains(id) ? 1 : 0;
            for (Comment c : comments) talk += c.bookId.equals(id) && !c.deleted ? 1 : 0;
            key.put(b, order.startsWith("recent") ? -Double.parseDouble(b.getString("published").replace("-", ""))
                    : order.startsWith("best_seller") ? -(owners * 1000 + b.getInt("rate_count"))
                    : order.equals("comment") ? -talk : order.equals("cheap") ? (b.optBoolean("free") ? 0 : b.getInt("price"))
                    : -(b.getDouble("rate") * 1000 + b.getInt("rate_count")));
        }
        out.sort(Comparator.comparing(key::get));
        return out;
    }

    private boolean any(Test test) throws JSONException {
        for (JSONObject b : books.values()) if (test.test(b)) return true;
        return false;
    }

    private static boolean matches(JSONObject b, String filter) throws JSONException {
        switch (filter.toUpperCase()) {
            case "AUDIO": return b.getString("format").equals("audio");
            case "PDF": return b.getString("format").equals("pdf");
            case "EPUB": return b.getString("format").equals("epub");
            case "FREE": return b.optBoolean("free");
            default: return true;
        }
    }

    private boolean audio(JSONObject b) throws JSONException {
        return b.getString("format").equals("audio");
    }

    /** The book's own category or the one above it. */
    private boolean inCategory(JSONObject b, String cat) throws JSONException {
        String own = String.valueOf(b.getInt("category"));
        return own.equals(cat) || cat.equals(parents.get(own));
    }

    private String categoryTitle(String cat) throws JSONException {
        JSONArray all = data.getJSONArray("categories");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("id").equals(cat)) return all.getJSONObject(i).getString("title");
            JSONArray rows = all.getJSONObject(i).getJSONArray("rows");
            for (int j = 0; j < rows.length(); j++) if (rows.getJSONObject(j).getString("id").equals(cat)) return rows.getJSONObject(j).getString("title");
        }
        return "";
    }

    private String name(String table, String id) {
        return data.optJSONObject(table) == null ? "" : data.optJSONObject(table).optString(id, "");
    }

    private static JSONObject bookAction(String id) throws JSONException {
        return o("type", "book", "label", "", "input", new JSONArray().put(o("key", "book_id", "value", id)));
    }

    private static JSONObject listAction(String cat, String key, String value) throws JSONException {
        JSONArray input = new JSONArray();
        if (key != null) input.put(o("key", key, "value", value));
        return o("label", "همه", "type", "category_books", "method", "books/list/" + cat + "/by-category", "filter", new JSONArray(), "input", input);
    }

    private boolean owns(User u, JSONObject b) throws JSONException {
        return b.optBoolean("free") || u.owned.contains(b.getString("id"));
    }

    private boolean plusOn(Session s) {
        return s.plusUntil > now();
    }

    private Comment addComment(String bookId, User u, String text, String date, Integer replyTo) {
        Comment c = new Comment(nextCommentId++, bookId, u, text, date, replyTo);
        comments.add(c);
        return c;
    }

    private Comment comment(int id) {
        for (Comment c : comments) if (c.id == id) return c;
        return null;
    }

    /** A page of a list: {count, items}. page counts from 1. */
    private static JSONObject page(List<?> all, JSONObject in, int size) throws JSONException {
        return o("count", all.size(), "items", page(all, in.optInt("page", 1), in.optInt("size", size)));
    }

    private static JSONArray page(List<?> all, int page, int size) {
        JSONArray out = new JSONArray();
        for (int i = Math.max(0, (page - 1) * size); size > 0 && i < Math.min(all.size(), page * size); i++) out.put(all.get(i));
        return out;
    }

    // ---- the other hosts and the files ----

    /** The box host's answer to the QR poll: go on while the code is neither scanned nor out of time. */
    synchronized JSONObject poll(String qrId) throws JSONException {
        Qr qr = qrs.get(qrId);
        return o("continue_polling", qr != null && !qr.scanned && qr.expires > now(), "next_poll", 2);
    }

    /** The push host: INSTALLATION gives the installation its push id, APPOPEN records an opened push. */
    synchronized JSONObject push(JSONObject in) throws JSONException {
        record("push", in);
        String idKey = null;
        for (java.util.Iterator<String> it = in.keys(); it.hasNext(); ) {
            String key = it.next();
            if (key.endsWith("_push_id")) idKey = key;
        }
        if (idKey == null) return o("result", false);
        if (in.optString("request_type").equals("INSTALLATION")) {
            String installation = in.optString("installation_id");
            if (!pushIds.containsKey(installation)) pushIds.put(installation, "p" + token());
            return o(idKey, pushIds.get(installation));
        }
        return o("result", pushIds.containsValue(in.optString(idKey)));
    }

    /** The bytes of a served file, or null. Full books and audio parts need the signature the API handed out. */
    synchronized byte[] file(String path, String signature) {
        try {
            if ((path.startsWith("/files/book/") || path.startsWith("/files/audio/")) && !sign(path).equals(signature)) return null;
            byte[] cached = files.get(path);
            if (cached != null) return cached;
            String[] p = path.split("/");
            byte[] made = null;
            if (path.matches("/covers/\\d+(-square)?\\.png") && books.containsKey(p[2].replaceAll("\\D", "")))
                made = Media.png(p[2].replaceAll("\\D", ""), 300, path.contains("square") ? 300 : 450);
            else if (path.matches("/banners/\\d+\\.png") && books.containsKey(p[2].replaceAll("\\D", "")))
                made = Media.png(p[2].replaceAll("\\D", ""), 720, 240);
            else if (path.matches("/files/app/[\\d.]+\\.apk") && path.equals("/files/app/" + release.getString("version") + ".apk"))
                made = Media.apk(release.getString("version"));
            else if (path.matches("/files/(book|sample)/\\d+\\.(epub|pdf|wav)") && books.containsKey(p[3].replaceAll("\\..*", ""))) {
                made = bookFile(books.get(p[3].replaceAll("\\..*", "")), p[2].equals("sample"));
            } else if (path.matches("/files/audio/\\d+/\\d+\\.wav") && books.containsKey(p[3])) {
                JSONArray parts = books.get(p[3]).getJSONArray("parts");
                int part = Integer.parseInt(p[4].replace(".wav", ""));
                if (part >= 1 && part <= parts.length()) made = Media.wav(parts.getInt(part - 1), 220 + 110 * part);
            }
            if (made != null) files.put(path, made);
            return made;
        } catch (JSONException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] bookFile(JSONObject b, boolean sample) throws JSONException, IOException {
        String id = b.getString("id"), format = b.getString("format");
        if (format.equals("audio")) return sample ? Media.wav(4, 330) : null;
        int chapters = sample ? 1 : b.getInt("chapters");
        if (format.equals("pdf")) return Media.pdf(id, chapters, sample);
        String[] titles = new String[chapters];
        for (int i = 0; i < chapters; i++) titles[i] = "فصل " + (i + 1);
        return Media.epub(id, b.getString("title"), name("authors", b.getString("author")), titles, password(id));
    }

    /** The book password, the key of its content. */
    private String password(String bookId) {
        return sign("password:" + bookId).substring(0, 12);
    }

    /** The password as the app receives it (book_p, access check): sealed with the key the app opens it with. */
    private String transportPassword(String bookId) {
        return Media.encrypt(password(bookId), Media.TRANSPORT_KEY);
    }

    // ---- what tests reach through BackendServer ----

    synchronized void expireSessions() {
        for (Session s : sessions.values()) s.expires = 0;
    }

    synchronized boolean changePassword(String email, String password) {
        User u = users.get(email);
        if (u == null) return false;
        u.password = password;
        u.pwVersion++;
        return true;
    }

    synchronized boolean grantBook(String email, String bookId) throws JSONException {
        User u = users.get(email);
        JSONObject b = books.get(bookId);
        if (u == null || b == null) return false;
        u.owned.add(bookId);
        u.library.add(bookId);
        u.basket.remove(bookId);
        note(u, "کتاب تازه در کتابخانه شما", b.getString("title"), bookAction(bookId));
        return true;
    }

    synchronized boolean favourite(String email, String bookId) {
        User u = users.get(email);
        return u != null && books.containsKey(bookId) && u.favourites.add(bookId);
    }

    synchronized String scanLatestQr() {
        Qr latest = null;
        for (Qr qr : qrs.values()) if (!qr.scanned && qr.expires > now()) latest = qr;
        if (latest != null) latest.scanned = true;
        return latest == null ? null : latest.id;
    }

    synchronized JSONObject publishRelease(int versionCode, String version, String type) throws JSONException {
        return release = new JSONObject(release.toString()).put("version_code", versionCode).put("version", version).put("type", type);
    }

    /** The message app/start hands every app from now on, with a button that opens the book. */
    synchronized JSONObject announce(String message, String bookId) throws JSONException {
        return popup = o("message", message, "positive_button", "بخوانید", "negative_button", "بعداً", "action", bookAction(bookId));
    }

    /** An account as tests see it, by session id or e-mail: null when there is none. */
    synchronized JSONObject account(String sessionOrEmail) throws JSONException {
        Session s = sessions.get(sessionOrEmail);
        User u = s != null ? s.user : users.get(sessionOrEmail);
        if (u == null) return null;
        return o("id", u.id, "email", u.email, "name", u.name, "family", u.family, "mobile", u.mobile, "gender", u.gender, "credit", u.credit,
                "basket", new JSONArray(u.basket), "discount", u.discount, "owned", new JSONArray(u.owned), "library", new JSONArray(u.library),
                "favourites", new JSONArray(u.favourites), "rates", new JSONObject(new HashMap<String, Object>(u.rates)),
                "stats", new JSONObject(new HashMap<String, Object>(u.stats)), "notifications", new JSONArray(u.notes),
                "plus", s != null && plusOn(s), "session_valid", s != null && s.expires > now());
    }

    /** The title of the showcase's first shelf of books, as a guest sees it. */
    synchronized String showcaseTitle() throws JSONException {
        for (Object row : vitrin(newGuest())) if (((JSONObject) row).getString("type").equals("books")) return ((JSONObject) row).getString("title");
        return null;
    }

    synchronized JSONArray comments(String bookId) throws JSONException {
        JSONArray out = new JSONArray();
        for (Comment c : comments)
            if (c.bookId.equals(bookId))
                out.put(o("id", c.id, "user", c.user.email, "text", c.text, "reply_to", c.replyTo, "likes", c.likes.size(),
                        "dislikes", c.dislikes.size(), "reports", c.reports.size(), "deleted", c.deleted));
        return out;
    }

    synchronized JSONArray recorded(String kind) throws JSONException {
        return new JSONArray(records.containsKey(kind) ? records.get(kind).toString() : "[]");
    }

    // ---- small helpers ----

    private void record(String kind, JSONObject entry) {
        records.computeIfAbsent(kind, k -> new JSONArray()).put(entry);
    }

    private String reply(Session s, Object output, String message, String error) throws JSONException {
        boolean on = s != null && plusOn(s);
        return o("output", output == null ? new JSONObject() : output, "error", error == null ? "" : error, "message", message,
                "isPlusMode", on, "plusModeTimeOut", on ? (s.plusUntil - now()) / 1000 : 0).toString();
    }

    static JSONObject o(Object... pairs) throws JSONException {
        JSONObject j = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) j.put((String) pairs[i], pairs[i + 1] == null ? JSONObject.NULL : pairs[i + 1]);
        return j;
    }

    /** The word of the app's package (com.WORD...), which names a few keys of its replies. */
    private static String appWord() {
        try {
            String[] parts = android.app.ActivityThread.currentApplication().getPackageName().split("\\.");
            return parts.length > 1 ? parts[1] : parts[0];
        } catch (Throwable t) {
            return "app";
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    private String sign(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((secret + text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < 10; i++) hex.append(String.format("%02x", d[i]));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String token() {
        byte[] b = new byte[12];
        random.nextBytes(b);
        StringBuilder hex = new StringBuilder();
        for (byte x : b) hex.append(String.format("%02x", x));
        return hex.toString();
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, java.util.Locale.US).format(new Date());
    }

    private static String today() {
        return now("yyyy-MM-dd");
    }
}
