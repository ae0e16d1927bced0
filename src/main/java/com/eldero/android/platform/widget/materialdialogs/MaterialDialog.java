/*
 * Builds a dialog's whole view tree in code from options gathered by a fluent builder, then routes
 * list and button clicks back to the caller's callbacks. The builder setters only store values,
 * and resource ids are resolved at once through the builder's context. build() passes the builder
 * to the dialog constructor, which lays the views out a single time. The dialog keeps that same
 * builder object. Values such as the callbacks and autoDismiss are therefore read from it again
 * each time a click happens, not copied when the dialog is built.
 */
package com.eldero.android.platform.widget.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A plain dialog with an optional title, content text, progress spinner, item list, custom view
 * and up to three buttons, configured through {@link Builder}.
 */
public class MaterialDialog extends Dialog implements View.OnClickListener {

    /** Receives the button clicks; override the ones needed. */
    public static abstract class ButtonCallback {
        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }

        public void onNeutral(MaterialDialog dialog) {
        }
    }

    /** Called when a list item is clicked. */
    public interface ListCallback {
        /**
         * which indexes into the builder's items and text is items[which]; the dialog never calls
         * this while a single-choice callback is set.
         */
        void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    /** Called with the checked item when the positive button is clicked. */
    public interface ListCallbackSingleChoice {
        /**
         * When the dialog calls this from the positive button, itemView is always null, and it is
         * not called at all if no row is checked.
         */
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    /**
     * Each setter stores one value and returns the builder for chaining; the resource-id overloads
     * resolve the id through the context at call time, not at build time.
     */
    public static class Builder {
        final Context context;
        Theme theme = Theme.LIGHT;
        CharSequence title;
        int titleColor = Color.BLACK;
        CharSequence content;
        int contentColor = Color.DKGRAY;
        CharSequence[] items;
        ListCallback listCallback;
        ListCallbackSingleChoice singleChoiceCallback;
        /**
         * -1 means no preselected row; buildView also ignores any index outside the items array.
         */
        int selectedIndex = -1;
        /**
         * A null label means that button is never created, and its field in the dialog stays null.
         */
        CharSequence positiveText, negativeText, neutralText;
        int positiveColor = Color.BLACK, negativeColor = Color.BLACK, neutralColor = Color.BLACK;
        Typeface titleFont, contentFont;
        ButtonCallback callback;
        boolean progress;
        boolean cancelable = true;
        boolean autoDismiss = true;
        boolean forceStacking;
        View customView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder theme(Theme theme) {
            this.theme = theme;
            return this;
        }

        public Builder theme(DialogTheme theme) {
            return theme(theme.toTheme());
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder titleColorRes(int colorRes) {
            // The colour is looked up once, here; a later theme or configuration change does not
            // alter the stored int.
            this.titleColor = context.getResources().getColor(colorRes);
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder contentColor(int color) {
            this.contentColor = color;
            return this;
        }

        public Builder items(CharSequence... items) {
            this.items = items;
            return this;
        }

        public Builder items(int itemsRes) {
            return items(context.getResources().getTextArray(itemsRes));
        }

        public Builder itemsCallback(ListCallback callback) {
            this.listCallback = callback;
            return this;
        }

        /**
         * Setting this switches the list to radio rows: item clicks then only check a row, and the
         * choice reaches the callback on the positive button.
         */
        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            this.singleChoiceCallback = callback;
            return this;
        }

        public Builder positiveText(int textRes) {
            this.positiveText = context.getText(textRes);
            return this;
        }

        public Builder negativeText(int textRes) {
            this.negativeText = context.getText(textRes);
            return this;
        }

        public Builder neutralText(CharSequence text) {
            this.neutralText = text;
            return this;
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder positiveColorRes(int colorRes) {
            return positiveColor(context.getResources().getColor(colorRes));
        }

        public Builder neutralColor(int color) {
            this.neutralColor = color;
            return this;
        }

        /** Colour of all three buttons. */
        public Builder buttonColor(int color) {
            this.positiveColor = color;
            this.negativeColor = color;
            this.neutralColor = color;
            return this;
        }

        public Builder typeface(Typeface titleFont, Typeface contentFont) {
            this.titleFont = titleFont;
            this.contentFont = contentFont;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        /** Shows a spinner; the dialog has no determinate progress, so max is not used. */
        public Builder progress(boolean indeterminate, int max) {
            this.progress = true;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** When false, button and item clicks leave the dialog open; the callbacks dismiss it. */
        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        /** Puts the buttons under each other instead of in one row. */
        public Builder forceStacking(boolean stacked) {
            this.forceStacking = stacked;
            return this;
        }

        public Builder customView(View view, boolean wrapInScrollView) {
            this.customView = view;
            return this;
        }

        /**
         * Every call makes a new dialog from this same builder, so dialogs built from it share one
         * set of values and callbacks.
         */
        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }

    /**
     * Shared with the builder, not copied; click handling reads the callbacks and autoDismiss from
     * it at click time.
     */
    final Builder builder;
    /**
     * Stays null when no items were given.
     */
    ListView listView;
    /**
     * Each stays null when its label was null, see button().
     */
    Button positiveButton, negativeButton, neutralButton;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(builder.cancelable);
        setContentView(buildView());
    }

    /**
     * Stacks the sections top to bottom (title, spinner and content row, list, custom view,
     * buttons) and skips each one whose option was not set.
     */
    private View buildView() {
        Context context = builder.context;
        // Example: at density 1.5, dp(20) is 30 px of padding on the left, top and right.
        int pad = dp(20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, dp(8));
        if (builder.title != null) {
            TextView title = text(builder.title, 18, builder.titleColor, builder.titleFont);
            title.setPadding(0, 0, 0, dp(12));
            root.addView(title);
        }
        // The spinner and the text share one horizontal row so that the spinner sits to the left
        // of the text.
        if (builder.progress || builder.content != null) {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(android.view.Gravity.CENTER_VERTICAL);
            if (builder.progress) {
                ProgressBar bar = new ProgressBar(context);
                bar.setIndeterminate(true);
                row.addView(bar, new LinearLayout.LayoutParams(dp(40), dp(40)));
            }
            if (builder.content != null) {
                TextView content = text(builder.content, 16, builder.contentColor, builder.contentFont);
                // The left gap is only needed to separate the text from a spinner.
                content.setPadding(builder.progress ? pad : 0, 0, 0, 0);
                row.addView(content);
            }
            root.addView(row);
        }
        if (builder.items != null) {
            listView = new ListView(context);
            boolean single = builder.singleChoiceCallback != null;
            listView.setAdapter(new ArrayAdapter<CharSequence>(context, single
                    ? android.R.layout.simple_list_item_single_choice
                    : android.R.layout.simple_list_item_1, builder.items));
            if (single) {
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                // The bounds check means -1, or an index past the end, leaves no row checked.
                if (builder.selectedIndex >= 0 && builder.selectedIndex < builder.items.length) {
                    listView.setItemChecked(builder.selectedIndex, true);
                }
            }
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onItemClicked(view, position);
                }
            });
            // Height 0 with weight 1 gives the list the height left over; if a custom view is also
            // present, the two split that space equally.
            root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        if (builder.customView != null) {
            // addView rejects a view that already has a parent, so the view is first detached; for
            // example, a second build() from the same builder moves it out of the first dialog.
            if (builder.customView.getParent() != null) {
                ((ViewGroup) builder.customView.getParent()).removeView(builder.customView);
            }
            root.addView(builder.customView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(builder.forceStacking ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        buttons.setGravity(android.view.Gravity.END);
        // The buttons are added neutral, negative, positive, and gravity END pushes them right, so
        // the positive button ends up rightmost in a row, or last when the buttons are stacked.
        neutralButton = button(buttons, builder.neutralText, builder.neutralColor);
        negativeButton = button(buttons, builder.negativeText, builder.negativeColor);
        positiveButton = button(buttons, builder.positiveText, builder.positiveColor);
        // Leaves out an empty button row when no label was set.
        if (buttons.getChildCount() > 0) {
            root.addView(buttons);
        }
        return root;
    }

    private TextView text(CharSequence s, int sp, int color, Typeface font) {
        TextView view = new TextView(builder.context);
        view.setText(s);
        // Sizes are in sp, so the text follows the user's font scale setting.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        if (font != null) {
            view.setTypeface(font);
        }
        return view;
    }

    private Button button(LinearLayout parent, CharSequence label, int color) {
        // A null label means that button is left out entirely; callers store the null as the
        // button field.
        if (label == null) {
            return null;
        }
        Button b = new Button(builder.context);
        b.setText(label);
        b.setTextColor(color);
        b.setBackgroundColor(Color.TRANSPARENT);
        // All the buttons share the dialog as their listener; onClick tells them apart by object
        // identity.
        b.setOnClickListener(this);
        parent.addView(b);
        return b;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel; for example, 8 dp at density 2.625 is 21 + 0.5, truncated
        // to 21.
        return (int) (value * builder.context.getResources().getDisplayMetrics().density + 0.5f);
    }

    void onItemClicked(View view, int position) {
        // The ListView in single-choice mode checks the tapped row by itself; returning early also
        // skips the dismiss, so the user can change the pick before confirming.
        if (builder.singleChoiceCallback != null) {
            return; // the checked item is handed over on the positive button
        }
        if (builder.listCallback != null) {
            // The position indexes the items directly, because this list has no header rows.
            builder.listCallback.onSelection(this, view, position, builder.items[position]);
        }
        if (builder.autoDismiss) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // A click view is never null, so a button field that stayed null can never match here.
        if (v == positiveButton) {
            if (builder.singleChoiceCallback != null) {
                // The result is INVALID_POSITION when nothing is checked; then only onPositive
                // runs.
                int which = listView.getCheckedItemPosition();
                if (which != ListView.INVALID_POSITION) {
                    builder.singleChoiceCallback.onSelection(this, null, which, builder.items[which]);
                }
            }
            if (builder.callback != null) {
                builder.callback.onPositive(this);
            }
        } else if (v == negativeButton) {
            if (builder.callback != null) {
                builder.callback.onNegative(this);
            }
        } else if (v == neutralButton) {
            if (builder.callback != null) {
                builder.callback.onNeutral(this);
            }
        }
        // This runs after whichever callback fired, for all three buttons, so callbacks still see
        // the dialog showing.
        if (builder.autoDismiss) {
            dismiss();
        }
    }
}
