package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ResourceHelper {
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Shared static list with no synchronization.
     */
    static List<File> tempFiles = new ArrayList<File>();

    /**
     * Fourteen color ids; any index must stay within 0..13.
     */
    public static int[] materialColors = new int[]{R.color.md_light_green, R.color.md_indigo, R.color.md_cyam, R.color.md_orange, R.color.md_teal, R.color.md_purple, R.color.md_blue, R.color.md_deep_orange, R.color.md_light_blue, R.color.md_green, R.color.md_blue_gray, R.color.md_deep_purple, R.color.md_red, R.color.md_pink};
}
