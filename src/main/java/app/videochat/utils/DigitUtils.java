/*
 * Splits strings into their digit and non-digit parts and derives two fixed-format strings from
 * the user key returned by UserUtils.getUserKey.
 */
package app.videochat.utils;

public class DigitUtils {

    public static String[] splitOnDigits(String string) {
        return string.split("\\d");
    }

    public static String extractDigits(String string) {
        // Splitting on \D keeps the digit runs, so "a12b3" gives "", "12", "3", joined as "123".
        // Each single character is then parsed and appended back, so zeros such as in "07" are
        // kept.
        String[] digits = string.split("\\D");
        String digitsString = "";
        for (String digit : digits) digitsString += digit;
        String[] chars = digitsString.split("");
        String numbersString = "";
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] != null && !chars[i].equals(""))
                numbersString += (Integer.parseInt(chars[i]));
        }

        return numbersString;
    }

    public static String removeDigits(String string) {
        String allString = "";
        // "ab12cd" splits into "ab", "", "cd", giving "abcd".
        String[] strings = splitOnDigits(string);
        for (String str : strings) {
            allString += str;
        }
        return allString;
    }

    // Non-digit characters of the user key, cut or zero-padded to 24 characters
    public static String generateKey(boolean forResponse) {
        String userKey = removeDigits(UserUtils.getUserKey(forResponse));
        if (userKey.length() > 24) {
            userKey = userKey.substring(0, 24);
        }

        while (userKey.length() < 24) {
            userKey += "0";
        }

        return userKey;
    }

    // The 8 digits just before the middle of the user key's digit sequence
    public static String generateMiddleKey(boolean forResponse) {
        String userKey = extractDigits(UserUtils.getUserKey(forResponse));
        // Needs at least 16 digits. With 20 digits the middle is 10 and the result is substring(2,
        // 10); with fewer, the start index is negative and substring throws.
        return userKey.substring((userKey.length() >> 1) - 8, userKey.length() >> 1);
    }
}
