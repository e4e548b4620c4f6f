/*
 * Shows a web store page in an embedded YouzanBrowser, with a progress bar, a reload button and a
 * share button. onViewCreated wires the views, loads the start page and starts LoginThread on a
 * plain background thread. That thread reports through handler, which is built around this
 * fragment as its IHandler. handleMessage then hands a YouzanToken to the browser on code 10, or
 * shows a failure toast on code 20. The WebViewClient callbacks share isError and isSuccess to
 * track whether the current main-frame load failed. onBackPressed walks back through the page
 * history before finishing the activity.
 */
package com.obdevex.kids.ui.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseFragment;
import com.obdevex.kids.base.IHandler;
import com.obdevex.kids.base.StaticHandler;
import com.obdevex.kids.logic.ShareService;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.DensityUtil;
import com.obdevex.kids.utils.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.basic.YouzanBrowser;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Description:--商城
 */
public class MallFragment extends BaseFragment implements IHandler {

    /**
     * Root view inflated in onCreateView; getContentView returns it.
     */
    public View view;
    private YouzanBrowser youzanBrowser;

    private ProgressBar progressBar;
    private TextView mall_title;
    private TextView reload;
    private ImageView yz_share;
    /**
     * Set to true in onPageFinished only when no main-frame error came before it, and cleared by
     * onReceivedError.
     */
    private boolean isSuccess = false;
    /**
     * Raised by a main-frame error and cleared at the next onPageFinished, so each load starts
     * with it false.
     */
    private boolean isError = false;
    /**
     * Created at field initialization so it exists before onViewCreated hands it to LoginThread.
     */
    private Handler handler = new StaticHandler(this);
    private ShareService shareService;

    public MallFragment() {
    }


    @Override
    public int getTabImageId() {
        return R.drawable.tab_store;
    }

    @Override
    public int getTabTextId() {
        return R.string.store;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The image loader is initialized with a default configuration from the host activity each
        // time the view is created.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(getActivity()).build();
        ImageLoader.getInstance().init(configuration);
        view = inflater.inflate(R.layout.fragment_mall, container, false);
        return view;
    }

