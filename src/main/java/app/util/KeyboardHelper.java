/*
 * Detects the soft keyboard opening and closing on an Activity by watching the height of the decor
 * view's visible display frame on every global layout, and shows or hides the keyboard through
 * InputMethodManager. The constructor registers the layout listener, which compares each new
 * height with lastHeight and passes the difference to keyboardListener. attachKeyboardListener
 * builds a helper and sets its listener in one call. Each method checks the RuntimeDirector in
 * m__m first and hands the call to it when redirected.
 */
package app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import app.log.SoraLog;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import util.EmptyArgs;

public class KeyboardHelper {
    public static RuntimeDirector m__m;
    /**
     * Last visible frame height in pixels. 0 means no layout has been seen yet, so the first pass
     * only records a baseline.
     */
    public int lastHeight;
    /**
     * May be null; the layout callback checks it before each notification and still updates
     * lastHeight.
     */
    public KeyboardHelper.KeyboardListener keyboardListener;
    public View decorView;

    public KeyboardHelper(Activity context) {
        this.decorView = context.getWindow().getDecorView();
        // Registration happens in the constructor, so layouts that run before setKeyboardListener
        // update lastHeight without notifying anyone.
        this.decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static RuntimeDirector m__m;

            @Override
            public void onGlobalLayout() {
                RuntimeDirector director = m__m;
                if (director != null && director.isRedirect("", 0)) {
                    director.invocationDispatch("", 0, this, EmptyArgs.INSTANCE);
                } else {
                    Rect r = new Rect();
                    // The visible display frame leaves out the area covered by the keyboard, so
                    // its height drops when the keyboard opens.
                    KeyboardHelper.this.decorView.getWindowVisibleDisplayFrame(r);
                    int height = r.height();
                    if (KeyboardHelper.this.lastHeight == 0) {
                        KeyboardHelper.this.lastHeight = height;
                    } else {
                        SoraLog logger = SoraLog.INSTANCE;
                        // Both heights are joined with no separator, so 1920 and 1200 log as
                        // 19201200.
                        String message = "" + KeyboardHelper.this.lastHeight + "" + height;
                        logger.debug(message);
                        if (KeyboardHelper.this.lastHeight != height) {
                            // A shrinking visible frame means the keyboard came up
                            if (height < KeyboardHelper.this.lastHeight) {
                                if (KeyboardHelper.this.keyboardListener != null) {
                                    // Example: lastHeight 1920 and height 1200 call
                                    // keyBoardShow(720).
                                    KeyboardHelper.this.keyboardListener.keyBoardShow(KeyboardHelper.this.lastHeight - height);
                                }

                                // lastHeight moves to the new height after notifying, so the next
                                // layout compares against this frame.
                                KeyboardHelper.this.lastHeight = height;
                            } else {
                                if (KeyboardHelper.this.keyboardListener != null) {
                                    // Example: going from 1200 back to 1920 calls
                                    // keyBoardHide(720); in this branch height exceeds lastHeight,
                                    // so the delta is positive.
                                    KeyboardHelper.this.keyboardListener.keyBoardHide(height - KeyboardHelper.this.lastHeight);
                                }

                                KeyboardHelper.this.lastHeight = height;
                            }

                        }
                    }
                }
            }
        });
    }

    public static void attachKeyboardListener(Activity context, KeyboardHelper.KeyboardListener listener) {
        RuntimeDirector director = m__m;
        if (director != null && director.isRedirect("", 1)) {
            director.invocationDispatch("", 1, (Object)null, new Object[]{context, listener});
        } else {
            // The helper isn't returned; it stays reachable through its layout listener, which
            // holds KeyboardHelper.this and is registered on the decor view's tree observer.
            KeyboardHelper helper = new KeyboardHelper(context);
            helper.setKeyboardListener(listener);
        }
    }

    public static void hideKeyboard(Activity activity, View view) {
        RuntimeDirector director = m__m;
        if (director != null && director.isRedirect("", 2)) {
            director.invocationDispatch("", 2, (Object)null, new Object[]{activity, view});
        } else {
            // A null service result skips the call instead of throwing.
            InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService("");
            if (inputMethodManager != null) {
                // Flag 0 hides the keyboard whether it was shown implicitly or explicitly.
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }

    }

    public static void showKeyboard(Activity activity, View view) {
        RuntimeDirector director = m__m;
        if (director != null && director.isRedirect("", 3)) {
            director.invocationDispatch("", 3, (Object)null, new Object[]{activity, view});
        } else {
            InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService("");
            if (inputMethodManager != null) {
                // Flag 1 is SHOW_IMPLICIT; the view generally needs focus for the request to take
                // effect.
                inputMethodManager.showSoftInput(view, 1);
            }
        }

    }

    public final void setKeyboardListener(KeyboardHelper.KeyboardListener listener) {
        RuntimeDirector director = m__m;
        if (director != null && director.isRedirect("", 0)) {
            director.invocationDispatch("", 0, this, new Object[]{listener});
        } else {
            // Replaces any earlier listener. Null stops notifications while height tracking goes
            // on.
            this.keyboardListener = listener;
        }
    }

    public interface KeyboardListener {
        void keyBoardShow(int heightDelta);

        void keyBoardHide(int heightDelta);
    }
}
