package exception.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.devtools.ui.ActionToolbar;

import com.landaren.wolf.ui.KernelView;

import wolf.ui.UiUtils;

/**
 * A page of the developer tool: an action bar with the page title and a back button on top, the
 * page's own layout (if it names one) or views below it.
 */
public abstract class BaseLogPage extends FrameLayout implements KernelView {
    public static final int INVALID_RES_ID = -1;
    /** Height of the action bar; page content starts below it. */
    public static final int ACTION_BAR_HEIGHT = UiUtils.INSTANCE.dpToPx(50f);

    protected final ActionToolbar actionBar;
    private String title = "";
    private KernelView.OnBackListener eventListener;

    public BaseLogPage(Context context) {
        super(context);
        int layoutResId = getLayoutResId();
        if (layoutResId != INVALID_RES_ID) {
            LayoutInflater.from(context).inflate(layoutResId, this, true);
        }
        actionBar = new ActionToolbar(context);
        actionBar.setActionListener(() -> {
            if (eventListener != null) {
                eventListener.onBack();
            }
        });
        addView(actionBar);
    }

    public abstract int getLayoutResId();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        actionBar.setTitle(title);
    }

    public void showMessage(String message) {
        UiUtils.INSTANCE.showToast(getContext(), message);
    }

    @Override
    public KernelView.OnBackListener getEventListener() {
        return eventListener;
    }

    @Override
    public void setEventListener(KernelView.OnBackListener listener) {
        eventListener = listener;
    }

    @Override
    public void setEntryParams(Object params) {
    }
}
