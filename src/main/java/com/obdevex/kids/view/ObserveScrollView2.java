package com.obdevex.kids.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.obdevex.kids.ui.home.OnObserveScrollChangedListener3;

/**
 * 滚动时把纵向位置告诉 OnObserveScrollChangedListener3（页面据此显示/隐藏标题栏）
 */
public class ObserveScrollView2 extends ScrollView {

    private OnObserveScrollChangedListener3 listener;

    public ObserveScrollView2(Context context) {
        super(context);
    }

    public ObserveScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObserveScrollView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollChangedListener3(OnObserveScrollChangedListener3 listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(t, oldt);
        }
    }
}
