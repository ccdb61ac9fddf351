/*
 * Builds, in code, a full-size overlay with a white rounded card at the bottom, followed by a
 * separate cancel button. The card holds a title and camera and photos rows split by a divider.
 * Every size comes from getPx, which scales a value on a 750-unit design width to the screen's
 * shorter side. Tapping camera, photos or cancel calls the matching listener method, if a listener
 * is set at that moment, and then sets the whole view to GONE; nothing here makes it visible
 * again. Each method hands off to the static RuntimeDirector's invocationDispatch with its own
 * index when that director reports the index as redirected.
 */
package com.torvinor.support.basewebview;

import util.EmptyArgs;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public class FileChooserView extends RelativeLayout {
    public static RuntimeDirector m__m;
    /**
     * Read at each tap rather than captured, so a listener set or replaced after construction
     * takes effect; if it stays null, taps only hide the view.
     */
    public FileChooserClickListener listener;

    /**
     * One callback per tap target; each is called before the view hides itself.
     */
    public interface FileChooserClickListener {
        void onCameraClick();

        void onCancelClick();

        void onPhotosClick();
    }

    public FileChooserView(Context context) {
        super(context);
        init();
    }

    // Scales a size given for a 750px-wide design to the screen's shorter side.
    private int getPx(int px) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector == null || !runtimeDirector.isRedirect(7)) {
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            // getRealMetrics gives the full display size, without subtracting system bars.
            display.getRealMetrics(metrics);
            // Taking the min makes the scale the same in portrait and landscape. On a 1080x2340
            // display, getPx(720) is 720 / 750 * 1080 = 1036.8, which the cast truncates to 1036,
            // and getPx(20) is 28.8, truncated to 28. The display is queried again on every call.
            return (int) (px / 750.0f * Math.min(metrics.widthPixels, metrics.heightPixels));
        }
        return ((Integer) runtimeDirector.invocationDispatch(7, this, new Object[]{Integer.valueOf(px)})).intValue();
    }

    private void init() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector == null || !runtimeDirector.isRedirect(0)) {
            Context context = getContext();
            setBackgroundColor(16777215);
            // MATCH_PARENT in both directions makes the overlay fill its parent, so the card's
            // ALIGN_PARENT_BOTTOM rule puts it at the bottom of that area.
            setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LinearLayout linearLayout = new LinearLayout(context);
            // 720 of the 750 design width leaves 15 on each side. The rules pin the sheet to the
            // bottom and centre it horizontally.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getPx(720), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // Lifts the whole sheet, and with it the cancel button at its foot, 20 design units
            // off the bottom edge.
            layoutParams.bottomMargin = getPx(20);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            // Added in this order so the card sits above the cancel button in the vertical stack.
            linearLayout.addView(createTopLayout(context));
            linearLayout.addView(createBottomLayout(context));
            addView(linearLayout);
            return;
        }
        runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY);
    }

    private LinearLayout createTopLayout(Context context) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector == null || !runtimeDirector.isRedirect(1)) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(getPx(14));
            drawable.setColor(-1);
            LinearLayout linearLayout = new LinearLayout(context);
            // The height is fixed rather than wrapped. After the 43-unit top padding and the rows
            // below it (10 margin + 124 camera + 1 divider + 128 photos = 263), 28 units are left
            // for the title, so resizing any row means adjusting this height too.
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(getPx(720), getPx(334)));
            linearLayout.setBackground(drawable);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            // There is no right or bottom padding, so the MATCH_PARENT rows and the divider run to
            // the card's right edge.
            linearLayout.setPadding(getPx(39), getPx(43), 0, 0);
            linearLayout.addView(createTitle(context));
            RelativeLayout cameraLayout = createChooseCameraLayout(context);
            linearLayout.addView(cameraLayout);
            linearLayout.addView(createDivider(context));
            RelativeLayout photosLayout = createChoosePhotosLayout(context);
            linearLayout.addView(photosLayout);
            // Listeners are attached to the whole row, so a tap on the icon, the label or the
            // space around them all count.
            cameraLayout.setOnClickListener(new View.OnClickListener() {
                public static RuntimeDirector m__m;

                @Override
                public void onClick(View v) {
                    RuntimeDirector runtimeDirector = m__m;
                    if (runtimeDirector == null || !runtimeDirector.isRedirect(0)) {
                        // The listener is called first, while the view is still visible, and only
                        // then is the view hidden.
                        if (FileChooserView.this.listener != null) {
                            FileChooserView.this.listener.onCameraClick();
                        }
                        FileChooserView.this.setVisibility(View.GONE);
                        return;
                    }
                    runtimeDirector.invocationDispatch(0, this, new Object[]{v});
                }
            });
            photosLayout.setOnClickListener(new View.OnClickListener() {
                public static RuntimeDirector m__m;

                @Override
                public void onClick(View v) {
                    RuntimeDirector runtimeDirector = m__m;
                    if (runtimeDirector == null || !runtimeDirector.isRedirect(0)) {
                        if (FileChooserView.this.listener != null) {
                            FileChooserView.this.listener.onPhotosClick();
                        }
                        // The view is hidden even when no listener is set.
                        FileChooserView.this.setVisibility(View.GONE);
                        return;
                    }
                    runtimeDirector.invocationDispatch(0, this, new Object[]{v});
                }
            });
            return linearLayout;
        }
        return (LinearLayout) runtimeDirector.invocationDispatch(1, this, new Object[]{context});
    }

    /**
     * Despite its name, this returns a single Button rather than a layout; its 20-unit top margin
     * is the gap between the card and the button.
     */
    private Button createBottomLayout(Context context) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector == null || !runtimeDirector.isRedirect(2)) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(getPx(14));
            drawable.setColor(-1);
            Button button = new Button(context);
            button.setBackground(drawable);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getPx(720), getPx(88));
            layoutParams.topMargin = getPx(20);
            button.setLayoutParams(layoutParams);
            button.setText(Tools.getString("choose_file_upload_cancel"));
            // The size is in pixels, already scaled by getPx.
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(32));
            button.setTextColor(-16727041);
            // Set after the background, so it overrides any padding the background applied, and
            // the label uses the full 720 by 88 area.
            button.setPadding(0, 0, 0, 0);
            button.setOnClickListener(new View.OnClickListener() {
                public static RuntimeDirector m__m;

                @Override
                public void onClick(View v) {
                    RuntimeDirector runtimeDirector = m__m;
                    if (runtimeDirector == null || !runtimeDirector.isRedirect(0)) {
                        if (FileChooserView.this.listener != null) {
                            FileChooserView.this.listener.onCancelClick();
                        }
                        FileChooserView.this.setVisibility(View.GONE);
                        return;
                    }
                    runtimeDirector.invocationDispatch(0, this, new Object[]{v});
                }
            });
            return button;
        }
        return (Button) runtimeDirector.invocationDispatch(2, this, new Object[]{context});
    }

    private RelativeLayout createChooseCameraLayout(Context context) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector == null || !runtimeDirector.isRedirect(3)) {
            RelativeLayout layout = new RelativeLayout(context);
            // The 10-unit top margin spaces this row below the title; the photos row has no margin
            // and is 4 units taller, at 128.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPx(124));
            layoutParams.topMargin = getPx(10);
            layout.setLayoutParams(layoutParams);
            ImageView leftImage = new ImageView(context);
            leftImage.setImageResource(R.drawable.camera_chooser);
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(getPx(54), getPx(54));
            iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
            leftImage.setLayoutParams(iconParams);
            // Ids 100 and 101 only need to differ from the other children of the same row, since
            // RIGHT_OF is resolved among that row's own children.
            leftImage.setId(100);
            // FIT_XY stretches the drawable to exactly 54 by 54 design units, ignoring its aspect
            // ratio.
            leftImage.setScaleType(ImageView.ScaleType.FIT_XY);
            layout.addView(leftImage);
            TextView textView = new TextView(context);
            textView.setText(Tools.getString("choose_file_upload_camera"));
            textView.setTextColor(-13421773);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(28));
            RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The label sits RIGHT_OF the icon with id 100 and is centred vertically.
            labelParams.addRule(RelativeLayout.RIGHT_OF, 100);
            labelParams.addRule(RelativeLayout.CENTER_VERTICAL);
            // The gap between icon and label, in design units like every other size here.
            labelParams.leftMargin = getPx(28);
            textView.setLayoutParams(labelParams);
            layout.addView(textView);
            return layout;
        }
        return (RelativeLayout) runtimeDirector.invocationDispatch(3, this, new Object[]{context});
    }

    private View createDivider(Context context) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector == null || !runtimeDirector.isRedirect(4)) {
            View view = new View(context);
            view.setBackgroundColor(-657931);
            // getPx(1) truncates to 0 when the shorter side is under 750px (720 gives 0.96, which
            // becomes 0). The height is kept at 1px or more so the divider is still drawn.
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, getPx(1))));
            return view;
        }
        return (View) runtimeDirector.invocationDispatch(4, this, new Object[]{context});
    }

    private RelativeLayout createChoosePhotosLayout(Context context) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector == null || !runtimeDirector.isRedirect(5)) {
            RelativeLayout layout = new RelativeLayout(context);
            layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPx(128)));
            ImageView leftImage = new ImageView(context);
            leftImage.setImageResource(R.drawable.photos_chooser);
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(getPx(54), getPx(54));
            iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
            leftImage.setLayoutParams(iconParams);
            leftImage.setScaleType(ImageView.ScaleType.FIT_XY);
            // Must match the RIGHT_OF anchor below; if one changes without the other, the label
            // loses its anchor and sits at the row's left, over the icon.
            leftImage.setId(101);
            layout.addView(leftImage);
            TextView textView = new TextView(context);
            textView.setText(Tools.getString("choose_file_upload_photos"));
            textView.setTextColor(-13421773);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(28));
            RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            labelParams.addRule(RelativeLayout.RIGHT_OF, 101);
            labelParams.addRule(RelativeLayout.CENTER_VERTICAL);
            labelParams.leftMargin = getPx(28);
            textView.setLayoutParams(labelParams);
            layout.addView(textView);
            return layout;
        }
        return (RelativeLayout) runtimeDirector.invocationDispatch(5, this, new Object[]{context});
    }

    private TextView createTitle(Context context) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector == null || !runtimeDirector.isRedirect(6)) {
            TextView title = new TextView(context);
            title.setText(Tools.getString("choose_file_upload_way"));
            title.setTextColor(-10066330);
            // Text sizes here and in the rows are pixels from getPx(28), so they scale with the
            // screen rather than with the user's font size setting.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(28));
            title.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return title;
        }
        return (TextView) runtimeDirector.invocationDispatch(6, this, new Object[]{context});
    }

    public void setFileChooserClickListener(FileChooserClickListener listener) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector == null || !runtimeDirector.isRedirect(8)) {
            // Replaces any earlier listener; passing null leaves taps hiding the view with no
            // callback. The field is public, so it can also be assigned directly.
            this.listener = listener;
        } else {
            runtimeDirector.invocationDispatch(8, this, new Object[]{listener});
        }
    }
}
