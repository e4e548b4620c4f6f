package com.obdevex.kids.ui.mymessage;

import android.content.Intent;
import android.view.View;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.Model;
import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.ui.subscribe.PipiNoticeSubscribeActivity_;
import com.obdevex.kids.view.Title;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

/**
 * 我的消息（聊天页消息栏的“更多”、“我的”页的消息进入，带上手表列表 list）：手表通知和应用消息两页
 */
@EActivity
public class MyMessageActivity extends BaseActivity {

    @Bean(MyMessageViewDelegateImp.class)
    MyMessageViewDelegate viewDelegate;

    @Bean(MyMessageModelImp.class)
    MyMessageModel model;

    @Override
    public ViewDelegate getViewDelegate() {
        return viewDelegate;
    }

    @Override
    public Model getModel() {
        return model;
    }

    @AfterViews
    void afterViews() {
        final List<Terminal> terminals = (List<Terminal>) getIntent().getSerializableExtra("list");
        viewDelegate.setTerminals(terminals);
        // 有手表时标题右边的“订阅”打开第一块手表的皮皮通知订阅
        if (terminals != null && terminals.size() > 0) {
            ((Title) findViewById(R.id.title)).setRightText(R.string.subscribe, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MyMessageActivity.this, PipiNoticeSubscribeActivity_.class).putExtra("terminal", terminals.get(0)));
                }
            });
        }
    }
}
