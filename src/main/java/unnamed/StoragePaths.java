/*
 * Builds the path of this app's folder on shared external storage, ending in "/Android/data/" plus
 * the package name with no trailing slash, so callers append "/name".
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

public class StoragePaths {

    public static String getAppDataDir(Context c) {
        StringBuilder storagePath = new StringBuilder(Environment.getExternalStorageDirectory().toString())
                .append("/Android/data/").append(c.getPackageName());

        return storagePath.toString();

    }


}
