/*
 * Pages through the user's browsing history. The model fetches pages of rows entries, and the view
 * delegate shows them and reports pull-to-refresh gestures and item clicks. page and hasLoadMore
 * carry the paging state between requests. A refresh resets to page 1 and replaces the list; a
 * load-more advances page and appends. Every subscription goes into compositeDisposable, which
 * onDestroy disposes.
 */
package com.obdevex.kids.ui.history;

import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.Model;
import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.network.response.BrowserHistoryResult;
import com.obdevex.kids.network.response.ModelDataAdResult;
import com.obdevex.kids.view.pulltorefresh.PullToRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity
public class ScanHistoryActivity extends BaseActivity {

    /**
     * AndroidAnnotations injects the implementing beans; getViewDelegate and getModel hand them to
     * BaseActivity.
     */
    @Bean(ScanHistoryViewDelegateImp.class)
    ScanHistoryViewDelegate viewDelegate;

    @Bean(ScanHistoryModelImp.class)
    ScanHistoryModel model;

    CompositeDisposable compositeDisposable;

    /**
     * page is 1-based and rows is the page size. hasLoadMore turns false once a page comes back
     * shorter than rows, and that stops further load-more requests.
     */
    private int page = 1;
    private int rows = 20;
    private boolean hasLoadMore = true;

    @Override
    public ViewDelegate getViewDelegate() {
        return viewDelegate;
    }

    @Override
    public Model getModel() {
        return model;
    }

    @AfterViews
    void afterViews() {
        compositeDisposable = new CompositeDisposable();

        // The first load counts as a refresh and passes a null layout, since no pull gesture is in
        // progress.
        getBrowserHistory(0, null);

        viewDelegate.startRefresh().subscribe(new Observer<ScanHistoryViewDelegateImp.PullToRefreshData>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(ScanHistoryViewDelegateImp.PullToRefreshData pullToRefreshData) {
                // refreshType 0 reloads from the first page, anything else loads the next page
                if (pullToRefreshData.refreshType == 0) {
                    page = 1;
                    hasLoadMore = true;
                    getBrowserHistory(pullToRefreshData.refreshType, pullToRefreshData.pullToRefreshLayout);
                } else {
                    // With no more pages, a load-more gesture sends no request and page is left
                    // unchanged.
                    if (hasLoadMore) {
                        page++;
                        getBrowserHistory(pullToRefreshData.refreshType, pullToRefreshData.pullToRefreshLayout);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        // Each tapped item reports its content id to the click-count call. The response is not
        // read; the subscription is only kept so it can be disposed.
        Disposable disposable = viewDelegate.calculateClickNum().subscribe(new Consumer<ModelDataAdResult.Contentinfolist>() {
            @Override
            public void accept(ModelDataAdResult.Contentinfolist contentinfolist) throws Exception {
                compositeDisposable.add(model.calculateClickNumV6(String.valueOf(contentinfolist.contentid)).subscribe());
            }
        });
        compositeDisposable.add(disposable);

    }

    private void getBrowserHistory(final int refreshType, final PullToRefreshLayout pullToRefreshLayout) {
        // The request uses the page value as it stands at call time, so callers set page before
        // calling.
        Disposable disposable = model.getBrowserHistory(page, rows).
                subscribe(new Consumer<BrowserHistoryResult>() {
                    @Override
                    public void accept(BrowserHistoryResult result) throws Exception {
                        List<BrowserHistoryResult.Result> resultList = result.result;
                        // Only a full page means more may follow. For example, 20 of 20 sets true,
                        // while 13 entries or a null list set false.
                        if (resultList != null && resultList.size() == rows) {
                            hasLoadMore = true;
                        } else {
                            hasLoadMore = false;
                        }
                        viewDelegate.setNoMoreView(hasLoadMore);
                        // refreshType 0 replaces the shown list; any other value appends. If the
                        // model emits nothing, for example on a non-zero code, neither the
                        // delegate nor hasLoadMore is touched.
                        if (refreshType == 0) {
                            viewDelegate.setHistoryData(result, pullToRefreshLayout);
                        } else {
                            viewDelegate.addHistoryData(result, pullToRefreshLayout);
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    protected void onDestroy() {
        // compositeDisposable is only created in afterViews, hence the null check.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        super.onDestroy();
    }
}
