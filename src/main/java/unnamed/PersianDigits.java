/*
 * Converts ASCII digits in strings to Persian-script digits for display and leaves every other
 * character as it is. formatToman does this with a lookup table and also appends the currency
 * word. toPersianDigits and intToPersianDigits chain one replace per digit. The class also holds
 * two public static string arrays.
 */
package unnamed;

public class PersianDigits {

    public static String formatToman(String stringNumber) {
        // The table is indexed by digit value, so position 0 holds the glyph for '0' and position
        // 9 the glyph for '9'.
        char[] PersianNumbers = new char[]{'٠', '١', '٢', '٣', '۴', '۵', '۶', '٧', '٨', '٩'};
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < stringNumber.length(); i++) {
            // Only '0' through '9' are mapped; separators, signs and letters pass through, so in
            // "1,200" the four digits are converted and the comma is kept.
            if (stringNumber.charAt(i) >= '0' && stringNumber.charAt(i) <= '9') {
                // Subtracting 48, the code of '0', gives the digit value: '7' (55) yields index 7,
                // and every index stays inside the ten-entry table.
                int index = stringNumber.charAt(i) - 48;
                sb.append(PersianNumbers[index]);

            } else {
                sb.append(stringNumber.charAt(i));
            }
        }
        // A space and the currency word in Persian script are appended even to empty input, so ""
        // yields just the suffix.
        return sb.toString() + " " + "تومان";
    }



    /**
     * Each replace targets one ASCII digit and inserts a character outside '0'..'9', so later
     * replaces never rewrite earlier output and the order of the chain does not change the result.
     * A null argument throws NullPointerException.
     */
    public static String toPersianDigits(String stringNumber) {
        return stringNumber
                .replace("0", "۰")
                .replace("1", "۱")
                .replace("2", "۲")
                .replace("3", "۳")
                .replace("4", "۴")
                .replace("5", "۵")
                .replace("6", "۶")
                .replace("7", "۷")
                .replace("8", "۸")
                .replace("9", "۹");
    }

    /**
     * Runs the same chain on the decimal form of number; a negative value keeps its ASCII minus
     * sign, so -45 becomes the minus followed by the Persian four and five.
     */
    public static String intToPersianDigits(int number) {
        return String.valueOf(number)
                .replace("0", "۰")
                .replace("1", "۱")
                .replace("2", "۲")
                .replace("3", "۳")
                .replace("4", "۴")
                .replace("5", "۵")
                .replace("6", "۶")
                .replace("7", "۷")
                .replace("8", "۸")
                .replace("9", "۹");
    }


    /**
     * Public static array of twelve entries, numbered 0 to 11 by the inline markers.
     */
    public static String[] encodedStringsA = {
            /*0*/ "\u0178\u00c5\u00ff\u00b1\u0178\u00e0\u00ff\u00b1\u00ff\u00d8\u0178\u00e4\u0178\u00dc",
            /*1*/ "\u00ff\u00df\u00ff\u00b1\u00ff\u00d8\u0178\u00e4\u00ff\u00ae\u0178\u00e1\u00ff\u00a5\u00ff\u2122",
            /*2*/ "\u00ff\u00c6\u00ff\u00b1\u00ff\u00d8\u00ff\u00df\u00ff\u00d8",
            /*3*/ "\u00ff\u2122\u0178\u00e4\u00ff\u00b1",
            /*4*/ "\u0178\u00d6\u00ff\u00b1\u00ff\u00d8\u00ff\u00df\u00ff\u00d8",
            /*5*/ "\u00ff\u00a5\u0178\u00e1\u00ff\u00b1\u0178\u00e4\u0178\u00e0\u00ff\u00b1",
            /*6*/ "\u0178\u00d6\u0178\u00e1\u00ff\u00b1",
            /*7*/ "\u00ff\u00a2\u00ff\u00ae\u00ff\u00df\u0178\u00dc",
            /*8*/ "\u00ff\u00a2\u00ff\u221e\u00ff\u00b1",
            /*9*/ "\u00ff\u00d8\u0178\u00e4",
            /*10*/ "\u00ff\u00ae\u0178\u00e1\u0178\u00d6\u0178\u00dc",
            /*11*/ "\u00ff\u00df\u00ff\u2265\u0178\u00c5\u0178\u00dc\u00ff\u00d8"};

    /**
     * Also twelve entries, with the same 0 to 11 numbering as encodedStringsA.
     */
    public static String[] encodedStringsB = {
            /*0*/ "\u221a\u00d8\u00ac\u00aa\u201a\u00c4\u00fa\u221a\u00d8\u00ac\u222b\u00ac\u00c6\u221a\u00d8\u00ac\u00aa\u00ac\u2260\u221a\u00d8\u00ac\u222b\u00ac\u2260\u221a\u00d8\u00ac\u222b\u00ac\u00a9\u221a\u00d8\u00ac\u00aa\u00ac\u2265\u221a\u00d8\u00ac\u00aa\u00ac\u00b6",
            /*1*/ "\u221a\u00f2\u00ac\u00df\u221a\u00d8\u00ac\u222b\u00ac\u2260\u221a\u00d8\u00ac\u222b\u00ac\u00a9\u221a\u00d8\u00ac\u00aa\u00ac\u2265\u221a\u00d8\u00ac\u222b\u201a\u00c4\u00f4\u221a\u00d8\u00ac\u00aa\u00ac\u00a8\u221a\u00d8\u00ac\u222b\u00ac\u220f\u221a\u00d8\u00ac\u222b\u201a\u00c4\u00ec",
            /*2*/ "\u221a\u00d8\u00ac\u222b\u00ac\u00df\u221a\u00d8\u00ac\u222b\u00ac\u00c6\u221a\u00d8\u00ac\u222b\u00ac\u00a9\u221a\u00f2\u00ac\u00df\u221a\u00d8\u00ac\u222b\u00ac\u00a9",
            /*3*/ "\u221a\u00d8\u00ac\u222b\u201a\u00c4\u00ee\u221a\u00d8\u00ac\u00aa\u00ac\u00a5\u221a\u00d8\u00ac\u222b\u00ac\u00c6",
            /*4*/ "\u221a\u00d8\u00ac\u00aa\u00ac\u00a3\u221a\u00d8\u00ac\u222b\u00ac\u00c6\u221a\u00d8\u00ac\u222b\u00ac\u00a9\u221a\u00f2\u00ac\u00df\u221a\u00d8\u00ac\u222b\u00ac\u00a9",
            /*5*/ "\u221a\u00d8\u00ac\u222b\u00ac\u2211\u221a\u00d8\u00ac\u00aa\u00ac\u00a8\u221a\u00d8\u00ac\u222b\u00ac\u00c6\u221a\u00d8\u00ac\u00aa\u00ac\u2265\u221a\u00d8\u00ac\u00aa\u00ac\u00c6\u221a\u00d8\u00ac\u222b\u00ac\u2260",
            /*6*/ "\u221a\u00d8\u00ac\u00aa\u00ac\u00a3\u221a\u00d8\u00ac\u00aa\u00ac\u00a8\u221a\u00d8\u00ac\u222b\u00ac\u00c6",
            /*7*/ "\u221a\u00f2\u00ac\u00a2\u221a\u00d8\u00ac\u222b\u201a\u00c4\u00f2\u221a\u00d8\u00ac\u222b\u2248\u03a9\u221a\u00d8\u00ac\u00aa\u00ac\u2022",
            /*8*/ "\u221a\u00f2\u00ac\u00a2\u221a\u00d8\u00ac\u222b\u00ac\u00b4\u221a\u00d8\u00ac\u222b\u00ac\u2260",
            /*9*/ "\u221a\u00d8\u00ac\u222b\u00ac\u00a9\u221a\u00d8\u00ac\u00aa\u00ac\u00b1",
            /*10*/ "\u221a\u00d8\u00ac\u222b\u201a\u00c4\u00f2\u221a\u00d8\u00ac\u00aa\u00ac\u00a8\u221a\u00d8\u00ac\u00aa\u00ac\u00a7\u221a\u00d8\u00ac\u00aa\u00ac\u00b6",
            /*11*/ "\u221a\u00f2\u00ac\u00df\u221a\u00d8\u00ac\u222b\u00ac\u2265\u221a\u00d8\u00ac\u00aa\u201a\u00c4\u00f9\u221a\u00d8\u00ac\u00aa\u00ac\u00ae\u221a\u00d8\u00ac\u222b\u00ac\u2122"};

}
