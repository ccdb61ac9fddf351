/*
 * Static helpers for an Activity's UI and for request data: showing, hiding and measuring the soft
 * keyboard, setting italic on every Button under a view, deciding whether orientation may be set,
 * and reading the locale's country. The rest check an 11-digit number, filter by regex, read a
 * stream into one string, and sign a map through HMACUtils.sha256HMAC after sorting its keys. Each
 * method first checks the shared static m__m under its own index. On a redirect, it returns
 * invocationDispatch's result for its arguments instead of running its body.
 */
package com.landaRen.support.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Tools {
    public static RuntimeDirector m__m;

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(Activity activity) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            runtimeDirector.invocationDispatch(0, null, new Object[]{activity});
            return;
        }
        // Any Throwable, including the NullPointerException from a null activity, is printed and
        // swallowed. The decor view's window token names the window whose input is hidden.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示软键盘
     */
    public static void showKeyboard(Activity activity) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            runtimeDirector.invocationDispatch(1, null, new Object[]{activity});
            return;
        }
        // Unlike hideKeyboard, nothing is caught here, so a null activity or a missing window
        // throws.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(activity.getWindow().getDecorView(), InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * 验证是否为手机号
     */
    public static boolean isPhone(String phone) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            return (Boolean) runtimeDirector.invocationDispatch(3, null, new Object[]{phone});
        }
        if (phone != null && !phone.equals("")) {
            // Matches exactly 11 ASCII digits and nothing else: "12345678901" is true, while
            // "1234567890" and "+12345678901" are false. The possessive {11}+ matches the same
            // strings as {11}, and CASE_INSENSITIVE has no effect on digits.
            Pattern pattern = Pattern.compile("^[0-9]{11}+$", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(phone);
            return matcher.find();
        }
        return false;
    }

    /**
     * 过滤特殊字符
     */
    public static String stringFilter(String str, String regStr) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            return (String) runtimeDirector.invocationDispatch(2, null, new Object[]{str, regStr});
        }
        // regStr is compiled on each call, so an invalid pattern throws PatternSyntaxException;
        // every match is deleted before trimming.
        Pattern p = Pattern.compile(regStr);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * 按key排序后生成的签名
     */
    public static String sign(Map<String, Object> postData, String key) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(4)) {
            return (String) runtimeDirector.invocationDispatch(4, null, new Object[]{postData, key});
        }
        // Keys sort in String natural order, which is case-sensitive with uppercase ASCII before
        // lowercase, and a null key makes the sort throw. Only the values are joined, with no keys
        // or separators: {b=2, a=1} signs "12", and a null value contributes "null".
        List<String> sortList = new ArrayList<>(postData.keySet());
        Collections.sort(sortList);

        StringBuilder postParam = new StringBuilder();
        for (String k : sortList) {
            postParam.append(postData.get(k));
        }

        return HMACUtils.sha256HMAC(postParam.toString(), key);
    }

    /**
     * 生成新签名
     */
    public static String signNew(Map<String, Object> postData, String key) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(5)) {
            return (String) runtimeDirector.invocationDispatch(5, null, new Object[]{postData, key});
        }
        List<String> sortList = new ArrayList<>(postData.keySet());
        Collections.sort(sortList);

        StringBuilder postParam = new StringBuilder();
        for (String k : sortList) {
            postParam.append(k).append("=").append(postData.get(k)).append("&");
        }

        // Dropping the last character removes the trailing &, so {b=2, a=1} signs "a=1&b=2". An
        // empty map leaves nothing to drop, and substring throws StringIndexOutOfBoundsException.
        String reqStr = postParam.substring(0, postParam.length() - 1);
        return HMACUtils.sha256HMAC(reqStr, key);
    }

    /**
     * 生成新签名
     */
    public static String signNewString(Map<String, String> postData, String key) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(6)) {
            return (String) runtimeDirector.invocationDispatch(6, null, new Object[]{postData, key});
        }
        List<String> sortList = new ArrayList<>(postData.keySet());
        Collections.sort(sortList);

        StringBuilder postParam = new StringBuilder();
        for (String k : sortList) {
            postParam.append(k).append("=").append(postData.get(k)).append("&");
        }

        // Builds the same string as signNew, for a map of String values; an empty map throws here
        // too.
        String reqStr = postParam.substring(0, postParam.length() - 1);
        return HMACUtils.sha256HMAC(reqStr, key);
    }

    public static String readByIs(InputStream is) throws IOException {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(9)) {
            return (String) runtimeDirector.invocationDispatch(9, null, new Object[]{is});
        }
        if (is == null) {
            return "";
        }
        // Uses the platform default charset, and readLine strips line terminators, so "a\nb" comes
        // back as "ab". Closing the reader also closes is, but only when reading ends without an
        // exception.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }

        reader.close();
        return sb.toString();
    }

    public static int getSoftBoardHeight(Activity activity) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(10)) {
            return (Integer) runtimeDirector.invocationDispatch(10, null, new Object[]{activity});
        }
        Rect r = new Rect();
        //get the whole view that appear to application
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

        //get screen height
        int screenHeight = ScreenUtils.getScreenHeight(activity);

        //calculate the softboard height
        int softboardHeight = screenHeight - r.height();

        // The gap between the ScreenUtils height and the visible frame counts as keyboard only
        // above 200 px. A height of 2000 with a visible 1900 returns 0, and with a visible 1200
        // returns 800.
        if (softboardHeight > 200) {
            return ScreenUtils.getScreenHeight(activity) - r.height();
        } else {
            return 0;
        }
    }

    public static boolean canSetOrientation(Context context) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(7)) {
            return (Boolean) runtimeDirector.invocationDispatch(7, null, new Object[]{context});
        }
        int apilevel = Build.VERSION.SDK_INT;
        // Only API level 26 combined with targetSdkVersion 27 or later returns false; every other
        // pairing allows setting orientation.
        if (apilevel == Build.VERSION_CODES.O && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O_MR1) {
            return false;
        }
        return true;
    }

    public static void changeButtonTextItalic(final View view) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(8)) {
            runtimeDirector.invocationDispatch(8, null, new Object[]{view});
            return;
        }
        try {
            // Walks the tree depth-first and gives each Button, including subclasses, the default
            // font family in italic, replacing any custom typeface. Each recursive call has its
            // own catch, so a failure under one child is logged and its siblings are still
            // processed.
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View _view = viewGroup.getChildAt(i);
                    changeButtonTextItalic(_view);

                }
            } else if (view instanceof Button) {
                Button btn = (Button) view;
                btn.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
            }
        } catch (Exception e) {
            // The view is formatted through %s, so its toString goes into the log message.
            LogUtils.e(StringUtils.safeFormat("Error occured when trying to changeButtonTextItalic for %s view", view), e);
        }
    }

    public static String getCountry(Context context) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(11)) {
            return (String) runtimeDirector.invocationDispatch(11, null, new Object[]{context});
        }
        // Returns the country of the configuration's primary locale, such as "US";
        // Locale.getCountry returns an empty string when the locale has none.
        return context.getResources().getConfiguration().locale.getCountry();
    }
}
