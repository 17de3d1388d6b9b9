/*
 * Stand-in for the action bar library's ActionBar view (not on Maven Central), written from this
 * app's callers: a home button with an up indicator, a title (id actionbar_title), action
 * buttons and a small progress bar, laid out in one row.
 */
package com.markupartist.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builds its home button, up indicator, title, progress bar and action row in code, with a fixed
 * background colour and a text "<" as the up mark. The library's ActionBar instead inflates these
 * from its own layout and drawables.
 */
public class ActionBar extends LinearLayout {
    /** An action bar button: performAction runs on a tap, getDrawable gives its icon. */
    public interface Action {
        void performAction();

        int getDrawable();
    }

    private final ImageButton home;
    private final TextView up;
    private final TextView title;
    private final LinearLayout actions;
    private final ProgressBar progress;

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xff303a46);
        home = new ImageButton(context);
        home.setVisibility(GONE);
        up = new TextView(context);
        up.setText("<");
        up.setTextColor(0xffffffff);
        up.setVisibility(GONE);
        title = new TextView(context);
        title.setId(com.caldanix.applockex.R.id.actionbar_title);
        title.setTextColor(0xffffffff);
        title.setTextSize(18);
        title.setPadding(12, 12, 12, 12);
        actions = new LinearLayout(context);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setVisibility(GONE);
        addView(home);
        addView(up);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(progress);
        addView(actions);
    }

    public void removeAllActions() {
        actions.removeAllViews();
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    /** Shows the up indicator beside the home button. */
    public void setDisplayHomeAsUpEnabled(boolean show) {
        up.setVisibility(show ? VISIBLE : GONE);
    }

    public void setHomeAction(final Action action) {
        bind(home, action);
        home.setVisibility(VISIBLE);
    }

    public void addAction(Action action) {
        ImageButton button = new ImageButton(getContext());
        bind(button, action);
        actions.addView(button);
    }

    /** Removes the action's button. */
    public void removeAction(Action action) {
        for (int i = actions.getChildCount() - 1; i >= 0; i--) {
            if (actions.getChildAt(i).getTag() == action) {
                actions.removeViewAt(i);
            }
        }
    }

    public void setProgressBarVisibility(int visibility) {
        progress.setVisibility(visibility);
    }

    private static void bind(ImageButton button, final Action action) {
        int size = (int) (48 * button.getResources().getDisplayMetrics().density);
        button.setLayoutParams(new LayoutParams(size, size));
        button.setScaleType(ImageButton.ScaleType.FIT_CENTER);
        button.setBackgroundColor(0);
        button.setPadding(size / 24, size / 24, size / 24, size / 24);
        button.setTag(action);
        button.setImageResource(action.getDrawable());
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction();
            }
        });
    }
}
