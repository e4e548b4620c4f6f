package com.obdevex.kids.view.pulltorefresh;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Pull down past the head starts one refresh, pull up past the foot one load-more; while one runs
 * no new one starts, and either finish call ends it (callers mix refreshFinish and loadmoreFinish).
 */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshLayoutTest {

    private PullToRefreshLayout layout;
    private PullableRecyclerView list;
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        layout = new PullToRefreshLayout(RuntimeEnvironment.getApplication(), null);
        list = new PullableRecyclerView(RuntimeEnvironment.getApplication(), null);
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        layout.addView(list);
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);
        layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                refreshes++;
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                loads++;
            }
        });
    }

    /**
     * Drags from y=400 by dy in small steps, then lifts the finger.
     */
    private void drag(int dy) {
        long t = SystemClock.uptimeMillis();
        send(MotionEvent.ACTION_DOWN, t, 400);
        for (int i = 1; i <= 20; i++) {
            send(MotionEvent.ACTION_MOVE, t, 400 + dy * i / 20f);
        }
        send(MotionEvent.ACTION_UP, t, 400 + dy);
    }

    private void send(int action, long downTime, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 240, y, 0);
        layout.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pullDownRefreshesOnceUntilFinished() {
        drag(60);
        assertEquals("a short pull springs back", 0, refreshes);
        assertEquals(0f, list.getTranslationY(), 0f);

        drag(300);
        assertEquals(1, refreshes);
        drag(300);
        drag(-300);
        assertEquals("nothing new starts while refreshing", 1, refreshes);
        assertEquals(0, loads);

        layout.loadmoreFinish(0);
        assertEquals(0f, list.getTranslationY(), 0f);
        drag(300);
        assertEquals(2, refreshes);
    }

    @Test
    public void pullUpLoadsMoreOnlyWhileEnabled() {
        drag(-300);
        assertEquals(1, loads);
        layout.refreshFinish(0);
        assertEquals(0f, list.getTranslationY(), 0f);

        list.setLoadMoreEnable(false);
        drag(-300);
        assertEquals(1, loads);
        assertEquals(0, refreshes);
    }
}
