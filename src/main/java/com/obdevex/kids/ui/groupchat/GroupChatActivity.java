/*
 * Runs the group chat screen for the one Terminal passed in as the "terminal" extra, linking a
 * view delegate and a model through RxJava subscriptions. afterViews loads the first message list,
 * sends messages coming from the view to the model, and passes Terminal updates from RxBus into
 * the view. All these subscriptions go into one CompositeDisposable, which onDestroy disposes.
 * EventBus events either clear the chat log or close the screen. Between onStart and onStop,
 * PushManager callbacks for this terminal ask the model for new messages, and long presses open a
 * popup for deleting a message or going to the publish screen.
 */
package com.obdevex.kids.ui.groupchat;

import android.content.Intent;
import android.view.View;

import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.Event;
import com.obdevex.kids.base.Model;
import com.obdevex.kids.base.RxBus;
import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.entities.GroupChatMessage;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.logic.MessageEventHandler;
import com.obdevex.kids.logic.PushManager;
import com.obdevex.kids.ui.publish.GrowUpPublishActivity_;
import com.obdevex.kids.utils.PermissionsUtil;
import com.obdevex.kids.view.chat.LongPressPop;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 群聊界面
 *
 */
@EActivity
public class GroupChatActivity extends BaseActivity implements PushManager.GroupMessageListener, MessageEventHandler.LongPressHandler {

    @Extra("terminal")
    Terminal terminal;
    @Bean(GroupChatViewDelegateImp.class)
    GroupChatViewDelegate viewDelegate;
    @Bean(GroupChatModelImp.class)
    GroupChatModel model;

    private CompositeDisposable compositeDisposable;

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
        // This registration pairs with the unregister in onDestroy, and onEvent receives the
        // events it delivers.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(Event.PIPI_DOT_REFRESH);
        viewDelegate.setTerminal(terminal);
        compositeDisposable = new CompositeDisposable();
        MobclickAgent.onEvent(this, "groupChatActivity");
        PermissionsUtil.checkRecordAudioPermission(this, true);
        // The handler set here is reset to null in onDestroy, so the two calls bracket this
        // activity's lifetime.
        MessageEventHandler.setLongPressHandler(this);
        Disposable disposable;

        // Each list the model emits replaces the view's data, and the subscription ends when
        // onDestroy disposes compositeDisposable.
        disposable = model
                .getData(terminal)
                .subscribe(new Consumer<List<? extends Object>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull List<? extends Object> objects) throws Exception {
                        viewDelegate.setData(objects);
                    }
                });//进入页面初始化 会话列表 逻辑
        compositeDisposable.add(disposable);


        disposable = viewDelegate
                .onSendMessage()
                .subscribe(new Consumer<GroupChatMessage>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull GroupChatMessage groupChatMessage) throws Exception {
                        // isLeft splits the stream: an incoming message is reloaded and then
                        // updated in place, while an outgoing one goes straight to model.send. The
                        // nested reload subscription is added to the same composite, so a reload
                        // still pending is cancelled with the activity.
                        if (groupChatMessage.isLeft) {
                            // 收到群聊消息，重新拉取后更新界面。
                            Disposable disposable = model
                                    .reload(terminal, groupChatMessage)
                                    .subscribe(new Consumer<GroupChatMessage>() {
                                        @Override
                                        public void accept(GroupChatMessage groupChatMessage) throws Exception {
                                            viewDelegate.onMessageUpdated(groupChatMessage);
                                        }
                                    });
                            compositeDisposable.add(disposable);
                        } else {
                            model.send(groupChatMessage);
                        }
                    }
                });
        compositeDisposable.add(disposable);


        // Only the view receives the new Terminal, because the lambda parameter shadows the field.
        // Model calls and onNewGroupMessage therefore keep using the terminal from the extra.
        disposable = RxBus
                .getInstance()
                .register(Terminal.class)
                .subscribe(new Consumer<Terminal>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Terminal terminal) throws Exception {
                        viewDelegate.setTerminal(terminal);
                    }
                });
        compositeDisposable.add(disposable);


    }

    private void getData() {

    }


    public void onEvent(Event message) {
        switch (message) {
            case CLEAR_CHAT_LOG:
                // The model is cleared only when the view reports a nonzero count, so clearing a
                // chat that is already empty makes no model call.
                int itemCount = viewDelegate.clear();
                if (itemCount != 0) {
                    model.clear(terminal.terminalid);
                }
                break;
            case BACK_HOMEACTIVITY:
                finish();
                break;

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listeners are removed in onStop, so pushes that arrive while the screen is stopped are
        // missed. Calling onNewMessage on every start asks the model for anything new when the
        // screen becomes visible again.
        model.onNewMessage();
        PushManager.registerGroupMessageListener(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        PushManager.unRegisterGroupMessageListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // compositeDisposable is created in afterViews, and the null check covers the case where
        // it was never created.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        MessageEventHandler.setLongPressHandler(null);
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        viewDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewGroupMessage(String terminalid, int count) {
        // Pushes for other terminals are ignored, and the count argument is not used here.
        if (terminalid.equals(terminal.terminalid)) {
            model.onNewMessage();
        }
    }





    private LongPressPop longPressPop;
    @Override
    public void onLongPress(View anchor, boolean showAdd, final Object obj) {
        // The popup is fetched once with the application context and reused. Its listener is set
        // again on every press, so the delete and add callbacks act on the obj from the latest
        // press.
        if (longPressPop == null) {
            longPressPop = LongPressPop.getInstance(getApplicationContext());
        }
        longPressPop.show(anchor, showAdd);
        longPressPop.setListener(new LongPressPop.Listener() {
            @Override
            public void onClickDelete() {
                // The row is removed from the view first, then the model deletes the stored
                // message.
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
