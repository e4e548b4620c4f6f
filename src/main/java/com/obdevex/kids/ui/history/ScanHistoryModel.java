/*
 * Declares the two network calls the history screen needs: one page of browsing history by page
 * number and size, and a click-count report for one content id.
 */
package com.obdevex.kids.ui.history;

import com.obdevex.kids.base.Model;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.BrowserHistoryResult;

import io.reactivex.Observable;

public interface ScanHistoryModel extends Model {
    public Observable<BrowserHistoryResult> getBrowserHistory(final int page, int rows);

    public Observable<BasicResult> calculateClickNumV6(final String contentid);
}
