// Stand-in for androidx.appcompat:appcompat (its AAR's resources don't link with aapt 1 against framework-res API 29): only what the app calls.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/** A dialog with a title and a single-choice list, built by its Builder. */
public class AlertDialog extends AppCompatDialog {
    private final Builder builder;

    protected AlertDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        if (builder.title != null) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setPadding(pad, pad, pad, pad);
            root.addView(title);
        }
        if (builder.items != null) {
            ListView list = new ListView(context);
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, builder.items));
            if (builder.checkedItem >= 0) list.setItemChecked(builder.checkedItem, true);
            list.setOnItemClickListener((parent, view, position, id) -> {
                if (builder.itemListener != null) builder.itemListener.onClick(this, position);
            });
            root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(root);
        // In this stub the builder's value is applied when the dialog is first created, so a
        // setCancelable call on the dialog between create() and its first show is overwritten;
        // androidx applies it in create().
        setCancelable(builder.cancelable);
    }

    public static class Builder {
        private final Context context;
        CharSequence title;
        CharSequence[] items;
        int checkedItem = -1;
        DialogInterface.OnClickListener itemListener;
        boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.checkedItem = checkedItem;
            this.itemListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AlertDialog create() {
            return new AlertDialog(context, this);
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
