package com.obdevex.kids.view.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdevex.kids.R;

/**
 * 下拉刷新、上拉加载更多的容器。
 * 内容是布局里写在它下面的那一个 View：实现了 Pullable 就由它回答能否下拉/上拉，否则看它还能不能往那边滚。
 * 头部、底部的提示文字由本类在代码里建。
 * 内容在顶部时下拉超过头部高度再松手 -> OnRefreshListener.onRefresh；
 * 内容在底部时上拉超过底部高度再松手 -> OnRefreshListener.onLoadMore；
 * 距离不够松手就弹回。刷新/加载进行中不再接受拖动，直到调用 refreshFinish 或 loadmoreFinish：
 * 两者都结束当前进行中的那一次（调用方在加载更多后也会调 refreshFinish，反之亦然）。
 */
public class PullToRefreshLayout extends ViewGroup {

    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;

    /**
     * 手指移动 2px，内容跟着移动 1px
     */
    private static final float RESISTANCE = 2f;
    private static final int TIP_HEIGHT_DP = 60;

    private OnRefreshListener listener;
    private final TextView headView;
    private final TextView footView;
    private final int tipHeight;
    private final int touchSlop;

    private int state = INIT;
    /**
     * 内容的位移：大于 0 是下拉，小于 0 是上拉
     */
    private float offset;
    private float lastY;
    private float downY;
    /**
     * 本次拖动的方向：1 下拉，-1 上拉，0 还没开始拖
     */
    private int dragDirection;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tipHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TIP_HEIGHT_DP,
                getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headView = createTipView(context, R.string.ptr_pull_to_refresh);
        footView = createTipView(context, R.string.ptr_pull_up_to_load);
        addView(headView);
        addView(footView);
    }

    private TextView createTipView(Context context, int textId) {
        TextView tip = new TextView(context);
        tip.setGravity(Gravity.CENTER);
        tip.setTextColor(Color.GRAY);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tip.setText(textId);
        return tip;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * 结束刷新（也结束进行中的加载更多），内容弹回原位
     */
    public void refreshFinish(int refreshResult) {
        finish(refreshResult);
    }

    /**
     * 结束加载更多（也结束进行中的刷新），内容弹回原位
     */
    public void loadmoreFinish(int refreshResult) {
        finish(refreshResult);
    }

    private void finish(int result) {
        state = INIT;
        headView.setText(R.string.ptr_pull_to_refresh);
        footView.setText(R.string.ptr_pull_up_to_load);
        moveTo(0);
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headView && child != footView) {
                return child;
            }
        }
        return null;
    }

    private boolean canPullDown() {
        View content = getContent();
        if (content == null || content.getVisibility() == GONE) {
            return false;
        }
        if (content instanceof Pullable) {
            return ((Pullable) content).canPullDown();
        }
        return !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View content = getContent();
        if (content == null || content.getVisibility() == GONE) {
            return false;
        }
        if (content instanceof Pullable) {
            return ((Pullable) content).canPullUp();
        }
        return !content.canScrollVertically(1);
    }

    private boolean isBusy() {
        return state == REFRESHING || state == LOADING;
    }

    /**
     * 手指移动超过 touchSlop 且内容允许往这个方向拉时开始拖动
     */
    private boolean tryStartDrag(float y) {
        float dy = y - downY;
        if (isBusy() || Math.abs(dy) <= touchSlop) {
            return false;
        }
        if (dy > 0 && canPullDown()) {
            dragDirection = 1;
        } else if (dy < 0 && canPullUp()) {
            dragDirection = -1;
        } else {
            return false;
        }
        lastY = y;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    tryStartDrag(ev.getY());
                }
                break;
            default:
                break;
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 内容没接住按下事件（比如空白处），由这里接着收后续事件
                downY = ev.getY();
                lastY = downY;
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    tryStartDrag(ev.getY());
                    return true;
                }
                float y = ev.getY();
                float next = offset + (y - lastY) / RESISTANCE;
                lastY = y;
                // 一次拖动只朝一个方向：下拉拉回去最多回到 0，不会变成上拉
                next = dragDirection > 0 ? Math.max(0, next) : Math.min(0, next);
                moveTo(next);
                updatePullState();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection != 0) {
                    release();
                }
                dragDirection = 0;
                return true;
            default:
                return true;
        }
    }

    private void updatePullState() {
        if (offset >= tipHeight) {
            state = RELEASE_TO_REFRESH;
            headView.setText(R.string.ptr_release_to_refresh);
        } else if (offset <= -tipHeight) {
            state = RELEASE_TO_LOAD;
            footView.setText(R.string.ptr_release_to_load);
        } else {
            state = INIT;
            headView.setText(R.string.ptr_pull_to_refresh);
            footView.setText(R.string.ptr_pull_up_to_load);
        }
    }

    private void release() {
        if (state == RELEASE_TO_REFRESH) {
            state = REFRESHING;
            headView.setText(R.string.ptr_refreshing);
            moveTo(tipHeight);
            if (listener != null) {
                listener.onRefresh(this);
            }
        } else if (state == RELEASE_TO_LOAD) {
            state = LOADING;
            footView.setText(R.string.ptr_loading);
            moveTo(-tipHeight);
            if (listener != null) {
                listener.onLoadMore(this);
            }
        } else {
            state = INIT;
            moveTo(0);
        }
    }

    /**
     * 头部、内容、底部一起移动
     */
    private void moveTo(float newOffset) {
        offset = newOffset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setTranslationY(offset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContent();
        int width = getPaddingLeft() + getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();
        if (content != null && content.getVisibility() != GONE) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width += content.getMeasuredWidth();
            height += content.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
        int tipWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                MeasureSpec.EXACTLY);
        int tipHeightSpec = MeasureSpec.makeMeasureSpec(tipHeight, MeasureSpec.EXACTLY);
        headView.measure(tipWidth, tipHeightSpec);
        footView.measure(tipWidth, tipHeightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        int contentBottom = top;
        View content = getContent();
        if (content != null && content.getVisibility() != GONE) {
            contentBottom = top + content.getMeasuredHeight();
            content.layout(left, top, left + content.getMeasuredWidth(), contentBottom);
        }
        // 头部在内容上方、底部在内容下方，平时都在本 View 之外，拉动时随内容移进来
        headView.layout(left, top - tipHeight, right, top);
        footView.layout(left, contentBottom, right, contentBottom + tipHeight);
    }

    public interface OnRefreshListener {
        /**
         * 下拉刷新
         */
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        /**
         * 上拉加载更多
         */
        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
