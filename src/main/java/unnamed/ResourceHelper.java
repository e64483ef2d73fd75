/*
 * Static holder of shared values: a clock wrapper, a shared list of files and a fixed palette of
 * colour resource ids.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ResourceHelper {
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    static List<File> tempFiles = new ArrayList<File>();

    /**
     * Fourteen colour resource ids in a fixed order.
     */
    public static int[] materialColors = new int[]{R.Color2.md_light_green, R.Color2.md_indigo, R.Color2.md_cyam, R.Color2.md_orange, R.Color2.md_teal, R.Color2.md_purple, R.Color2.md_blue, R.Color2.md_deep_orange, R.Color2.md_light_blue, R.Color2.md_green, R.Color2.md_blue_gray, R.Color2.md_deep_purple, R.Color2.md_red, R.Color2.md_pink};
}
