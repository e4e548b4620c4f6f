/*
 * Runs a paid text-content detail screen. It loads content info and paged comments through the
 * model and hands the results to the view delegate. Buy taps from the delegate become an order
 * request, followed by either a payment screen or a payment popup. Pull gestures arrive as
 * EventBus events that page or reload comments, and a payment success posts REFRESH_COMMENT so the
 * same handler reloads both lists. Every subscription goes into one CompositeDisposable, which
 * onDestroy disposes along with the EventBus registration.
 */
package com.obdevex.kids.ui.textdetails;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.Event;
import com.obdevex.kids.base.Model;
import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.logic.PayUtil;
import com.obdevex.kids.network.response.QueryCommentResult;
import com.obdevex.kids.network.response.QueryContentInfoResult;
import com.obdevex.kids.ui.audiodetails.AudioDetailModel;
import com.obdevex.kids.ui.audiodetails.AudioDetailModelImp;
import com.obdevex.kids.ui.pocketstory.StoryPayActivity;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.utils.PlatformUtil;
import com.obdevex.kids.utils.PromptUtil;
import com.obdevex.kids.view.PayPopupWindow;

import de.greenrobot.event.EventBus;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity
public class TextDetailActivity extends BaseActivity {
    @Extra("contentID") String contentID;
    @Extra("advertype") String advertype;
    @Bean(TextDetailViewDelegateImp.class) TextDetailViewDelegate delegate;
    @Bean(AudioDetailModelImp.class) AudioDetailModel model;

    /**
     * Page size sent with each comment request; a page shorter than this marks the end of the
     * comments.
     */
    private int maxRows = 20;
    /**
     * Zero-based comment page index, sent as a string; page "0" replaces the shown list while any
     * other page appends.
     */
    private int lastPage;
    /**
     * True when the last comment page came back full, meaning another page may exist.
     */
    private boolean hasRfresh;
    private CompositeDisposable compositeDisposable;
    private PayPopupWindow popupWindow;
    /**
     * Latest content info from getContentInfo; the buy flow and both payment methods read their
     * price and ids from it.
     */
    private QueryContentInfoResult.ContentInfoResult mContentInfo;

    @Override public ViewDelegate getViewDelegate() { return delegate; }

    @Override public Model getModel() { return model; }


