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
 * 福利详情网页
 */
@EActivity(R.layout.activity_welfare_detail)
public class WelfareDetailActivity extends ThemedActivity {

    @Extra("url")
    String url;

    @ViewById(R.id.title)
    Title title;

    @ViewById(R.id.web_view)
    WebView webView;

    @AfterViews
    void afterViews() {
        title.setTitle(R.string.welfare);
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
