package com.obdevex.kids.ui.grouproomchat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.Event;
import com.obdevex.kids.base.GuangGao;
import com.obdevex.kids.base.SimpleViewDelegate;
import com.obdevex.kids.dialog.DisplayImageDialog;
import com.obdevex.kids.entities.ChatRoomChatMessage;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.logic.AudioService;
import com.obdevex.kids.logic.LoadChatResource;
import com.obdevex.kids.logic.MessageEventHandler;
import com.obdevex.kids.logic.RecoderService;
import com.obdevex.kids.network.NetworkClient;
import com.obdevex.kids.network.response.ChatRoomContactListResult;
import com.obdevex.kids.network.response.JoinChatRoomResult;
import com.obdevex.kids.ui.grouproomcourse.GroupRoomCourseActivity_;
import com.obdevex.kids.ui.grouproomlaw.GroupRoomLawActivity_;
import com.obdevex.kids.ui.grouproomvideosetting.GroupRoomVideoSettingActivity_;
import com.obdevex.kids.ui.pickphoto.PickPhotoActivity;
import com.obdevex.kids.ui.pickphoto.PickPhotoActivity_;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.BitmapUtil;
import com.obdevex.kids.utils.IOUtil;
import com.obdevex.kids.utils.OpenBannerUrlUtil;
import com.obdevex.kids.utils.PermissionsUtil;
import com.obdevex.kids.utils.PromptUtil;
import com.obdevex.kids.view.HoldSpeakButton;
import com.obdevex.kids.view.Title;
import com.obdevex.kids.view.chat.ChatRoomMessageView;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;

/**
 * 聊天室会话：群规、视频链接、课程三条横幅，消息列表（ChatRoomMessageView，点语音播放、点图片看大图、
 * 点出错图标重发），文字、图片和按住说话的输入；标题栏右边是房间的菜单（成员，房主的设置，退出或解散），点成员弹出对他的操作
 */
@EBean
public class GroupRoomViewDelegateImp extends SimpleViewDelegate implements GroupRoomViewDelegate, MessageEventHandler.Handler {
    /** 群名称的请求码，GroupRoomActivity 用它打开 EditChatRoomNameActivity */
    static final int REQUEST_NAME = 100;
    static final int REQUEST_LAW = 101;
    static final int REQUEST_VIDEO = 102;
    static final int REQUEST_COURSE = 103;
    static final int REQUEST_PICTURE = 104;

    @RootContext
    BaseActivity context;
    @ViewById(R.id.title)
    Title title;
    @ViewById(R.id.notice_tv)
    TextView notice_tv;
    @ViewById(R.id.video_tv)
    TextView video_tv;
    @ViewById(R.id.banner_tv)
    TextView banner_tv;
    @ViewById(R.id.message_list)
    ListView message_list;
    @ViewById(R.id.message_et)
    EditText message_et;
    @ViewById(R.id.record_btn)
    HoldSpeakButton record_btn;

