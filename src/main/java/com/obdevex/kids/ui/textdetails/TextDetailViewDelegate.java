/*
 * Declares what the text-detail screen needs from its view. These are web content, comment lists,
 * refresh completion, the content id, back handling, and a stream of buy requests.
 */
package com.obdevex.kids.ui.textdetails;

import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.network.response.QueryCommentResult;
import com.obdevex.kids.network.response.QueryContentInfoResult;

import io.reactivex.Observable;

import java.util.List;

public interface TextDetailViewDelegate extends ViewDelegate {
    void setWebContent(QueryContentInfoResult.ContentInfoResult info);
    void addCommentData(List<QueryCommentResult.Data> data);
    void setCommentData(List<QueryCommentResult.Data> data);
    void setReloadSuccess();
    void setContentID(String contentID);
    void onBackPressed();
    Observable<QueryContentInfoResult.ContentInfoResult> payContent();
}
