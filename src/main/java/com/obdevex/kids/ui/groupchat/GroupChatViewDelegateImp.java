package com.obdevex.kids.ui.groupchat;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.SimpleViewDelegate;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.entities.GroupChatMessage;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.logic.AudioService;
import com.obdevex.kids.logic.Controller;
import com.obdevex.kids.logic.LoadChatResource;
import com.obdevex.kids.logic.MessageEventHandler;
import com.obdevex.kids.logic.RecoderService;
import com.obdevex.kids.network.response.QueryGroupInfoResult;
import com.obdevex.kids.ui.groupchatsettings.SettingsActivity_;
import com.obdevex.kids.ui.showpicture.ShowPictureActivity_;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.IOUtil;
import com.obdevex.kids.utils.PermissionsUtil;
import com.obdevex.kids.utils.PromptUtil;
import com.obdevex.kids.view.HoldSpeakButton;
import com.obdevex.kids.view.Title;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;

/**
 * 家庭群：消息列表、按住说话发语音，标题右边进群设置
 */
@EBean
public class GroupChatViewDelegateImp extends SimpleViewDelegate implements GroupChatViewDelegate, MessageEventHandler.Handler {

    @RootContext
    BaseActivity context;
    @ViewById(R.id.title)
    Title title;
    @ViewById
    RecyclerView recycler_view;
    @ViewById
    View place_holder;
    @ViewById
    HoldSpeakButton record_btn;

    private ChatAdapter adapter;
    private final AudioService audioService = new AudioService();
    private final RecoderService recoderService = new RecoderService();
    private final PublishSubject<GroupChatMessage> subject = PublishSubject.create();
    private Terminal terminal;
    private String userid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_chat;
    }

    @AfterViews
    void afterViews() {
        userid = new AppDefault().getUserid();
        recycler_view.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ChatAdapter(context);
        recycler_view.setAdapter(adapter);
        EventBus.getDefault().register(this);
        MessageEventHandler.setHandler(this);
        audioService.setContext(context);
        record_btn.setMaxSpeakSeconds(LoadChatResource.maxSecondes);
        record_btn.setOnHoldSpeakListener(new HoldSpeakButton.OnHoldSpeakListener() {
            @Override
            public void onStart() {
                if (!PermissionsUtil.checkRecordAudioPermission(context, false)) {
                    PromptUtil.toast(context, R.string.record_permission);
                    return;
                }
                record_btn.setText(R.string.release_send);
                recoderService.start(IOUtil.randomFilePath(System.currentTimeMillis() + ".amr"), false);
            }

            @Override
            public void onEnd() {
                record_btn.setText(R.string.hold_speak);
                String path = recoderService.stop();
                if (path != null) {
                    send(path);
                }
            }

            @Override
            public void onCancel() {
                record_btn.setText(R.string.hold_speak);
                recoderService.cancel();
            }

            @Override
            public void onMove(boolean in) {
                record_btn.setText(in ? R.string.release_send : R.string.release_send1);
            }

            @Override
            public void onTick(int seconds) {
            }
        });
    }

    /**
     * 自己的语音先显示出来（发送中），再交给页面发出去
     */
    private void send(String path) {
        QueryGroupInfoResult.Data me = Controller.findByOpenId(terminal.groupInfos, userid);
        GroupChatMessage message = new GroupChatMessage();
        message.setUserid(userid);
        message.setTerminalid(terminal.terminalid);
        message.setSender(userid);
        message.setTime(System.currentTimeMillis());
        message.setContent(path);
        message.setType(0);
        message.setExtraInfo(LoadChatResource.getDuration(path, LoadChatResource.maxSecondes));
        message.setIsProcessed(true);
        message.name = me == null ? null : me.relation;
        message.icon = Controller.getUserIcon(me);
        adapter.addData(message);
        place_holder.setVisibility(View.INVISIBLE);
        recycler_view.scrollToPosition(adapter.getItemCount() - 1);
        subject.onNext(message);
    }

    @Override
    public void setTerminal(final Terminal terminal) {
        this.terminal = terminal;
        adapter.setTerminal(terminal);
        title.setTitle(context.getString(R.string.group_chat_title, terminal.name));
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });
        title.setRightButton(R.drawable.icon_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SettingsActivity_.class);
                intent.putExtra("terminal", terminal);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void setData(List<? extends Object> list) {
        adapter.setData(list);
        place_holder.setVisibility(list.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        recycler_view.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public int clear() {
        place_holder.setVisibility(View.VISIBLE);
        return adapter.clear();
    }

    @Override
    public void onMessageUpdated(Object message) {
        adapter.update(message);
    }

    @Override
    public void onMessageRemoved(Object message) {
        adapter.remove(message);
    }

    @Override
    public Observable<GroupChatMessage> onSendMessage() {
        return subject;
    }

    /**
     * 发送或下载完了（EventBus 在主线程送来）
     */
    public void onEventMainThread(GroupChatMessage message) {
        adapter.update(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageEventHandler.setHandler(null);
        EventBus.getDefault().unregister(this);
        audioService.release();
        recoderService.release();
    }

    @Override
    public void playVoice(Object message) {
        if (message instanceof GroupChatMessage) {
            GroupChatMessage msg = (GroupChatMessage) message;
            if (!msg.getIsProcessed()) {
                msg.setIsProcessed(true);
                MyApplication.getInstance().getDefaultSession().getGroupChatMessageDao().update(msg);
                adapter.update(msg);
            }
            audioService.play(msg.getContent());
        }
    }

    @Override
    public void onStopPlay(Object message) {
        adapter.update(message);
    }

    @Override
    public void prepared(Object message) {
    }

    /**
     * 下载失败的消息点了重试：交给页面重新下载；其余打开大图
     */
    @Override
    public void playImage(Object message) {
        if (message instanceof GroupChatMessage) {
            GroupChatMessage msg = (GroupChatMessage) message;
            if (msg.getStatus() == 1) {
                subject.onNext(msg);
                return;
            }
            Intent intent = new Intent(context, ShowPictureActivity_.class);
            intent.putExtra("picture_uri", msg.getContent());
            context.startActivity(intent);
        }
    }

    @Override
    public void openUrl(Object message) {
    }
}
