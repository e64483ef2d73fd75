/*
 * Groups shared string constants: intent and broadcast keys, payment extra names and the payment
 * API base URL, plus a base key taken from ConfigClass.appChannel.
 */
package unnamed;

import com.dorririx.ConfigClass;

public class AppKeys {
    /**
     * The only final field; the other constants are plain public statics, so any code can reassign
     * them at runtime.
     */
    public static final String baseKey = ConfigClass.appChannel;
    public static String RELOAD_LIBRARY_KEY = "RELOAD_LIBRARY_IN_VITRIN";
    public static String UPDATE_UI_KEY = "NEED_UPDATE_UI_KEY";
    public static String NOTIFICATION_UPDATE_KEY = "NOTIFICATION_UPDATE_KEY";
    public static String PAYMENT_BASE_URL = "https://payment.bookstore.example/api/";
    public static String SHOW_PLAYER_KEY = "SHOW_PLAYER_KEY";
    public static String SHOW_PLAYER_LIST_KEY = "SHOW_PLAYER_LIST_KEY";
    public static String SHOW_PLAYER_FROM_HOME_KEY = "SHOW_PLAYER_FROM_HOME_KEY";
    public static String PAYMENT_TARGET_KEY = "paymentTarget";
    public static String PACKAGE_ID_KEY = "packageId";
    public static String GATEWAY_NAME_KEY = "gatewayName";
    public static String SESSION_KEY = "session";
    public static String USE_CREDIT_KEY = "useCredit";
    public static String USD_PAYMENT_KEY = "usdPayment";
    public static String BUNDLE_KEY = "bundle";
    public static String GATE_WAYS_LIST_KEY = "GATE_WAYS_LIST_KEY";
    public static String DEVICE_STATUS_FIRE_KEY = "DEVICE_STATUS_FIRE_KEY";
}
