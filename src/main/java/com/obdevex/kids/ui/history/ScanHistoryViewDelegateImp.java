/*
 * Runs the scan history screen. Once views are injected it wires up the title bar, the
 * pull-to-refresh layout and the list, and turns gestures into RxJava events instead of loading
 * data itself. Pull-down and pull-up both emit a PullToRefreshData on startRefresh, tagged 0 or 1.
 * setHistoryData and addHistoryData take that layout back so they can end its busy state. A tapped
 * item is converted to an ad content record, opened, then published on calculateClickNum;
 * setNoMoreView must be called before a page arrives for that page to get the end row.
 */
package com.obdevex.kids.ui.history;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.SimpleViewDelegate;
import com.obdevex.kids.network.response.BroHisItem;
import com.obdevex.kids.network.response.BrowserHistoryResult;
import com.obdevex.kids.network.response.ModelDataAdResult;
import com.obdevex.kids.utils.OpenBannerUrlUtil;
import com.obdevex.kids.view.Title;
import com.obdevex.kids.view.pulltorefresh.PullToRefreshLayout;
import com.obdevex.kids.view.pulltorefresh.PullableRecyclerView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;

/**
 * AndroidAnnotations generates a subclass that fills context and the view fields, which is why
 * they are package-private rather than private.
 */
@EBean
public class ScanHistoryViewDelegateImp extends SimpleViewDelegate implements ScanHistoryViewDelegate, PullToRefreshLayout.OnRefreshListener {

    @RootContext
    BaseActivity context;

    @ViewById(R.id.refresh_view)
    PullToRefreshLayout refresh_view;
    @ViewById(R.id.recycler_view)
    PullableRecyclerView recycler_view;
    @ViewById(R.id.title)
    Title title;
    List<BroHisItem> list = new ArrayList<>();
    ScanHistoryAdapter adapter;
    /**
     * A PublishSubject delivers only to subscribers present at the moment of onNext, so a gesture
     * made before anything subscribes is dropped.
     */
    private PublishSubject<PullToRefreshData> startRefresh = PublishSubject.create();
    private PublishSubject<ModelDataAdResult.Contentinfolist> calculateClickNum = PublishSubject.create();

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_history;
    }


    /**
     * Runs after view injection; until then title, refresh_view and recycler_view are null and
     * adapter is unset, so the data setters below must not be called earlier.
     */
    @AfterViews
    void afterViews() {
        title.setTitle(R.string.scan_history);
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });
        recycler_view.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ScanHistoryAdapter(context.getLayoutInflater());
        recycler_view.setAdapter(adapter);
        // This object handles both onRefresh and onLoadMore for the layout.
        refresh_view.setOnRefreshListener(this);
        adapter.setClickListener(new ScanHistoryAdapter.ClickListener() {
            @Override
            public void onClick(BrowserHistoryResult.Result broHisItem, int position) {
                // The history row is converted first because openUrl and the click stream both
                // take a Contentinfolist.
                ModelDataAdResult.Contentinfolist contentinfolist = transformData(broHisItem);
                OpenBannerUrlUtil.openUrl(context, contentinfolist);
                // Emitted after the URL is opened, so subscribers receive the same record that was
                // opened.
                calculateClickNum.onNext(contentinfolist);
            }
        });
    }

    /**
     * Copies each field one by one; label and productpayid arrive as strings and are parsed, so
     * "12" becomes 12, while a null or non-numeric value throws NumberFormatException and ends the
     * click before anything is opened.
     */
    private ModelDataAdResult.Contentinfolist transformData(BrowserHistoryResult.Result broHisItem) {
        ModelDataAdResult.Contentinfolist contentinfo = ModelDataAdResult.getContentinfo();
        contentinfo.activityprice = broHisItem.activityprice;
        contentinfo.advertype = broHisItem.advertype;
        contentinfo.allclicknum = broHisItem.allclicknum;
        contentinfo.contentdec = broHisItem.contentdec;
        contentinfo.contentdecone = broHisItem.contentdecone;
        contentinfo.contenthttpurl = broHisItem.contenthttpurl;
        contentinfo.contentid = broHisItem.contentid;
        contentinfo.contentimageurl = broHisItem.contentimageurl;
        contentinfo.contentmoney = broHisItem.contentmoney;
        contentinfo.contentname = broHisItem.contentname;
        contentinfo.contentsource = broHisItem.contentsource;
        contentinfo.contenttype = broHisItem.contenttype;
        contentinfo.ifapppay = broHisItem.ifapppay;
        contentinfo.label = Integer.parseInt(broHisItem.label);
        contentinfo.productpayid = Integer.parseInt(broHisItem.productpayid);
        contentinfo.workid = broHisItem.workid;
        return contentinfo;
    }

    /**
     * 浏览记录
     */
    @Override
    public void setHistoryData(BrowserHistoryResult result, PullToRefreshLayout pullToRefreshLayout) {
        // Builds a new list, so this page replaces whatever the adapter held.
        List<BrowserHistoryResult.Result> data = new ArrayList<>();
        data.addAll(result.result);
        // With no further pages, a placeholder row with contenttype "-1" is added after the real
        // items as the end marker.
        if (!hasLoadMore) {
            BrowserHistoryResult.Result e = BrowserHistoryResult.getInstance();
            e.contenttype = "-1";
            data.add(e);
        }
        adapter.setData(data);
        // A null layout means there is no gesture to finish.
        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.refreshFinish(0);
        }

    }

    @Override
    public void addHistoryData(BrowserHistoryResult result, PullToRefreshLayout pullToRefreshLayout) {
        // Appends to the list the adapter returns and then passes it back through setData.
        List<BrowserHistoryResult.Result> data = adapter.getData();
        data.addAll(result.result);
        if (!hasLoadMore) {
            BrowserHistoryResult.Result e = BrowserHistoryResult.getInstance();
            e.contenttype = "-1";
            data.add(e);
        }
        adapter.setData(data);
        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.loadmoreFinish(0);
        }
    }

    @Override
    public Observable<ModelDataAdResult.Contentinfolist> calculateClickNum() {
        return calculateClickNum;
    }

    @Override
    public Observable<ScanHistoryViewDelegateImp.PullToRefreshData> startRefresh() {
        return startRefresh;
    }

    /**
     * Starts true, so no end row is added until setNoMoreView(false) has been called.
     */
    private boolean hasLoadMore = true;

    /**
     * 去除加载更多
     */
    @Override
    public void setNoMoreView(boolean hasMore) {
        hasLoadMore = hasMore;
        // Keeps the flag and the recycler's load-more switch in step.
        recycler_view.setLoadMoreEnable(hasMore);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        PullToRefreshData pullToRefreshData = new PullToRefreshData();
        pullToRefreshData.pullToRefreshLayout = pullToRefreshLayout;
        // 0 marks a full refresh, which the caller answers with setHistoryData.
        pullToRefreshData.refreshType = 0;
        startRefresh.onNext(pullToRefreshData);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        PullToRefreshData pullToRefreshData = new PullToRefreshData();
        pullToRefreshData.pullToRefreshLayout = pullToRefreshLayout;
        // 1 marks a next-page request, answered with addHistoryData.
        pullToRefreshData.refreshType = 1;
        startRefresh.onNext(pullToRefreshData);
    }

    /**
     * A non-static inner class, so each instance holds a reference to this delegate; it is
     * package-private yet is the element type of the public startRefresh stream.
     */
    class PullToRefreshData {
        public int refreshType;
        public PullToRefreshLayout pullToRefreshLayout;
    }
}
