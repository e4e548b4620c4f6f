/*
 * Renders the text-detail screen. It shows a title with a back button, a web view for the content,
 * a price and buy panel, and a comment fragment inside a pull-to-refresh layout. Pull gestures are
 * posted to EventBus as REFRESH_COMMENT or PULL_UP_LOAD_MORE_COMMENT. The layout that asked is
 * kept until setReloadSuccess finishes its animation. Buy taps push the current content info
 * through the payContent subject, and comment lists are forwarded to the DetailFragment.
 */
package com.obdevex.kids.ui.textdetails;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.BaseFragment;
import com.obdevex.kids.base.Event;
import com.obdevex.kids.base.SimpleViewDelegate;
import com.obdevex.kids.network.response.QueryCommentResult;
import com.obdevex.kids.network.response.QueryContentInfoResult;
import com.obdevex.kids.ui.home.fragment.DetailFragment;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.view.Title;
import com.obdevex.kids.view.pulltorefresh.PullToRefreshLayout;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EBean
public class TextDetailViewDelegateImp extends SimpleViewDelegate implements TextDetailViewDelegate, PullToRefreshLayout.OnRefreshListener {
    @RootContext BaseActivity context;
    @ViewById(R.id.title) Title title;
    @ViewById(R.id.detail_web) WebView mWebview;
    @ViewById(R.id.container) LinearLayout container;
    @ViewById(R.id.refresh_view) PullToRefreshLayout refresh_view;
    @StringRes(R.string.old_price) String oldPrice;
    @StringRes(R.string.activity_price) String activityPrice;
    @ViewById(R.id.pay_info_container) LinearLayout pay_info_container;
    @ViewById(R.id.old_price_container) RelativeLayout old_price_container;
    @ViewById(R.id.pay_info_price_activity) TextView pay_info_price_activity;
    @ViewById(R.id.pay_info_price) TextView pay_info_price;
    @ViewById(R.id.line_view)
    View line_view;

    /**
     * Set by setWebContent; buy taps are ignored until it is present.
     */
    QueryContentInfoResult.ContentInfoResult contentInfo;
    private String contentID;

    @Override public int getLayoutId() {
        return R.layout.activity_text_detail;
    }

    @Override public void onStart() {

    }

    @Override public void onStop() {

    }

    /**
     * Drops the activity reference.
     */
    @Override public void onDestroy() {
        this.context = null;
    }

    private DetailFragment mDetailFragment;
    /**
     * The layout whose refresh or load-more is pending; null when none is waiting.
     */
    PullToRefreshLayout pullToRefreshLayout;
    private ArrayList<BaseFragment> fragments;
    private String imagePath;
    private PopupWindow popupWindow;
    /**
     * True until one web history step back has been taken; after that, back closes the screen.
     */
    private boolean mIsNewUrl = true;

    @AfterViews void afterViews() {
        title.setLeftButton(R.drawable.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });

