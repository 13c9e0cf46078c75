// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout): pull-down refresh / pull-up load-more container.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one scrolling child (the list). Dragging down while the child is at its top calls the
 * refresh listener; dragging up while it is at its bottom calls the load-more listener. The child
 * follows the finger at half the distance; the drag must reach 64dp to count. No new refresh or
 * load starts until finishRefresh()/finishLoadmore() ends the running one.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private OnRefreshListener onRefreshListener;
    private OnLoadmoreListener onLoadmoreListener;
    private boolean refreshing;
    private boolean loading;
    private boolean loadmoreFinished;
    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    private int drag = NONE;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (64 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        onLoadmoreListener = listener;
    }

    /** true: there is nothing more to load, so pulling up no longer calls the load-more listener. */
    public void setLoadmoreFinished(boolean finished) {
        loadmoreFinished = finished;
    }

    public void finishRefresh() {
        refreshing = false;
    }

    public void finishLoadmore() {
        loading = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            drag = NONE;
        } else if (action == MotionEvent.ACTION_MOVE && drag == NONE) {
            drag = dragFor(ev.getY() - downY);
        }
        return drag != NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (drag == NONE) {
                    drag = dragFor(dy);
                }
                if (drag != NONE && content != null) {
                    content.setTranslationY((drag == PULL_DOWN ? Math.max(dy, 0) : Math.min(dy, 0)) / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != null) {
                    content.setTranslationY(0);
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (drag == PULL_DOWN && dy >= triggerDistance) {
                        refreshing = true;
                        onRefreshListener.onRefresh(this);
                    } else if (drag == PULL_UP && -dy >= triggerDistance) {
                        loading = true;
                        onLoadmoreListener.onLoadmore(this);
                    }
                }
                drag = NONE;
                break;
        }
        return true;
    }

    /** Which pull a vertical movement of dy starts, given the child's scroll position. */
    private int dragFor(float dy) {
        if (refreshing || loading) {
            return NONE;
        }
        View content = getChildAt(0);
        if (dy > touchSlop && onRefreshListener != null
                && (content == null || !content.canScrollVertically(-1))) {
            return PULL_DOWN;
        }
        // Loading more continues an existing list, so an empty list has nothing to continue.
        if (dy < -touchSlop && onLoadmoreListener != null && !loadmoreFinished && content != null
                && !content.canScrollVertically(1)
                && !(content instanceof AdapterView && ((AdapterView<?>) content).getCount() == 0)) {
            return PULL_UP;
        }
        return NONE;
    }
}
