/*
 * Shows a content web view that was built elsewhere and is looked up by the name passed in the
 * launching intent, inside a full-screen, immersive activity. onCreate finishes at once when the
 * name, the holder or the view is missing, or when the view already has a parent. Otherwise it
 * attaches the view as content, applies orientation and display-cutout handling, and forwards an
 * optional global-layout listener carried as a binder extra. It then starts the keyboard height
 * provider after the view is attached and covers the window with a watermark. Back presses walk
 * the web history before an animated close, and keyboard changes flow from the provider through
 * onChange to the view's own listener while the activity is resumed.
 */
package com.landaRen.sdk.webview.framework.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torvinor.support.base.BaseLifeCyleActivity;
import com.torvinor.support.base.utils.WindowUtils;
import com.torvinor.support.basewebview.ObjectWrapperForBinder;
import com.torvinor.support.basewebview.h5log.WebviewH5Log;
import com.torvinor.support.basewebview.h5log.WebviewType;
import com.landaRen.sdk.WebViewModule;
import com.landaRen.sdk.webview.MiHoYoWebview;
import com.landaRen.sdk.webview.common.system.software.keyboard.KeyboardHeightProvider;
import com.landaRen.sdk.webview.common.system.software.keyboard.OnKeyboardChangedListener;
import com.landaRen.support.utils.LogUtils;
import com.landaRen.sdk.webview.common.view.ContentWebView;
import com.landaRen.sdk.webview.entity.GameFrame;
import com.landaRen.sdk.webview.framework.ContentWebViewHolder;
import com.landaRen.support.utils.StatusBarUtils;
import com.landaren.combo.framework.ComboInternal;
import com.landaren.combo.interf.IWaterMarkModuleInternal;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.util.HashMap;
import java.util.List;

import util.EmptyArgs;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * Implements OnKeyboardChangedListener so that onResume can register this activity as the keyboard
 * height provider's observer.
 */
public class WebActivity extends BaseLifeCyleActivity implements OnKeyboardChangedListener {

