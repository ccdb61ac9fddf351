package app.report2;

import Yc.k_2;
import Yc.l_2;

import java.util.regex.Pattern;

public final class TextUtils2 {

    public static final boolean isBlankOrZero(@l_2 String str) {
        if (str == null || str.length() == 0) {
            return true;
        }
        // Strings made only of '0' and '-', such as "000" or "--", count as blank. Whitespace does
        // not.
        return Pattern.matches("^[0\\-]+$", str);
    }

    @k_2
    public static final String unknownIfEmpty(@l_2 String str) {
        return (str == null || str.length() == 0) ? "Unknown" : str;
    }
}
