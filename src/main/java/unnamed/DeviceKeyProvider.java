/*
 * Derives a 16-character per-device key and uses it with Crypto to encrypt and decrypt strings.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

import com.dorririx.ConfigClass;

public class DeviceKeyProvider {

    Context context;

    public DeviceKeyProvider() {
    }

    public DeviceKeyProvider(Context context) {
        this.context = context;
    }

    /**
     * The key is the decimal length of the manufacturer name followed by ANDROID_ID, then cut or
     * padded. A 7-letter name with a 16-character ID gives "7" plus 16 characters, 17 in all, cut
     * to the first 16. A 10-character ID gives 11 characters, padded with the first 5 characters
     * of the fixed string.
     */
    public String deviceKey(Context mContext) {
        String deviceName = ConfigClass.getDeviceManufacturer(mContext);
        String androidId = Settings.Secure.getString(
                mContext.getContentResolver(), Settings.Secure.ANDROID_ID);

        String androidIdExpended = (deviceName.length())
                + androidId;
        String androidIdReturn = androidIdExpended;
        // Trim or pad the key to exactly 16 characters
        if (androidIdReturn.length() > 16) {
            androidIdReturn = androidIdReturn.substring(0, 16);
            int len = androidIdReturn.length();

        } else if (androidIdReturn.length() < 16) {
            String requiredString = "Acda123Sqeuhjop1";
            androidIdReturn = androidIdReturn
                    + requiredString.substring(0,
                    16 - androidIdReturn.length());
        }
        return androidIdReturn;
    }

    public String encrypt(String data, String deviceKey) {

        return Crypto.encrypt(data, deviceKey);
    }

    /**
     * Null, empty or the literal text "null" return "" without decrypting. Otherwise the key is
     * derived from the context passed to the constructor.
     */
    public String decrypt(String data) {

        return (data != null && !data.equals("") && !data.equals("null")) ? Crypto.decrypt(
                data, deviceKey(context)) : "";
    }
}
