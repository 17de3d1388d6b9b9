/*
 * Stand-in for the swipe library's SwipeView (no Maven artifact): a horizontal pager whose XML
 * children are its pages, each as wide as the view, snapping to the nearest page when the finger
 * lifts.
 */
package uk.co.jasonfry.android.tools.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class SwipeView extends HorizontalScrollView {
    /** Told the new page whenever the view moves to another one. */
    public interface OnPageChangedListener {
        void onPageChanged(int newPage);
    }

    private final LinearLayout pages;
    private PageControl pageControl;
    private OnPageChangedListener listener;
    private int currentPage;

    public SwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.HORIZONTAL);
        super.addView(pages, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        setFillViewport(true);
    }

    @Override
    public void addView(View child) {
        addView(child, -1, null);
    }

    @Override
    public void addView(View child, int index) {
        addView(child, index, null);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        addView(child, -1, params);
    }

    /** XML children become pages. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Index and params are ignored here, so every child is appended last with a zero width
        // that onMeasure replaces, unlike ViewGroup.addView, which inserts at index and keeps the
        // given params.
        pages.addView(child, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
        if (pageControl != null) {
            pageControl.setPageCount(pages.getChildCount());
            pageControl.setCurrentPage(currentPage);
        }
    }

    /** Each page is as wide as the view. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).getLayoutParams().width = width;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(currentPage * getWidth(), 0);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            smoothScrollToPage(Math.round(getScrollX() / (float) Math.max(1, getWidth())));
        }
        return handled;
    }

    public void setPageControl(PageControl pageControl) {
        this.pageControl = pageControl;
        pageControl.setPageCount(pages.getChildCount());
        pageControl.setCurrentPage(currentPage);
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        this.listener = listener;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void smoothScrollToPage(int page) {
        page = Math.max(0, Math.min(page, pages.getChildCount() - 1));
        smoothScrollTo(page * getWidth(), 0);
        if (page != currentPage) {
            currentPage = page;
            if (pageControl != null) {
                pageControl.setCurrentPage(page);
            }
            if (listener != null) {
                listener.onPageChanged(page);
            }
        }
    }
}
