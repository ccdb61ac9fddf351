/*
 * Two string helpers that treat null and "" alike.
 */
package app.report2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.regex.Pattern;

public final class TextUtils2 {

    /**
     * True for null, "", or text made only of '0' and '-', such as "0000-00"; "0a" or " " gives
     * false.
     */
    public static final boolean isBlankOrZero(@Nullable String str) {
        if (str == null || str.length() == 0) {
            return true;
        }
        return Pattern.matches("^[0\\-]+$", str);
    }

    @NotNull
    public static final String unknownIfEmpty(@Nullable String str) {
        return (str == null || str.length() == 0) ? "Unknown" : str;
    }
}
