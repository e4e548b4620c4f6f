package com.obdevex.kids.ui.mymessage;

import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.Model;
import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.entities.Terminal;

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
        viewDelegate.setTerminals((List<Terminal>) getIntent().getSerializableExtra("list"));
    }
}
