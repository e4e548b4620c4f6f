package com.obdevex.kids.ui.audiodetails;

import android.text.TextUtils;

import com.obdevex.kids.base.SimpleModel;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.network.NetworkException;
import com.obdevex.kids.network.request.KouDaiGuShiOrderPostParams;
import com.obdevex.kids.network.request.QueryContenChapterInfoParams;
import com.obdevex.kids.network.request.QueryContenCommentInfoParams;
import com.obdevex.kids.network.request.QueryContenInfoParams;
import com.obdevex.kids.network.response.QueryCommentResult;
import com.obdevex.kids.network.response.QueryContentChapterInfoResult;
import com.obdevex.kids.network.response.QueryContentInfoResult;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.ThreadTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * 内容详情的数据
 */
@EBean
public class AudioDetailModelImp extends SimpleModel implements AudioDetailModel {

    @Override
    public Observable<QueryContentInfoResult> getContentInfo(final String contentID) {
        // 内容信息：只发出成功的回答，没有回答时报错
        return Observable.create(new ObservableOnSubscribe<QueryContentInfoResult>() {
            @Override
            public void subscribe(ObservableEmitter<QueryContentInfoResult> e) throws Exception {
                AppDefault appDefault = new AppDefault();
                QueryContentInfoResult result = MyApplication.getInstance().getNetworkClient()
                        .socketBlockingRequestAD(QueryContentInfoResult.class,
                                new QueryContenInfoParams(appDefault.getUserid(), appDefault.getUserkey(), contentID));
                if (e.isDisposed()) {
                    return;
                }
                if (result == null) {
                    e.onError(new NetworkException());
                    return;
                }
                if (result.code == 0) {
                    e.onNext(result);
                }
                e.onComplete();
            }
        }).compose(new ThreadTransformer<QueryContentInfoResult>());
    }

    @Override
    public Observable<List<QueryContentChapterInfoResult.Data>> getContentChapterInfo(final String contentID) {
        // 章节列表：没有章节时是空列表，没有回答时报错
        return Observable.create(new ObservableOnSubscribe<List<QueryContentChapterInfoResult.Data>>() {
            @Override
            public void subscribe(ObservableEmitter<List<QueryContentChapterInfoResult.Data>> e) throws Exception {
                AppDefault appDefault = new AppDefault();
                QueryContentChapterInfoResult result = MyApplication.getInstance().getNetworkClient()
                        .socketBlockingRequestAD(QueryContentChapterInfoResult.class,
                                new QueryContenChapterInfoParams(appDefault.getUserid(), appDefault.getUserkey(), contentID));
                if (e.isDisposed()) {
                    return;
                }
                if (result == null) {
                    e.onError(new NetworkException());
                    return;
                }
                e.onNext(result.code == 0 && result.result != null ? result.result : new ArrayList<QueryContentChapterInfoResult.Data>());
                e.onComplete();
            }
        }).compose(new ThreadTransformer<List<QueryContentChapterInfoResult.Data>>());
    }

    @Override
    public Observable<List<QueryCommentResult.Data>> getCommentData(final String contentid, final String page, final String rows) {
        // 一页评论：没有评论时是空列表，没有回答时报错
        return Observable.create(new ObservableOnSubscribe<List<QueryCommentResult.Data>>() {
            @Override
            public void subscribe(ObservableEmitter<List<QueryCommentResult.Data>> e) throws Exception {
                AppDefault appDefault = new AppDefault();
                QueryCommentResult result = MyApplication.getInstance().getNetworkClient()
                        .socketBlockingRequestAD(QueryCommentResult.class,
                                new QueryContenCommentInfoParams(appDefault.getUserid(), appDefault.getUserkey(), contentid, page, rows));
                if (e.isDisposed()) {
                    return;
                }
                if (result == null) {
                    e.onError(new NetworkException());
                    return;
                }
                e.onNext(result.code == 0 && result.result != null ? result.result : new ArrayList<QueryCommentResult.Data>());
                e.onComplete();
            }
        }).compose(new ThreadTransformer<List<QueryCommentResult.Data>>());
    }

    @Override
    public Observable<String> getOrderInfo(final QueryContentInfoResult.ContentInfoResult contentInfo) {
        // 口袋故事的订单：作品 id（是数字时）和时间；签名要合作方的密钥，这里没有，留空。
        // 别的来源的内容只用到它的发出，付款在本页的支付窗口里
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                KouDaiGuShiOrderPostParams order = new KouDaiGuShiOrderPostParams();
                if (!TextUtils.isEmpty(contentInfo.workid) && TextUtils.isDigitsOnly(contentInfo.workid)) {
                    order.goodsId = Integer.parseInt(contentInfo.workid);
                }
                order.ts = (int) (System.currentTimeMillis() / 1000);
                e.onNext(MyApplication.getInstance().getNetworkClient().getGson().toJson(order));
                e.onComplete();
            }
        });
    }
}
