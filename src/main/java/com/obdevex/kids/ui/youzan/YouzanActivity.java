package com.obdevex.kids.ui.youzan;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obdevex.kids.R;
import com.obdevex.kids.base.ThemedActivity;
import com.obdevex.kids.view.Title;
import com.youzan.androidsdk.basic.YouzanBrowser;

/**
 * 有赞商城的网页：打开 "url"，标题是 "title"（空时不显示）；返回键先在网页里后退
 */
public class YouzanActivity extends ThemedActivity {

    private YouzanBrowser youzanBrowser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youzan);
        Title title = (Title) findViewById(R.id.title);
        String titleText = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(titleText)) {
            title.setTitle(titleText);
        }
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        youzanBrowser = (YouzanBrowser) findViewById(R.id.youzanBrowser);
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            youzanBrowser.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (youzanBrowser.pageCanGoBack()) {
            youzanBrowser.pageGoBack();
        } else {
            super.onBackPressed();
        }
    }
}
