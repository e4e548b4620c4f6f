package com.obdevex.kids.ui.browser;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obdevex.kids.R;
import com.obdevex.kids.base.ThemedActivity;
import com.obdevex.kids.view.Title;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 网页：打开 url，标题用传入的 title，autoTitle 时用网页自己的标题
 */
@EActivity(R.layout.activity_browser)
public class BrowserActivity extends ThemedActivity {

    @Extra("url")
    String url;

    @Extra("title")
    String titleText;

    @Extra("autoTitle")
    boolean autoTitle;

    @ViewById(R.id.title)
    Title title;

    @ViewById(R.id.web_view)
    WebView webView;

    @AfterViews
    void afterViews() {
        title.setTitle(titleText);
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (autoTitle) {
                    title.setTitle(pageTitle);
                }
            }
        });
        webView.loadUrl(url);
    }
}
