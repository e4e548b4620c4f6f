package com.obdevex.kids.ui.singlechat;

import android.content.Intent;
import android.view.View;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.Event;
import com.obdevex.kids.base.Model;
import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.entities.ChatMessage;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.logic.MessageEventHandler;
import com.obdevex.kids.logic.PushManager;
import com.obdevex.kids.ui.publish.GrowUpPublishActivity_;
import com.obdevex.kids.utils.PermissionsUtil;
import com.obdevex.kids.utils.PromptUtil;
import com.obdevex.kids.view.chat.LongPressPop;

import de.greenrobot.event.EventBus;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 和一块手表单聊：语音来回、手表拍的照片、手表的通知；打电话、监听、视频通话
 */
@EActivity
public class SingleChatActivity extends BaseActivity implements PushManager.SingleMessageListener, MessageEventHandler.LongPressHandler {

    private static final long MONTH = 30L * 24 * 3600 * 1000;

    @Extra("terminal")
    Terminal terminal;
    @Bean(SingleChatViewDelegateImp.class)
    SingleChatViewDelegate viewDelegate;
    @Bean(SingleChatModelImp.class)
    SingleChatModel model;

    private CompositeDisposable compositeDisposable;
    private LongPressPop longPressPop;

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
        EventBus.getDefault().register(this);
        viewDelegate.setTerminal(terminal);
        compositeDisposable = new CompositeDisposable();
        PermissionsUtil.checkRecordAudioPermission(this, true);
        MessageEventHandler.setLongPressHandler(this);
        compositeDisposable.add(model.getData(terminal).subscribe(new Consumer<List<Object>>() {
            @Override
            public void accept(List<Object> list) throws Exception {
                viewDelegate.setData(list);
            }
        }));
        compositeDisposable.add(viewDelegate.onSendMessage().subscribe(new Consumer<ChatMessage>() {
            @Override
            public void accept(ChatMessage message) throws Exception {
                // 手表发来的是重新下载，自己的是发送（或重发）
                if (message.isLeft) {
                    model.reload(message);
                } else {
                    model.send(message);
                }
            }
        }));
        compositeDisposable.add(viewDelegate.onClickRemoteCamera().flatMap(new Function<Object, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Object o) throws Exception {
                return model.takePicture(terminal);
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean ok) throws Exception {
                PromptUtil.toast(getApplicationContext(), ok ? R.string.take_picture_sent : R.string.take_picture_fail);
            }
        }));
    }

    public void onEvent(Event message) {
        switch (message) {
            case CLEAR_CHAT_LOG:
                if (viewDelegate.clear() != 0) {
                    model.clear(terminal.terminalid, 0);
                }
                break;
            case CLEAR_CHAT_LOG_1:
                clearBefore(MONTH);
                break;
            case CLEAR_CHAT_LOG_3:
                clearBefore(3 * MONTH);
                break;
            case CLEAR_CHAT_LOG_6:
                clearBefore(6 * MONTH);
                break;
            case BACK_HOMEACTIVITY:
                finish();
                break;
        }
    }

    private void clearBefore(long keepTime) {
        viewDelegate.clear(keepTime);
        model.clear(terminal.terminalid, keepTime);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 停着时推送存下的消息在这里读出来
        model.onNewMessage();
        PushManager.registerSingleMessageListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        PushManager.unRegisterSingleMessageListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
        MessageEventHandler.setLongPressHandler(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNewSingleMessage(String terminalid, int count) {
        if (terminalid.equals(terminal.terminalid)) {
            model.onNewMessage();
        }
    }

    @Override
    public void onLongPress(View anchor, boolean showAdd, final Object obj) {
        if (longPressPop == null) {
            longPressPop = LongPressPop.getInstance(getApplicationContext());
        }
        longPressPop.show(anchor, showAdd);
        longPressPop.setListener(new LongPressPop.Listener() {
            @Override
            public void onClickDelete() {
                viewDelegate.onMessageRemoved(obj);
                model.delete(obj);
            }

            @Override
            public void onClickAdd() {
                Intent intent = new Intent(getApplicationContext(), GrowUpPublishActivity_.class);
                intent.putExtra("terminal", terminal);
                startActivity(intent);
            }
        });
    }
}