        WebSettings webSettings = mWebview.getSettings();
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.supportMultipleWindows();
        webSettings.setAllowContentAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //设置Web自适应 
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccess(false);
        // Every link the page navigates to is loaded inside this same web view.
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String s) {
                webview.loadUrl(s);
                return false;
            }
        });

        fragments = new ArrayList<>();
        mDetailFragment = new DetailFragment();
        fragments.add(mDetailFragment); //更多的评论
        // setContentID also forwards the id to the fragment, so the fragment gets it whichever of
        // the two runs first.
        mDetailFragment.setContentID(contentID);

        context.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragments.get(0))
                .commit();
        // This delegate handles both pull-down refresh and pull-up load-more.
        refresh_view.setOnRefreshListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back goes at most one step through web history; for example, the first press with
        // history goes back and clears the flag, and the second press closes the screen.
        if (!mIsNewUrl) {
            context.finish();
            return;
        }

        if (mWebview != null && mWebview.canGoBack()) {
            mWebview.goBack();
            mIsNewUrl = false;
        } else {
            context.finish();
        }
    }

    @Override
    public void setWebContent(QueryContentInfoResult.ContentInfoResult info) {
        contentInfo = info;
        title.setTitle(info.contentname);

        // 设置内容
        if ("13".equals(info.advertype)) {
            // For advertype 13 the contenthttpurl field is loaded as HTML markup with no base URL;
            // every other type loads it as an address.
            mWebview.loadDataWithBaseURL(null, info.contenthttpurl, "text/html", "UTF-8", null);
        } else {
            mWebview.loadUrl(info.contenthttpurl);
        }

        // The price panel appears only when in-app payment is on (ifapppay 1) and the content is
        // not yet bought (ifbuy 0).
        if (info.ifapppay == 1 && info.ifbuy == 0) {
            pay_info_container.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(info.activityprice)) { //有活动划掉价格
                old_price_container.setVisibility(View.VISIBLE);

                // With an activity price, the regular price goes into the old-price row and the
                // activity price into the main price text. Without one, the main price text shows
                // the regular price and the old-price row is hidden.
                pay_info_price.setText(String.format(oldPrice, info.contentmoney));
                pay_info_price_activity.setText(String.format(activityPrice, info.activityprice));
            } else { //无活动
                old_price_container.setVisibility(View.GONE);

                pay_info_price_activity.setText(String.format(oldPrice, info.contentmoney));
            }
        } else {
            pay_info_container.setVisibility(View.GONE);
        }

        // Posted so the width is read after layout, when the price text has its measured size.
        pay_info_price.post(new Runnable() {
            @Override
            public void run() {
                getViewWidthAndHeight(pay_info_price, line_view);

            }
        });
    }

    /**
     * Sizes line_view to the old price's text width, so the line drawn over it spans exactly the
     * text.
     */
    private void getViewWidthAndHeight(TextView contentPrice, View lien_view) {
        int width = contentPrice.getWidth();

        ViewGroup.LayoutParams layoutParams = lien_view.getLayoutParams();
        layoutParams.width = width;
        lien_view.setLayoutParams(layoutParams);
    }

    /**
     * Hides only the price panel; the web content stays as loaded.
     */
    @Click(R.id.pay_info_free_btn) void clickFreeBtn() {
        // 免费查看按钮
        pay_info_container.setVisibility(View.GONE);
    }

    @Click(R.id.pay_info_buy_btn) void clickBuyBtn() {
        // 购买按钮
        Logger.i("准备购买,弹出微信支付,字符包支付");

        // A tap before content info has arrived emits nothing.
        if (contentInfo != null) {
            payContent.onNext(contentInfo);
        }
    }


    @Override public void addCommentData(List<QueryCommentResult.Data> data) {
        if (mDetailFragment != null) {
            mDetailFragment.addCommentData(data);
        }
    }

    @Override public void setCommentData(List<QueryCommentResult.Data> data) {
        if (mDetailFragment != null) {
            mDetailFragment.setCommentData(data);
        }
    }

    @Override public void setReloadSuccess() {
        // Finishes the pending animation once, then clears the reference so later calls do
        // nothing.
        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.loadmoreFinish(0);
            pullToRefreshLayout = null;
        }
    }

    /**
     * The layout is stored so setReloadSuccess can end its animation when the comments arrive.
     */
    @Override public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        EventBus.getDefault().post(Event.REFRESH_COMMENT);
        this.pullToRefreshLayout = pullToRefreshLayout;
    }

    @Override public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        EventBus.getDefault().post(Event.PULL_UP_LOAD_MORE_COMMENT);
        this.pullToRefreshLayout = pullToRefreshLayout;
    }

    @Override public void setContentID(String contentID) {
        this.contentID = contentID;
        if (mDetailFragment != null) {
            mDetailFragment.setContentID(contentID);
        }
    }

    /**
     * Taps are emitted only to current subscribers, and nothing is replayed to a later one.
     */
    private PublishSubject<QueryContentInfoResult.ContentInfoResult> payContent = PublishSubject.create();

    @Override
    public Observable<QueryContentInfoResult.ContentInfoResult> payContent() {
        return payContent;
    }
}
