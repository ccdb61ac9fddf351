/*
 * Static text helpers: wrapping a TextView's text by measured glyph width, mapping full-width
 * characters to half-width, checking for digits or empty values, normalizing a few full-width
 * marks, formatting without throwing, parsing hex and decoding backslash-u escapes. The methods do
 * not call one another. Their only shared state is the static m__m, which each method checks first
 * under its own index; on a redirect, the method hands its arguments to it instead of running its
 * own body.
 */
package com.landaRen.support.utils;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    public static RuntimeDirector m__m;

    /**
     * Returns the view's text with newlines inserted where a line would overflow, measured with
     * the view's own Paint; the view itself is not changed. Width comes from getWidth, which is 0
     * before layout, so the usable width can be negative.
     */
    public static String autoSplitText(final TextView tv) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            return (String) runtimeDirector.invocationDispatch(0, null, new Object[]{tv});
        }
        final String rawText = tv.getText().toString(); //原始文本
        final Paint tvPaint = tv.getPaint(); //paint，包含字体等信息
        final float tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight(); //控件可用宽度
        //将原始文本按行拆分
        String[] rawTextLines = rawText.replaceAll("\r", "").split("\n");
        // split drops trailing empty strings, so "a\n\n" becomes the single line "a" and the
        // result keeps only one trailing newline.
        StringBuilder sbNewText = new StringBuilder();
        for (String rawTextLine : rawTextLines) {
            // This whole-line test has no 30 px margin: with a usable width of 300, a 290 px line
            // stays whole.
            if (tvPaint.measureText(rawTextLine) <= tvWidth) {
                //如果整行宽度在控件可用宽度之内，就不处理了
                sbNewText.append(rawTextLine);
            } else {
                //如果整行宽度超过控件可用宽度，则按字符测量，在超过可用宽度的前一个字符分行
                float lineWidth = 0;
                for (int cnt = 0; cnt != rawTextLine.length(); ++cnt) {
                    char ch = rawTextLine.charAt(cnt);
                    lineWidth += tvPaint.measureText(String.valueOf(ch));
                    // Splits keep a 30 px margin short of the usable width, e.g. a usable width of
                    // 300 allows at most 270 px of glyphs per line. A line's first character stays
                    // even when it alone is wider, so a view that narrow gets one per line.
                    if (lineWidth + 30.0F <= tvWidth || lineWidth == tvPaint.measureText(String.valueOf(ch))) {
                        sbNewText.toString().endsWith("\n");
                        sbNewText.append(ch);
                    } else {
                        sbNewText.append("\n");
                        lineWidth = 0;
                        // Re-reading the overflowing character makes it the first of the new line,
                        // where the second condition accepts it, so the loop always advances.
                        --cnt;
                    }
                }
            }
            sbNewText.append("\n");
        }
        //把结尾多余的\n去掉
        if (!rawText.endsWith("\n")) {
            // Empty text returns empty: "" splits into one empty line, which gains a single
            // newline that this removes.
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }
        return sbNewText.toString();
    }

    /**
     * Maps U+3000 to a space and U+FF01 through U+FF5E onto U+0021 through U+007E by subtracting
     * 65248: full-width A, U+FF21 or 65313, becomes 65, an ASCII A. Other characters stay.
     */
    public static String ToDBC(String input) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            return (String) runtimeDirector.invocationDispatch(3, null, new Object[]{input});
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);
            }
        }
        String returnString = new String(c);

        return returnString;
    }

    /**
     * 检查是否是数字
     */
    public static boolean isNumeric(String s) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            return (Boolean) runtimeDirector.invocationDispatch(2, null, new Object[]{s});
        }
        // Character.isDigit also accepts non-ASCII digits such as full-width ones. An empty string
        // returns true because the loop never runs, and null throws.
        for (int i = 0; i < s.length(); i++) {
            //判断是否时数字
            System.out.println(s.charAt(i));
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断符号
     */
    private static boolean isPat(char c) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            return (Boolean) runtimeDirector.invocationDispatch(1, null, new Object[]{c});
        }
        // The class followed by $ matches only when c is one of the listed ASCII or full-width
        // marks; the pattern is compiled on every call.
        String regex = "[`~!@#$^&*()=|{}':;',\\[\\].<>/?~！@#￥……&*（）——|{}【】‘；：”“'。，、？]$";
        Pattern pat = Pattern.compile(regex);
        Matcher mat = pat.matcher(String.valueOf(c));
        return mat.find();
    }

    public static boolean isEmpty(String... params) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(5)) {
            return (Boolean) runtimeDirector.invocationDispatch(5, null, new Object[]{params});
        }
        // A null array, or any null or empty element, gives true: isEmpty("a", "") is true, while
        // a call with no arguments is false.
        if (params == null) {
            return true;
        }

        for (String param : params) {
            if (TextUtils.isEmpty(param)) {
                return true;
            }
        }

        return false;
    }

    public static String stringFilter(String str) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(4)) {
            return (String) runtimeDirector.invocationDispatch(4, null, new Object[]{str});
        }
        // For example "【a】：『b』 " becomes "[a]:b". None of the replaced characters is special in a
        // regex, so each is matched literally.
        String newStr = str.replaceAll("【", "[").replaceAll("】", "]").replaceAll("！", "!").replaceAll("：", ":");//替换中文标号
        String regex = "[『』]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(newStr);
        return m.replaceAll("").trim();
    }

    public static String safeFormat(String format, Object... args) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(8)) {
            return (String) runtimeDirector.invocationDispatch(8, null, new Object[]{format, args});
        }
        // A failed format, such as a conversion that does not fit its argument, keeps the pattern:
        // safeFormat("%d", "x") returns "%d". A null format fails here and comes back as "".
        try {
            format = String.format(format, args);
        } catch (Throwable ignored) {
        }

        return format == null ? "" : format;
    }

    public static long str2Hex(String hex) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(7)) {
            return (Long) runtimeDirector.invocationDispatch(7, null, new Object[]{hex});
        }
        if (TextUtils.isEmpty(hex)) {
            return 0L;
        } else {
            // Every "0x" is removed, not just a leading one: "0xff" gives 255. "0X", other non-hex
            // text, or a value over Long.MAX_VALUE such as "ffffffffffffffff" throws
            // NumberFormatException.
            return Long.parseLong(hex.replace("0x", ""), 16);
        }
    }

    /**
     * unicode转String
     */
    public static String unicode2String(String unicode) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(6)) {
            return (String) runtimeDirector.invocationDispatch(6, null, new Object[]{unicode});
        }
        if (TextUtils.isEmpty(unicode)) {
            return "";
        }
        // Each escape of a backslash, "u" and four hex digits becomes that character; other text
        // stays as it is.
        Matcher matcher = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(unicode);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            // quoteReplacement keeps a decoded backslash or dollar sign literal, which
            // appendReplacement would otherwise read as replacement syntax; a backslash, u and
            // 0041 becomes A.
            matcher.appendReplacement(result, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(matcher.group(1), 16))));
        }
        matcher.appendTail(result);
        return result.toString();
    }
}