    public View getContentView() {
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        youzanBrowser = (YouzanBrowser) view.findViewById(R.id.youzanBrowser);
        youzanBrowser.loadUrl("https://h5.youzan.com/v2/feature/eLbmZ05CB4");
        yz_share = (ImageView) view.findViewById(R.id.yz_share);
        mall_title = (TextView) view.findViewById(R.id.mall_title);
        reload = (TextView) view.findViewById(R.id.reload);
        shareService = new ShareService();
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        yz_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
            }
        });
        DensityUtil.dip2px(getActivity(), 32);
        //设置Web视图
        youzanBrowser.setWebViewClient(new WebViewClient() {

            // Returning false lets the WebView load every URL itself; the override only logs it.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.i("url = " + url);

                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!isError) {
                    isSuccess = true;
                }
                isError = false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Errors for sub-resources such as images or scripts are ignored; only a failed
                // main document hides the browser and shows the reload view.
                if (!request.isForMainFrame()) return;
                isError = true;
                isSuccess = false;
                youzanBrowser.setVisibility(View.GONE);
                reload.setVisibility(View.VISIBLE);
            }
        });
        youzanBrowser.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Any value below 100 shows the bar at that value, for example 40; 100 hides it.
                if (newProgress != 100) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                } else {
                    progressBar.setVisibility(View.GONE);
                }

            }


        });
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reload always reopens the start page, not the page that failed.
                youzanBrowser.setVisibility(View.VISIBLE);
                reload.setVisibility(View.GONE);
                youzanBrowser.loadUrl("https://h5.youzan.com/v2/feature/eLbmZ05CB4");
            }
        });
        // The login call blocks on the network, so it runs off the main thread and returns its
        // result only through handler.
        new Thread(new LoginThread(handler)).start();
    }

    @Override
    public void handleMessage(Message msg) {
        // Code 10 carries the YouzanToken in obj and syncs it into the browser; code 20 means
        // login failed; other codes are ignored.
        switch (msg.what) {
            case 10:
                youzanBrowser.sync((YouzanToken) msg.obj);
                break;
            case 20:
                Toast.makeText(getActivity(), "登录失败,请稍后重试", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public void share() {
        // The share link is whatever page the browser is showing now.
        String shareUrl = youzanBrowser.getUrl();
        Logger.i("shareUrl=" + shareUrl);
        UMWeb web = new UMWeb(shareUrl);
        // Either address of the store's start page gets the fixed store title and slogan. Any
        // other page is shared as a product, with the page's own title as the description.
        if (shareUrl.equals("https://h5.youzan.com/wscshop/feature/eLbmZ05CB4") ||
                shareUrl.equals("https://h5.youzan.com/v2/feature/eLbmZ05CB4")) {
            web.setTitle("乐儿亲子商城");
            web.setDescription("好东西，有道理");
        } else {
            web.setTitle("乐儿优选商品");
            web.setDescription(youzanBrowser.getTitle());
        }
        web.setThumb(new UMImage(getActivity(), R.drawable.share_thumb));

        shareService.showCustomDialog(getActivity(), web, !TextUtils.isEmpty("YOUR_QQ_APP_ID"));
    }

    /**
     * Back first steps through the browser's page history; only when there is nothing to go back
     * to does it finish the host activity.
     */
    public void onBackPressed() {
        if (youzanBrowser.pageCanGoBack()) {
            youzanBrowser.pageGoBack();
        } else {
            getActivity().finish();
        }
    }

    /**
     * 登录线程
     */
    static class LoginThread implements Runnable {
        /**
         * The only link back to the UI; the static class holds no reference to the fragment
         * itself.
         */
        private Handler handler;

        public LoginThread(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            String url = "https://uic.youzan.com/sso/open/login";
            OkHttpClient okHttpClient = new OkHttpClient();
            AppDefault appDefault = new AppDefault();
            // The form carries the client credentials, a shop id and the app's current user id as
            // open_user_id.
            RequestBody body = new FormBody.Builder()
                    .add("client_id", "YOUR_CLIENT_ID")
                    .add("client_secret", "YOUR_CLIENT_SECRET")
                    .add("kdt_id", "YOUR_KDT_ID")
                    .add("open_user_id", appDefault.getUserid())
                    .build();
            Request request = new Request.Builder().url(url).post(body).build();
            Call call = okHttpClient.newCall(request);
            try {
                // A synchronous execute, which is acceptable only because run is on a background
                // thread.
                Response response = call.execute();
                String res = response.body().string();
                JSONObject jsonObject = new JSONObject(res);
                // Success requires msg to equal the exact success text. Any other msg, including
                // an empty one, sends code 20; a missing msg key throws and also ends as code 20.
                if (!TextUtils.isEmpty(jsonObject.getString("msg")) && jsonObject.getString("msg").equals("登录成功")) {
                    // data is read as a string and parsed again. Each getString below throws if
                    // its key is absent, so a reply without access_token, cookie_key or
                    // cookie_value ends in the catch as a failure.
                    JSONObject object = new JSONObject(jsonObject.getString("data"));
                    object.put("access_token", object.getString("access_token"));
                    object.put("cookie_key", object.getString("cookie_key"));
                    object.put("cookie_value", object.getString("cookie_value"));
                    // Message.obtain takes a message from the pool instead of allocating one.
                    Message message = Message.obtain();
                    message.what = 10;
                    message.obj = new YouzanToken(object);
                    handler.sendMessage(message);
                } else {
                    handler.sendEmptyMessage(20);
                }
            } catch (Exception e) {
                // Any failure, whether network, I/O, JSON or a null body, is reported the same
                // way, as code 20.
                e.printStackTrace();
                handler.sendEmptyMessage(20);
            }
        }
    }
}