    private final String userid = new AppDefault().getUserid();
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private JoinChatRoomResult.Result chatRoomInfo;
    private List<ChatRoomContactListResult.Data> contacts = new ArrayList<>();
    private final List<ChatRoomChatMessage> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private final PublishSubject<ChatRoomChatMessage> sendMessage = PublishSubject.create();
    private final PublishSubject<String> clickOtherContact = PublishSubject.create();
    private AlertDialog contactDialog;
    private final AudioService audioService = new AudioService();
    private final RecoderService recoderService = new RecoderService();

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_room;
    }

    @AfterViews
    void afterViews() {
        EventBus.getDefault().register(this);
        MessageEventHandler.setHandler(this);
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.onBackPressed();
            }
        });
        title.setRightButton(R.drawable.icon_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRoomMenu();
            }
        });
        message_list.setAdapter(adapter);
        notice_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startForResult(GroupRoomLawActivity_.class, REQUEST_LAW);
            }
        });
        video_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenBannerUrlUtil.openUrl(context, new GuangGao(OpenBannerUrlUtil.TYPE_H5, chatRoomInfo.videourl));
            }
        });
        banner_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenBannerUrlUtil.openUrl(context, new GuangGao(chatRoomInfo.advertype, chatRoomInfo.bannertitle, chatRoomInfo.bannerurl));
            }
        });
        context.findViewById(R.id.send_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = message_et.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    message_et.setText("");
                    send(newMessage(3, text));
                }
            }
        });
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
                    ChatRoomChatMessage message = newMessage(1, path);
                    message.setExtraInfo(LoadChatResource.getDuration(path, LoadChatResource.maxSecondes));
                    send(message);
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
        context.findViewById(R.id.pick_picture_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PickPhotoActivity_.class);
                intent.putExtra(PickPhotoActivity.SHOW_CAPTURE, true);
                intent.putExtra(PickPhotoActivity.PICK_VIDEO, false);
                context.startActivityForResult(intent, REQUEST_PICTURE);
            }
        });
    }

    @Override
    public void onStop() {
        audioService.stop();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        MessageEventHandler.setHandler(null);
        audioService.release();
        recoderService.release();
    }

    private void startForResult(Class<?> activity, int requestCode) {
        Intent intent = new Intent(context, activity);
        intent.putExtra("chatRoomInfo", chatRoomInfo);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 自己发的消息：先显示（发送中），发送的结果由 SendChatRoomResource 在 EventBus 上发回
     */
    private ChatRoomChatMessage newMessage(int type, String content) {
        ChatRoomChatMessage message = new ChatRoomChatMessage();
        message.setRoomid(String.valueOf(chatRoomInfo.roomid));
        message.setUserid(userid);
        message.setSender(userid);
        message.setType(type);
        message.setContent(content);
        message.setTime(format.format(new Date()));
        message.setIsowner(chatRoomInfo.isowner);
        message.setIsRead(true);
        for (ChatRoomContactListResult.Data contact : contacts) {
            if (userid.equals(contact.joinuserid)) {
                message.setName(contact.joinusername);
                message.setIcon(contact.joinuserimageurl);
            }
        }
        return message;
    }

    /**
     * 图片要先传到 OSS，发送不放在主线程
     */
    private void send(final ChatRoomChatMessage message) {
        onMessageUpdated(message);
        NetworkClient.ioExecutor.execute(new Runnable() {
            @Override
            public void run() {
                sendMessage.onNext(message);
            }
        });
    }

    public void onEventMainThread(ChatRoomChatMessage message) {
        if (String.valueOf(chatRoomInfo.roomid).equals(message.getRoomid())) {
            onMessageUpdated(message);
        }
    }

    /**
     * 同一条消息：同一个对象，或者库里的同一行
     */
    private int indexOf(ChatRoomChatMessage message) {
        for (int i = 0; i < messages.size(); i++) {
            ChatRoomChatMessage m = messages.get(i);
            if (m == message || (m.get_id() != null && m.get_id().equals(message.get_id()))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 第一次是房间的全部消息，以后是新到的，已在列表里的不再加
     */
    @Override
    public void setData(List s) {
        for (Object o : s) {
            if (indexOf((ChatRoomChatMessage) o) < 0) {
                messages.add((ChatRoomChatMessage) o);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 聊天室不属于哪块手表
     */
    @Override
    public void setTerminal(Terminal t) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICTURE && resultCode == PickPhotoActivity.SINGLE_PICK_OK) {
            String path = IOUtil.randomFilePath(System.currentTimeMillis() + ".jpg");
            BitmapUtil.compress(data.getStringExtra(PickPhotoActivity.PHOTO_PATH), path);
            send(newMessage(2, path));
            return;
        }
        if (resultCode != BaseActivity.RESULT_OK) {
            return;
        }
        JoinChatRoomResult.Result result = data.getParcelableExtra("chatRoomInfo");
        if (requestCode == REQUEST_NAME) {
            chatRoomInfo.roomname = result.roomname;
        } else if (requestCode == REQUEST_LAW) {
            chatRoomInfo.notice = result.notice;
            chatRoomInfo.noticetitle = result.noticetitle;
            chatRoomInfo.noticetime = result.noticetime;
        } else if (requestCode == REQUEST_VIDEO) {
            chatRoomInfo.videourl = result.videourl;
            chatRoomInfo.videopicurl = result.videopicurl;
            chatRoomInfo.videotime = result.videotime;
        } else if (requestCode == REQUEST_COURSE) {
            chatRoomInfo.bannerurl = result.bannerurl;
            chatRoomInfo.bannertitle = result.bannertitle;
            chatRoomInfo.advertype = result.advertype;
        }
        setChatRoomInfo(chatRoomInfo);
    }

    @Override
    public Observable<ChatRoomChatMessage> onSendChatRoomChatMessage() {
        return sendMessage;
    }

    @Override
    public int clear() {
        int count = messages.size();
        messages.clear();
        adapter.notifyDataSetChanged();
        return count;
    }

    @Override
    public void setChatRoomInfo(JoinChatRoomResult.Result result) {
        chatRoomInfo = result;
        title.setTitle(result.roomname + "(" + result.num + ")");
        String noticeTitle = TextUtils.isEmpty(result.noticetitle) ? context.getString(R.string.chat_room_notice) : result.noticetitle;
        notice_tv.setText(TextUtils.isEmpty(result.notice) ? noticeTitle : noticeTitle + "：" + result.notice);
        video_tv.setVisibility(TextUtils.isEmpty(result.videourl) ? View.GONE : View.VISIBLE);
        video_tv.setText(context.getString(R.string.chat_room_video) + "：" + result.videourl);
        banner_tv.setVisibility(TextUtils.isEmpty(result.bannerurl) ? View.GONE : View.VISIBLE);
        banner_tv.setText(context.getString(R.string.chat_room_course) + "：" + result.bannertitle);
    }

    /**
     * 服务器已改好，本地跟着翻转（同 GroupRoomModelImp 发出的值）
     */
    @Override
    public void upDateRemindopen() {
        chatRoomInfo.remindopen = chatRoomInfo.remindopen == 0 ? 1 : 0;
    }

    @Override
    public void upDataOpenType() {
        chatRoomInfo.opentype = chatRoomInfo.opentype == 0 ? 1 : 0;
    }

    @Override
    public Observable<String> onClickOtherContact() {
        return clickOtherContact;
    }

    @Override
    public void setChatRoomContactList(List<ChatRoomContactListResult.Data> list) {
        contacts = list;
        chatRoomInfo.num = list.size();
        setChatRoomInfo(chatRoomInfo);
    }

    @Override
    public void dismissContactDialog() {
        if (contactDialog != null) {
            contactDialog.dismiss();
        }
    }

    @Override
    public void onMessageRemoved(Object object) {
        messages.remove(object);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMessageUpdated(Object object) {
        if (indexOf((ChatRoomChatMessage) object) < 0) {
            messages.add((ChatRoomChatMessage) object);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void playVoice(Object message) {
        audioService.play(((ChatRoomChatMessage) message).getContent());
    }

    @Override
    public void onStopPlay(Object message) {
    }

    @Override
    public void prepared(Object message) {
    }

    /**
     * 发送失败的（出错图标）再发一次；自己发的图片（本地文件）全屏看
     */
    @Override
    public void playImage(Object message) {
        ChatRoomChatMessage chatMessage = (ChatRoomChatMessage) message;
        if (chatMessage.getStatus() == 1) {
            chatMessage.setStatus(0);
            send(chatMessage);
        } else if (new File(chatMessage.getContent()).exists()) {
            DisplayImageDialog dialog = new DisplayImageDialog(context);
            dialog.setImagePath(chatMessage.getContent());
            dialog.show();
        }
    }

    /**
     * 文字里的网址
     */
    @Override
    public void openUrl(Object message) {
        Matcher matcher = Patterns.WEB_URL.matcher(((ChatRoomChatMessage) message).getContent());
        if (matcher.find()) {
            OpenBannerUrlUtil.openUrl(context, new GuangGao(OpenBannerUrlUtil.TYPE_H5, matcher.group()));
        }
    }

    private AlertDialog showMenu(String title, final List<String> items, final List<Runnable> actions) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        actions.get(which).run();
                    }
                }).show();
    }

    private void addItem(List<String> items, List<Runnable> actions, int text, Runnable action) {
        items.add(context.getString(text));
        actions.add(action);
    }

    private Runnable post(final Event event) {
        return new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(event);
            }
        };
    }

    private Runnable open(final Class<?> activity, final int requestCode) {
        return new Runnable() {
            @Override
            public void run() {
                startForResult(activity, requestCode);
            }
        };
    }

    /**
     * 房间菜单：成员、群规、消息提醒；房主还有名称、视频链接、课程、公开、禁言；最后退出（房主为解散）
     */
    private void showRoomMenu() {
        List<String> items = new ArrayList<>();
        List<Runnable> actions = new ArrayList<>();
        addItem(items, actions, R.string.chat_room_members, new Runnable() {
            @Override
            public void run() {
                showContacts();
            }
        });
        addItem(items, actions, R.string.chat_room_notice, open(GroupRoomLawActivity_.class, REQUEST_LAW));
        addItem(items, actions, chatRoomInfo.remindopen == 0 ? R.string.chat_room_remind_on : R.string.chat_room_remind_off,
                post(Event.SET_UNDISTURBED_CHAT_ROOM));
        boolean owner = chatRoomInfo.isowner == 1;
        if (owner) {
            addItem(items, actions, R.string.chat_room_name, post(Event.SET_CHAT_ROOM_NAME));
            addItem(items, actions, R.string.chat_room_video, open(GroupRoomVideoSettingActivity_.class, REQUEST_VIDEO));
            addItem(items, actions, R.string.chat_room_course, open(GroupRoomCourseActivity_.class, REQUEST_COURSE));
            addItem(items, actions, chatRoomInfo.opentype == 0 ? R.string.chat_room_open_on : R.string.chat_room_open_off,
                    post(Event.SET_CHAT_ROOM_OPEN));
            addItem(items, actions, chatRoomInfo.ifforbidden == 0 ? R.string.chat_room_silence_on : R.string.chat_room_silence_off,
                    post(Event.SET_CHAT_ROOM_SILENCE));
        }
        addItem(items, actions, owner ? R.string.chat_room_disband : R.string.chat_room_exit, post(Event.EXIT_OR_CLOSE_CHAT_ROOM));
        showMenu(chatRoomInfo.roomname, items, actions);
    }

    private void showContacts() {
        List<String> items = new ArrayList<>();
        List<Runnable> actions = new ArrayList<>();
        for (final ChatRoomContactListResult.Data contact : contacts) {
            items.add(contact.joinusername);
            actions.add(new Runnable() {
                @Override
                public void run() {
                    showContactActions(contact);
                }
            });
        }
        showMenu(context.getString(R.string.chat_room_members), items, actions);
    }

    /**
     * 对成员的操作交给 GroupRoomActivity，格式"类型@eiot@用户id[@eiot@身份]"：
     * 2 踢出，3 自己退出，4 设/撤管理员（身份 2 / 0），5 拉黑
     */
    private void showContactActions(final ChatRoomContactListResult.Data contact) {
        List<String> items = new ArrayList<>();
        List<Runnable> actions = new ArrayList<>();
        if (userid.equals(contact.joinuserid)) {
            if (chatRoomInfo.isowner != 1) {
                addItem(items, actions, R.string.chat_room_exit, contactAction("3@eiot@" + contact.joinuserid));
            }
        } else if (chatRoomInfo.isowner != 0 && !"1".equals(contact.isowner)) {
            addItem(items, actions, R.string.chat_room_kick, contactAction("2@eiot@" + contact.joinuserid));
            addItem(items, actions, R.string.chat_room_black, contactAction("5@eiot@" + contact.joinuserid));
            if (chatRoomInfo.isowner == 1) {
                boolean admin = "2".equals(contact.isowner);
                addItem(items, actions, admin ? R.string.chat_room_admin_cancel : R.string.chat_room_admin_set,
                        contactAction("4@eiot@" + contact.joinuserid + "@eiot@" + (admin ? 0 : 2)));
            }
        }
        contactDialog = showMenu(contact.joinusername, items, actions);
    }

    private Runnable contactAction(final String info) {
        return new Runnable() {
            @Override
            public void run() {
                clickOtherContact.onNext(info);
            }
        };
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChatRoomMessageView view = convertView == null ? new ChatRoomMessageView(context) : (ChatRoomMessageView) convertView;
            view.setData(messages.get(position), chatRoomInfo);
            return view;
        }
    }
}
