// Stand-in for the BGARefreshLayout fork repackaged under com.github.refreshlayout (no registry serves
// it): a vertical layout whose content list refreshes when pulled down from its top and asks for more
// when scrolled to its end; a tip view shows the text that a refresh ends with.
package com.github.refreshlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BGARefreshLayout extends LinearLayout {

    public interface a {
        /** 加载更多，开始加载时返回 true */
        boolean a(BGARefreshLayout refreshLayout);

        /** 下拉刷新 */
        void a(BGARefreshLayout refreshLayout, String pressedText);
    }

    private a delegate;
    private a_2 holder;
    private RecyclerView content;
    private View tipView;
    private final int headerHeight;
    private final int touchSlop;
    private float downY;
    private boolean pulling;
    private boolean refreshing;
    private boolean loadingMore;

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDelegate(a delegate) {
        this.delegate = delegate;
    }

    public void setRefreshViewHolder(a_2 holder) {
        this.holder = holder;
        addView(holder.header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public void setTipView(View tipView) {
        this.tipView = tipView;
    }

    /** 内容列表：滑到底时加载更多 */
    public void a(RecyclerView recyclerView) {
        content = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0 && !loadingMore && delegate != null && !rv.canScrollVertically(1)) {
                    loadingMore = delegate.a(BGARefreshLayout.this);
                }
            }
        });
    }

    /** 加载更多结束 */
    public void b() {
        loadingMore = false;
    }

    /** 刷新结束，提示 text */
    public void b(String text) {
        refreshing = false;
        setHeader(0, null);
        if (tipView == null) {
            return;
        }
        View label = tipView instanceof ViewGroup && ((ViewGroup) tipView).getChildCount() > 0
                ? ((ViewGroup) tipView).getChildAt(0) : tipView;
        if (label instanceof TextView) {
            ((TextView) label).setText(text);
        }
        tipView.setVisibility(VISIBLE);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                tipView.setVisibility(GONE);
            }
        }, 1500);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !refreshing && holder != null && content != null
                && ev.getY() - downY > touchSlop && !content.canScrollVertically(-1)) {
            pulling = true;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        int height = (int) (Math.max(0, ev.getY() - downY) * holder.e);
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            setHeader(Math.min(height, 2 * headerHeight), height >= headerHeight ? holder.b : holder.a);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            pulling = false;
            if (height >= headerHeight && delegate != null) {
                refreshing = true;
                setHeader(headerHeight, holder.c);
                delegate.a(this, holder.c);
            } else {
                setHeader(0, null);
            }
        }
        return true;
    }

    private void setHeader(int height, String text) {
        if (holder == null) {
            return;
        }
        holder.header.setText(text);
        holder.header.getLayoutParams().height = height;
        holder.header.requestLayout();
    }
}
