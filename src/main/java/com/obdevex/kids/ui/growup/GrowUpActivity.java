/*
 * Shows a terminal's growth-record page in an embedded WebView and lets the user share it or open
 * the publish screen. afterViews builds the page address from the stored user id and key plus the
 * terminal id, then loads it. Two channels reload the page. An RxBus Terminal event swaps in a new
 * terminal and rebuilds both addresses. An EventBus REFRESH_LIST event reloads the current url.
 * Scripts in the page call back into the activity through the "android" object, and onDestroy
 * tears down both subscriptions and the WebView.
 */
package com.obdevex.kids.ui.growup;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import com.obdevex.kids.R;
import com.obdevex.kids.base.Event;
import com.obdevex.kids.base.RxBus;
import com.obdevex.kids.base.ThemedActivity;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.logic.ShareService;
import com.obdevex.kids.network.http.HttpH5Params;
import com.obdevex.kids.ui.personalinfo.PersonalInfoActivity_;
import com.obdevex.kids.ui.publish.GrowUpPublishActivity_;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.view.Title;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.greenrobot.event.EventBus;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_growup)
public class GrowUpActivity extends ThemedActivity {

    /**
     * Supplies terminalid for both addresses and name for the share title, and is passed on to the
     * publish and personal-info screens. afterViews reads terminal.terminalid directly, so the
     * extra has to be present.
     */
    @Extra("terminal")
    Terminal terminal;

    @ViewById
    Title title;

    @ViewById
    WebView webView;
    @ViewById
    ProgressBar progressBar;

    private ShareService shareService;
    /**
     * The page address actually loaded, reused by REFRESH_LIST. shareUrl points at the growup_yk
     * page, carries no userkey, and is only read by share().
     */
    private String url;
    private String shareUrl;
    /**
     * Holds the RxBus subscription so onDestroy can dispose it.
     */
    private Disposable disposable;

    @AfterViews
    void afterViews() {
        // Registration lets onEventMainThread receive Event posts; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        shareService = new ShareService();
        title.setTitle(R.string.application_1);
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Sharing is only offered when a WeChat app id is configured
        if (TextUtils.isEmpty("YOUR_WECHAT_APP_ID")) {
            title.setRightButton(R.drawable.icon_publish, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    publish();
                }
            });
        } else {
            title.setRightButton(R.drawable.icon_share, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    share();
                }
            });
            title.setRightButton2(R.drawable.icon_publish, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    publish();
                }
            });
        }

        // Every link is loaded in this same WebView and true is returned, so navigation stays
        // in-app and builds the history that onBackPressed walks back through.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                webView.loadUrl(s);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar shows the percentage while loading and hides at 100. For example, 40
                // shows the bar at 40, and the later 100 hides it.
                if (newProgress != 100) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach MyJSInterface as window.android; this only works because JavaScript
        // was enabled on the line above.
        webView.addJavascriptInterface(new MyJSInterface(), "android");

        AppDefault appDefault = new AppDefault();
        String userid = appDefault.getUserid();
        String userKey = appDefault.getUserkey();
        // For example, userid "u1", userkey "k" and terminalid 7 give
        // growup2.html?userid=u1&userkey=k&terminalid=7.
        url = "http://h5.example/eqchtml/GrowupHtml/growup2.html?userid=" + userid + "&userkey=" + userKey + "&terminalid=" + terminal.terminalid;
        shareUrl = "http://h5.example/eqchtml/GrowupHtml/growup_yk.html?userid=" + userid + "&terminalid=" + terminal.terminalid;

        // Only url passes through getH5SuffixUrl; shareUrl is used as built.
        url = HttpH5Params.getH5SuffixUrl(url);
        webView.loadUrl(url);

        // A Terminal posted on RxBus replaces the current terminal and rebuilds both addresses
        // from the AppDefault values read at that moment, then reloads. Later publish, share and
        // gouserinfo calls use the new terminal.
        disposable = RxBus.getInstance().register(Terminal.class)
                .subscribe(new Consumer<Terminal>() {
                    @Override
                    public void accept(@NonNull Terminal terminal) throws Exception {
                        GrowUpActivity.this.terminal = terminal;
                        AppDefault appDefault = new AppDefault();
                        url = HttpH5Params.getH5SuffixUrl("http://h5.example/eqchtml/GrowupHtml/growup2.html?userid=" + appDefault.getUserid() + "&userkey=" + appDefault.getUserkey() + "&terminalid=" + terminal.terminalid);
                        shareUrl = "http://h5.example/eqchtml/GrowupHtml/growup_yk.html?userid=" + appDefault.getUserid() + "&terminalid=" + terminal.terminalid;
                        webView.loadUrl(url);
                    }
                });
    }

    /**
     * EventBus calls methods with this name on the main thread. Only REFRESH_LIST is acted on, and
     * it reloads url, which may already have been rebuilt by the RxBus handler.
     */
    public void onEventMainThread(Event message) {
        switch (message) {
            case REFRESH_LIST:
                webView.loadUrl(url);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's own history first and only finishes the activity when
        // there is nothing left to go back to.
        if (webView.canGoBack())
            webView.goBack();
        else
            finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard skips disposal when there is no subscription or when it has already been
        // disposed.
        if (disposable!=null&&!disposable.isDisposed()){
            disposable.dispose();
        }
        EventBus.getDefault().unregister(this);
        webView.destroy();
    }

    /**
     * Sends whichever terminal is current, which may be one received over RxBus rather than the
     * launch extra.
     */
    void publish() {
        Intent intent = new Intent(this, GrowUpPublishActivity_.class);
        intent.putExtra("terminal", terminal);
        startActivity(intent);
    }

    void share() {
        UMWeb web = new UMWeb(shareUrl);
        // The title embeds the terminal's name, and the description prefixes the app name.
        web.setTitle(String.format("分享%s与家人在一起的美好时光~~", terminal.name));
        web.setThumb(new UMImage(getApplicationContext(), R.drawable.share_thumb));
        web.setDescription(getString(R.string.app_name) + "亲子时光，点击查看");
        shareService.showCustomDialog(this, web, false);
    }

    /**
     * Page scripts call these methods as android.addgrowup() and android.gouserinfo().
     */
    class MyJSInterface {
        @JavascriptInterface//基本格式不可少
        public void addgrowup() {
            publish();
        }

        @JavascriptInterface//基本格式不可少
        public void gouserinfo() {
            // Opens the personal-info screen for the current terminal with home set to true.
            Intent intent = new Intent(getApplicationContext(), PersonalInfoActivity_.class);
            intent.putExtra("terminal", terminal);
            intent.putExtra("home", true);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause reported in pairs.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
