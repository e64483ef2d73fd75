package unnamed;

/** Paths of the API calls, relative to the API host (see ApiRequest.buildUrl). */
public class ApiUrls {
    public static final String MAIN_CONFIG = "general/config/get";
    public static final String notifications = "general/notification/get";
    public static final String bookCount = "general/books/count";
    public static final String userBooks = "user/books/get";
    public static final String booksStats = "user/books/stat/get";
    public static final String statData = "user/books/readstat/set";
    public static final String favoriteBooks = "user/favorite/get";
    public static final String userInfo = "user/profile/get";
    public static final String updateUserInfo = "user/profile/set";
    public static final String BOOK_FAVORITE = "book/%s/favorite";
    public static final String BOOK_TOC = "book/%s/toc/get";
    public static final String bookAccessCheck = "book/%s/access/check";
    public static final String BOOK_REQUEST_URL = "book/request/store";
    public static final String categoryBooksUrl = "books/list/%d/by-category";
    public static final String SEARCH_SUGGESTION_URL = "search/suggest";
    public static final String basket = "basket/get";
    public static final String basketInfo = "basket/info";
    public static final String removeBook = "basket/item/remove";
    public static final String addDiscountUrl = "basket/discount/add";
    public static final String removeDiscountUrl = "basket/discount/remove";
    public static final String billingKey = "payment/bazaar/key";
    public static final String verifyPurchase = "payment/bazaar/verify";
    public static final String creditPackages = "credit/packages/%s";
    public static final String plusGet = "plus/qr/get";
    public static final String plusActivate = "plus/activate";
    public static final String plusDeactivate = "plus/deactivate";
}
