/*
 * Declares what the history screen's view layer offers the activity: replacing or appending a page
 * of results and toggling the no-more indicator. It also supplies two streams for the activity to
 * act on, one of pull-to-refresh requests and one of tapped items.
 */
package com.obdevex.kids.ui.history;

import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.network.response.BrowserHistoryResult;
import com.obdevex.kids.network.response.ModelDataAdResult;
import com.obdevex.kids.view.pulltorefresh.PullToRefreshLayout;

import io.reactivex.Observable;

public interface ScanHistoryViewDelegate extends ViewDelegate {

    void setHistoryData(BrowserHistoryResult data, PullToRefreshLayout pullToRefreshLayout);

    void addHistoryData(BrowserHistoryResult data, PullToRefreshLayout pullToRefreshLayout);

    void setNoMoreView(boolean hasLoadMore);

    Observable<ScanHistoryViewDelegateImp.PullToRefreshData> startRefresh();

    Observable<ModelDataAdResult.Contentinfolist> calculateClickNum();
}