    /**
     * Shared by every instance. When it is non-null and isRedirect returns true for a method's
     * index, that method passes its arguments to invocationDispatch and skips its own body. Each
     * method of this class uses its own index, and each anonymous class has its own field checked
     * with index 0.
     */
    public static RuntimeDirector m__m;
    /**
     * Taken from the holder, not created here. It stays null if onCreate finishes early, and it is
     * reset to null when the view is already attached elsewhere.
     */
    public ContentWebView contentWebView;
    /**
     * Created in onCreate and started from a posted runnable. onResume sets its observer, onPause
     * clears it, and onDestroy closes it.
     */
    public KeyboardHeightProvider provider;
    /**
     * Defaults to true. When false, both back entry points return without going back or closing.
     */
    public boolean backEnabled = true;
    /**
     * Key read from the "webview_name" extra; used for the holder lookup and in the exception
     * report.
     */
    public String name;
    /**
     * Bound to the main looper so that setFrame can be called from any thread.
     */
    public Handler mainHandler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            runtimeDirector.invocationDispatch(0, this, new Object[]{savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowUtils.INSTANCE.onWindowCreate(getWindow());
        mainHandler = new Handler(getMainLooper());
        Intent intent = getIntent();
        // Each early finish returns before provider is created, so onDestroy relies on its null
        // checks for this path.
        if (null == intent || !intent.hasExtra("webview_name")) {
            finish();
            return;
        }
        name = intent.getStringExtra("webview_name");
        ContentWebViewHolder holder = MiHoYoWebview.get(name);
        if (holder != null) {
            contentWebView = holder.getContentWebView();
            // A parent means the view is still attached to another window. Reporting the error and
            // nulling the field before finish keeps onDestroy from destroying a view that is shown
            // elsewhere.
            if (contentWebView != null && contentWebView.getParent() != null) {
                HashMap params = new HashMap<>();
                params.put("error_msg", "contentWebView had be used");
                WebviewH5Log.INSTANCE.h5Report("webview_exception_in_webactivity_report", name, params, WebviewType.WEBVIEW_TYPE_ACTIVITY);
                contentWebView = null;
                finish();
                return;
            }
            if (contentWebView == null) {
                finish();
                return;
            }
            // Links the view back to this activity before it is set as content.
            contentWebView.setActivity(this);
        } else {
            finish();
            return;
        }
        Window specified = getWindow();
        StatusBarUtils.setTransparent(this);
        // Applies the full immersive flag set before the content is attached.
        hideSystemUI();
        setContentView(contentWebView);
        // The decor view is handed to the content view as the container for video display.
        contentWebView.setVideoShowParentView((ViewGroup) specified.getDecorView());
        // On API 28 and up, setSystemUiVisibility replaces the whole flag value, so only these two
        // layout flags remain until onWindowFocusChanged calls hideSystemUI again.
        if (Build.VERSION.SDK_INT >= 28) {
            specified.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            WindowManager.LayoutParams lp = specified.getAttributes();
            // SHORT_EDGES lets the window lay out into the cutout on the short screen edges.
            // prepareWindow reads this mode back, so this step must come first.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            specified.setAttributes(lp);
        }
        // The extra key is used exactly as spelled. LANDSCAPE maps to sensor landscape and
        // PORTRAIT to sensor portrait. Any other value leaves the orientation alone but still runs
        // prepareWindow; without the extra, prepareWindow is not called.
        if (intent.hasExtra("oritentation")) {
            String orientation = intent.getStringExtra("oritentation");
            if (TextUtils.equals(com.landaRen.sdk.webview.constants.Window.WinDirection.LANDSCAPE.get(), orientation)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else if (TextUtils.equals(com.landaRen.sdk.webview.constants.Window.WinDirection.PORTRAIT.get(), orientation)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
            prepareWindow(orientation);
        }
        Bundle extras = getIntent().getExtras();
        // A listener is added only when the binder is an ObjectWrapperForBinder whose data is an
        // OnGlobalLayoutListener; any other binder or data is ignored.
        if (extras != null) {
            IBinder binder = extras.getBinder("global_listener");
            if (binder instanceof ObjectWrapperForBinder) {
                Object data = ((ObjectWrapperForBinder) binder).getData();
                if (data instanceof ViewTreeObserver.OnGlobalLayoutListener) {
                    // The wrapper calls the passed listener on every global layout of the decor
                    // view, and nothing in this class removes it.
                    specified.getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        public static RuntimeDirector m__m;

                        @Override
                        public void onGlobalLayout() {
                            RuntimeDirector runtimeDirector = m__m;
                            if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                                runtimeDirector.invocationDispatch(0, this, EmptyArgs.ARRAY);
                                return;
                            }
                            // Forward to the listener handed over through the intent
                            ((ViewTreeObserver.OnGlobalLayoutListener) data).onGlobalLayout();
                        }
                    });
                }
            }
        }
        provider = new KeyboardHeightProvider(this);
        // Posting to the view delays start until the view is attached and the current main-thread
        // work is done.
        contentWebView.post(new Runnable() {
            public static RuntimeDirector m__m;

            @Override
            public void run() {
                RuntimeDirector runtimeDirector = m__m;
                if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                    runtimeDirector.invocationDispatch(0, this, EmptyArgs.ARRAY);
                    return;
                }
                provider.start();
            }
        });
        // The module can be null, in which case no watermark is applied; onDestroy removes the
        // watermark the same way.
        IWaterMarkModuleInternal module = ComboInternal.INSTANCE.waterMarkModuleInternal();
        Window window = getWindow();
        if (module != null && window != null) {
            module.coverWaterMark(window);
        }
    }

    /**
     * Sets up the window from the orientation extra. ColorDrawable(0) is fully transparent, and
     * FLAG_NOT_TOUCH_MODAL lets touches outside the window reach windows behind it. ADJUST_NOTHING
     * stops the window from resizing for the keyboard, whose height arrives through the provider
     * and onChange instead.
     */
    private void prepareWindow(String orientation) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(16)) {
            runtimeDirector.invocationDispatch(16, this, new Object[]{orientation});
            return;
        }
        LogUtils.d("Preparing window layout for web view dialog.");
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The current mode is read and written back unchanged. Because onCreate sets
            // SHORT_EDGES first on API 28 and up, the branch below effectively depends only on the
            // portrait check.
            int screenValue = getWindow().getAttributes().layoutInDisplayCutoutMode;
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.layoutInDisplayCutoutMode = screenValue;
            getWindow().setAttributes(localLayoutParams);
            if (screenValue == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    && TextUtils.equals(com.landaRen.sdk.webview.constants.Window.WinDirection.PORTRAIT.get(), orientation)) {
                // Installed only for portrait with SHORT_EDGES. For example, a cutout with two
                // bounding rects calls adaptNorrelor twice with the same cutout. The insets are
                // returned unchanged, so normal inset handling continues.
                getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                    public static RuntimeDirector m__m;

                    @Override
                    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
                        RuntimeDirector runtimeDirector = m__m;
                        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                            return (WindowInsets) runtimeDirector.invocationDispatch(0, this, new Object[]{view, insets});
                        }
                        DisplayCutout cutout = insets.getDisplayCutout();
                        // A null cutout means the insets for this window report no display cutout.
                        if (cutout == null) {
                            LogUtils.e("cutout==null, is not notch screen");
                        } else {
                            List<Rect> rects = cutout.getBoundingRects();
                            if (rects == null || rects.size() == 0) {
                                LogUtils.d("不支持刘海");
                            } else {
                                // 支持刘海
                                for (Rect rect : rects) {
                                    if (contentWebView != null) {
                                        contentWebView.adaptNorrelor(cutout);
                                    }
                                }
                            }
                        }
                        return insets;
                    }
                });
            }
        }
    }

    /**
     * Goes back through the web history first; for example, after A then B, the first back returns
     * to A and the next one closes. At the root it plays the close animation and then calls the
     * base onBackPressed, which finishes the activity.
     */
    @Override
    public void onBackPressed() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(13)) {
            runtimeDirector.invocationDispatch(13, this, EmptyArgs.ARRAY);
            return;
        }
        if (!backEnabled) {
            // 禁用后退事件
            return;
        }
        if (contentWebView != null && contentWebView.getWebView().canGoBack()) {
            contentWebView.getWebView().goBack();
        } else {
            // finish
            if (!isFinishing()) {
                contentWebView.closeAfterAnimation(new Function0<Unit>() {
                    public static RuntimeDirector m__m;

                    @Override
                    public Unit invoke() {
                        RuntimeDirector runtimeDirector = m__m;
                        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                            return (Unit) runtimeDirector.invocationDispatch(0, this, EmptyArgs.ARRAY);
                        }
                        WebActivity.super.onBackPressed();
                        return Unit.INSTANCE;
                    }
                });
            }
        }
    }

    /**
     * Applies the same rules as onBackPressed for the back-invoked callback path, and also ends
     * through the base onBackPressed once the close animation is done.
     */
    @Override
    public void onBackInvoked() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(14)) {
            runtimeDirector.invocationDispatch(14, this, EmptyArgs.ARRAY);
            return;
        }
        if (!backEnabled) {
            return;
        }
        if (contentWebView != null && contentWebView.getWebView().canGoBack()) {
            contentWebView.getWebView().goBack();
        } else {
            // finish
            if (!isFinishing() && !isFinishing()) {
                contentWebView.closeAfterAnimation(new Function0<Unit>() {
                    public static RuntimeDirector m__m;

                    @Override
                    public Unit invoke() {
                        RuntimeDirector runtimeDirector = m__m;
                        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                            return (Unit) runtimeDirector.invocationDispatch(0, this, EmptyArgs.ARRAY);
                        }
                        WebActivity.super.onBackPressed();
                        return Unit.INSTANCE;
                    }
                });
            }
        }
    }

    /**
     * The null checks cover the early-finish paths in onCreate, where the view or provider was
     * never set. The watermark is removed here to mirror its setup in onCreate.
     */
    @Override
    public void onDestroy() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            runtimeDirector.invocationDispatch(1, this, EmptyArgs.ARRAY);
            return;
        }
        super.onDestroy();
        if (contentWebView != null) {
            contentWebView.destroy();
        }
        if (provider != null) {
            provider.close();
        }
        IWaterMarkModuleInternal module = ComboInternal.INSTANCE.waterMarkModuleInternal();
        Window window = getWindow();
        if (module != null && window != null) {
            module.removeWaterMark(window);
        }
    }

    /**
     * Clearing the observer stops onChange from being called while paused; onResume registers it
     * again.
     */
    @Override
    public void onPause() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            runtimeDirector.invocationDispatch(2, this, EmptyArgs.ARRAY);
            return;
        }
        super.onPause();
        if (provider != null) {
            provider.setKeyboardHeightObserver(null);
        }
    }

    @Override
    public void onResume() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            runtimeDirector.invocationDispatch(3, this, EmptyArgs.ARRAY);
            return;
        }
        super.onResume();
        if (provider != null) {
            provider.setKeyboardHeightObserver(this);
        }
    }

    /**
     * When the view's animation is enabled, there is no enter animation and the system fade-out is
     * used for exit. Otherwise the base class picks the transition.
     */
    @Override
    public void onExitAnim() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(4)) {
            runtimeDirector.invocationDispatch(4, this, EmptyArgs.ARRAY);
            return;
        }
        if (contentWebView != null && contentWebView.webviewAnimationEnable()) {
            overridePendingTransition(0, android.R.anim.fade_out);
        } else {
            super.onExitAnim();
        }
    }

    /**
     * Can be changed at any time; it takes effect on the next back press or back-invoked call.
     */
    public void setBackEnabled(boolean enabled) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(5)) {
            runtimeDirector.invocationDispatch(5, this, new Object[]{enabled});
            return;
        }
        backEnabled = enabled;
    }

    @Override
    public boolean dispatchGenericMotionEvent(@NonNull MotionEvent ev) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(11)) {
            return (Boolean) runtimeDirector.invocationDispatch(11, this, new Object[]{ev});
        }
        // The bitwise AND requires all bits of SOURCE_CLASS_JOYSTICK. When the combo flag is off,
        // returning true marks stick motion as handled, so the web view never receives it.
        if ((ev.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) == InputDevice.SOURCE_CLASS_JOYSTICK && !WebViewModule.INSTANCE.getJoyPadComboEnable()) {
            return true;
        }
        return super.dispatchGenericMotionEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(10)) {
            return (Boolean) runtimeDirector.invocationDispatch(10, this, new Object[]{event});
        }
        // Gamepad keys are swallowed here when the combo flag is off, so with the flag off they
        // reach neither the web view nor onKeyUp.
        if ((event.getSource() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD
                && !WebViewModule.INSTANCE.getJoyPadComboEnable()) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(12)) {
            return (Boolean) runtimeDirector.invocationDispatch(12, this, new Object[]{keyCode, event});
        }
        // Gamepad key-ups are consumed whatever the combo flag is, so the base class's key-up
        // handling never runs for them.
        if ((event.getSource() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(15)) {
            runtimeDirector.invocationDispatch(15, this, new Object[]{hasFocus});
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        // With the combo flag on, focus moves to the inner web view whenever the window regains
        // focus, so gamepad input goes to it. The immersive flags are applied again on every focus
        // change.
        if (hasFocus && WebViewModule.INSTANCE.getJoyPadComboEnable()) {
            contentWebView.getWebView().requestFocus();
        }
        hideSystemUI();
    }

    private void hideSystemUI() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(6)) {
            runtimeDirector.invocationDispatch(6, this, EmptyArgs.ARRAY);
            return;
        }
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // IMMERSIVE_STICKY lets a swipe show the bars only for a short time before they hide
        // again, without clearing these flags.
        uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * Unlike the back paths, this ignores backEnabled and the web history: it always plays the
     * close animation and then finishes.
     */
    public void close() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(9)) {
            runtimeDirector.invocationDispatch(9, this, EmptyArgs.ARRAY);
            return;
        }
        contentWebView.closeAfterAnimation(new Function0<Unit>() {
            public static RuntimeDirector m__m;

            @Override
            public Unit invoke() {
                RuntimeDirector runtimeDirector = m__m;
                if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                    return (Unit) runtimeDirector.invocationDispatch(0, this, EmptyArgs.ARRAY);
                }
                finish();
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Finishes immediately, without close()'s animation; onExitAnim still chooses the window
     * transition.
     */
    public void hide() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(7)) {
            runtimeDirector.invocationDispatch(7, this, EmptyArgs.ARRAY);
            return;
        }
        finish();
    }

    public void setFrame(final GameFrame gameFrame) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(8)) {
            runtimeDirector.invocationDispatch(8, this, new Object[]{gameFrame});
            return;
        }
        // Posting to the main handler makes the method usable from any thread, because view
        // properties must change on the main thread. A null frame is ignored. For example, a frame
        // of x=100, y=50, width 800 and height 600 moves the view to (100, 50) and sizes it to 800
        // by 600.
        mainHandler.post(new Runnable() {
            public static RuntimeDirector m__m;

            @Override
            public void run() {
                RuntimeDirector runtimeDirector = m__m;
                if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                    runtimeDirector.invocationDispatch(0, this, EmptyArgs.ARRAY);
                    return;
                }
                if (gameFrame != null) {
                    contentWebView.setX(gameFrame.getX());
                    contentWebView.setY(gameFrame.getY());
                    ViewGroup.LayoutParams params = contentWebView.getLayoutParams();
                    params.width = gameFrame.getWidth();
                    params.height = gameFrame.getHeight();
                    contentWebView.setLayoutParams(params);
                }
            }
        });
    }

    @Override
    public void onChange(boolean visible, int height, int orientation, int navigationHeight) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(17)) {
            runtimeDirector.invocationDispatch(17, this, new Object[]{visible, height, orientation, navigationHeight});
            return;
        }
        // Forwards the four values unchanged to the content view's listener. This runs only while
        // the activity is registered as the provider's observer, between onResume and onPause.
        contentWebView.getKeyboardChangedListener().onChange(visible, height, orientation, navigationHeight);
    }
}
