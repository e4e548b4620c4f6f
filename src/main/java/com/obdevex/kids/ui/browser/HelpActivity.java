package com.obdevex.kids.ui.browser;

import android.view.View;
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
 * 帮助网页（常见问题、意见反馈）：打开 url，标题用传入的 title
 */
@EActivity(R.layout.activity_browser)
public class HelpActivity extends ThemedActivity {

    @Extra("url")
    String url;

    @Extra("title")
    String titleText;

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
        webView.loadUrl(url);
    }
}