    @AfterViews void afterViews(){
        // Must exist before any request starts, because every observer below adds its disposable
        // here in onSubscribe.
        compositeDisposable = new CompositeDisposable();
        // Registration lets onEventMainThread receive the delegate's pull events and payment
        // results; onDestroy undoes it.
        EventBus.getDefault().register(this);

        Disposable disposable = delegate.payContent()
                .flatMap(new Function<QueryContentInfoResult.ContentInfoResult, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(QueryContentInfoResult.ContentInfoResult result) throws Exception {
                        // Each buy tap becomes an order request, and the returned string is
                        // forwarded to the payment screen as jsoncontent.
                        return model.getOrderInfo(result);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                })
                .retry()
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String jsoncontent) throws Exception {
                        int contentsource = mContentInfo.contentsource;
                        String price;
                        if (!TextUtils.isEmpty(mContentInfo.activityprice)) {//是否有活动
                            price = mContentInfo.activityprice;
                        } else {                    //无活动
                            price = mContentInfo.contentmoney;
                        }

                        // Content source 2 opens StoryPayActivity with the price, pay id and work
                        // id; every other source shows the in-screen payment popup.
                        if (contentsource == 2) {
                            Intent intent = new Intent(TextDetailActivity.this, StoryPayActivity.class);
                            intent.putExtra("money", price);
                            intent.putExtra("productPayId", mContentInfo.productpayid);
                            intent.putExtra("orderId", mContentInfo.workid);
                            intent.putExtra("jsoncontent", jsoncontent);
                            intent.putExtra("version", "V6.0");
                            startActivity(intent);
                        } else {
                            showPayDialog(price);
                        }
                    }
                });
        compositeDisposable.add(disposable);

        // Passes the id on before loading, so the comment fragment knows which content it belongs
        // to.
        delegate.setContentID(contentID);

        getContentInfo();
        // First load asks for page "0" with 20 rows, so the response replaces any list.
        getCommentInfo(contentID, String.valueOf(lastPage), String.valueOf(maxRows));
    }

    public void onEventMainThread(Event message) {
        switch (message) {
            case PULL_UP_LOAD_MORE_COMMENT: // 拉上刷新加载更多评论
                if (hasRfresh) { // 有评论可加载
                    // The page is advanced before the request; the request's error path moves it
                    // back.
                    lastPage++;
                    getCommentInfo(contentID, String.valueOf(lastPage), String.valueOf(maxRows));
                } else { // 没有评论可加载
                    PromptUtil.toast(this, "没有更多评论了~");
                    // Even with nothing to load, the pending pull-up animation still has to be
                    // finished.
                    delegate.setReloadSuccess();
                }
                break;
            case REFRESH_COMMENT: // 刷新评论
                // Resetting to 0 makes the reply replace the list instead of appending to it.
                lastPage = 0;
                getCommentInfo(contentID, String.valueOf(lastPage), String.valueOf(maxRows));
                getContentInfo();
                break;
            case BACK_AND_FINISH: // 关闭Activity
                finish();
                break;
            case PAY_SUCCESS:
                paySuccess();
                break;
        }
    }

    private void getContentInfo() {
        model.getContentInfo(contentID).subscribe(new Observer<QueryContentInfoResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(QueryContentInfoResult result) {
                if (result.result != null) {
                    mContentInfo = result.result;
                    delegate.setWebContent(mContentInfo);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        delegate.onBackPressed();
    }

    /**
     * The popup is built on first use and reused afterwards; its listener and price text are set
     * only during that first build.
     */
    private void showPayDialog(String price) {
        if (null == popupWindow) {
            popupWindow = PayPopupWindow.create(this);
            popupWindow.setListener(new PayPopupWindow.Listener() {
                @Override
                public void onAlipay() {
                    alipay();
                }

                @Override
                public void onWxpay() {
                    boolean weixinAvilible = PlatformUtil.isAvilible(TextDetailActivity.this, "com.tencent.mm");
                    if (!weixinAvilible) {
                        Toast.makeText(TextDetailActivity.this, "未安装微信！", Toast.LENGTH_SHORT).show();
                    } else {
                        wxpay();
                    }
                }
            });
            popupWindow.setPrice(String.format("%s元", price));
        }
        popupWindow.show(this);
    }

    public void alipay() {
        AppDefault appDefault = new AppDefault();
        // Pays with the stored user key and id plus the content's productpayid; on success a
        // REFRESH_COMMENT is posted through paySuccess.
        PayUtil.alipay(this, appDefault.getUserkey(), appDefault.getUserid(), "", mContentInfo.productpayid,"1").subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(@NonNull String s) {
                Toast.makeText(TextDetailActivity.this, "支付宝支付成功", Toast.LENGTH_SHORT).show();
                paySuccess(); //支付成功
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Toast.makeText(TextDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void wxpay() {
        // Checks whether the WeChat package is installed and stops with a toast if it is not.
        boolean weixinAvilible = PlatformUtil.isAvilible(this, "com.tencent.mm");
        if (!weixinAvilible) {
            Toast.makeText(this, "未安装微信！", Toast.LENGTH_SHORT).show();
            return;
        }
        AppDefault appDefault = new AppDefault();
        PayUtil.wxpay(this,appDefault.getUserkey(),appDefault.getUserid(),"",mContentInfo.productpayid,"1").subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(@NonNull String s) {
                // The result string is only logged here; nothing is refreshed from this callback.
                Logger.i(s);
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }
        });
    }

    private void getCommentInfo(String contentid, String page, String rows){
        model.getCommentData(contentid, page, rows).subscribe(new Observer<List<QueryCommentResult.Data>>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(List<QueryCommentResult.Data> data) {
                // An empty page leaves the shown list unchanged and stops further paging.
                if (data.size() > 0) {
                    if ("0".equals(page)) {
                        delegate.setCommentData(data);
                    } else {
                        delegate.addCommentData(data);
                    }

                    // Example: with maxRows 20, a page of 20 keeps load-more enabled, while a page
                    // of 13 turns it off.
                    if (data.size() >= maxRows) { // 如果取出来的评论数小于每页请求的数据时， 代表没有评论了
                        hasRfresh = true;
                    } else {
                        hasRfresh = false;
                    }
                } else {
                    hasRfresh = false;
                }

                delegate.setReloadSuccess();
            }

            @Override
            public void onError(Throwable e) {
                // Rolls back only a non-first page that is still the current one; for example, if
                // lastPage went from 2 to 3 and page "3" failed, it returns to 2 so the next pull
                // retries page 3.
                if (!"0".equals(page) && String.valueOf(lastPage).equals(page)) {
                    lastPage--;
                }
                delegate.setReloadSuccess();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void paySuccess() {
        // Goes through EventBus so this activity's own handler reloads page 0 and the content
        // info.
        EventBus.getDefault().post(Event.REFRESH_COMMENT);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Checked because afterViews, which creates it, may not have run.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }
}
