package exception.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.devtools.ui.ActionToolbar;

import com.landaren.wolf.ui.KernelView;

import devtools.R;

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
    private TextView emptyView;

    public BaseLogPage(Context context) {
        super(context);
        setBackgroundResource(R.color.wolf_white);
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

    /** Shows the "no records" line below the action bar (a list page with nothing to list). */
    public void showEmpty() {
        if (emptyView == null) {
            emptyView = new TextView(getContext());
            emptyView.setText(R.string.wolf_empty_tips);
            emptyView.setGravity(Gravity.CENTER);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.topMargin = ACTION_BAR_HEIGHT;
            addView(emptyView, params);
        }
        emptyView.setVisibility(View.VISIBLE);
        emptyView.bringToFront();
    }

    public void hideEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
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
