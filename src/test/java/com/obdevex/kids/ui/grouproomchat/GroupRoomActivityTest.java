package com.obdevex.kids.ui.grouproomchat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.entities.ChatRoomChatMessage;
import com.obdevex.kids.logic.AuthService;
import com.obdevex.kids.logic.LoadTerminalList3;
import com.obdevex.kids.logic.SendChatRoomResource;
import com.obdevex.kids.network.request.JoinChatRoomParams;
import com.obdevex.kids.network.response.JoinChatRoomResult;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.ui.editchatroomname.EditChatRoomNameActivity_;
import com.obdevex.kids.ui.grouproomcourse.GroupRoomCourseActivity_;
import com.obdevex.kids.ui.grouproomlaw.GroupRoomLawActivity_;
import com.obdevex.kids.ui.grouproomvideosetting.GroupRoomVideoSettingActivity_;
import com.obdevex.kids.ui.pickphoto.PickPhotoActivity;
import com.obdevex.kids.utils.AppDefault;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GroupRoomActivityTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * A new process: the sender of chat-room files starts again, on this test's settings.
     */
    @Before
    public void newProcess() throws Exception {
        RuntimeEnvironment.getApplication();
        for (Object[] field : new Object[][]{{"instance", null}, {"appDefault", new AppDefault()}}) {
            Field f = SendChatRoomResource.class.getDeclaredField((String) field[0]);
            f.setAccessible(true);
            f.set(null, field[1]);
        }
    }

    /**
     * Screens left open would stay registered with PushManager and EventBus for the next test.
     */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
        opened.clear();
    }

    @Test
    public void twoSentMessagesAreReadBackInOrder() throws Exception {
        login("13800000001", "leer2024");
        GroupRoomActivity room = open(join("3001"));
        send(room, "第一条");
        send(room, "第二条");

        login("13800000002", "doudou2024");
        final ListView list = (ListView) open(join("3001")).findViewById(R.id.message_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ChatRoomChatMessage message = (ChatRoomChatMessage) list.getAdapter().getItem(i);
            assertTrue(message.isLeft);
            texts.add(message.getName() + ":" + message.getContent());
        }
        assertEquals("[乐乐妈妈:第一条, 乐乐妈妈:第二条]", texts.toString());
    }

    @Test
    public void aPictureGoesUpToOssAndComesBackToAnotherMember() throws Exception {
        login("13800000001", "leer2024");
        GroupRoomActivity room = open(join("3001"));
        room.findViewById(R.id.pick_picture_iv).performClick();
        shadowOf(room).receiveResult(shadowOf(room).getNextStartedActivity(), PickPhotoActivity.SINGLE_PICK_OK,
                new Intent().putExtra(PickPhotoActivity.PHOTO_PATH, photo().getPath()));
        final ChatRoomChatMessage sent = last(room, null);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sent.getStatus() == 2;
            }
        });

        login("13800000002", "doudou2024");
        final ListView list = (ListView) open(join("3001")).findViewById(R.id.message_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        ChatRoomChatMessage received = (ChatRoomChatMessage) list.getAdapter().getItem(0);
        assertEquals(2, received.getType());
        assertTrue(received.getContent(), received.getContent().startsWith("http://oss.example:28082/kids-standin/"));
        assertArrayEquals(Files.readAllBytes(new File(sent.getContent()).toPath()), get(received.getContent()));
    }

    @Test
    public void theOwnerKicksAMember() throws Exception {
        login("13800000001", "leer2024");
        final GroupRoomActivity room = open(join("3001"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return title(room).endsWith("(2)");
            }
        });
        menu(room, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // 豆豆爸爸：踢出聊天室
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return title(room).endsWith("(1)");
            }
        });
        assertEquals(1, join("3001").num);
    }

    @Test
    public void theNoticeIsSavedAndComesBackWithTheRoom() throws Exception {
        login("13800000001", "leer2024");
        GroupRoomActivity room = open(join("3001"));
        room.findViewById(R.id.notice_tv).performClick();
        Intent start = shadowOf(room).getNextStartedActivity();
        final Activity law = Robolectric.buildActivity(GroupRoomLawActivity_.class, start).setup().get();
        ((EditText) law.findViewById(R.id.group_chat_law_et)).setText("周五下午三点开家长会");
        law.findViewById(R.id.right_btn).performClick();
        finish(room, start, law);

        assertEquals("群公告：周五下午三点开家长会", ((TextView) room.findViewById(R.id.notice_tv)).getText().toString());
        JoinChatRoomResult.Result again = join("3001");
        assertEquals("周五下午三点开家长会", again.notice);
        assertEquals("群公告", again.noticetitle);
    }

    @Test
    public void theOwnerRenamesTheRoom() throws Exception {
        login("13800000001", "leer2024");
        final GroupRoomActivity room = open(join("3001"));
        menu(room, 3);
        Intent start = shadowOf(room).getNextStartedActivity();
        final Activity name = Robolectric.buildActivity(EditChatRoomNameActivity_.class, start).setup().get();
        ((EditText) name.findViewById(R.id.chat_room_law_et)).setText("二年级家长交流");
        ((ViewGroup) name.findViewById(R.id.search_chat_room_title)).getChildAt(4).performClick();
        finish(room, start, name);

        assertTrue(title(room), title(room).startsWith("二年级家长交流("));
        assertEquals("二年级家长交流", join("3001").roomname);
    }

    @Test
    public void theVideoLinkAndItsCoverGoThroughOss() throws Exception {
        login("13800000001", "leer2024");
        final GroupRoomActivity room = open(join("3001"));
        menu(room, 4);
        Intent start = shadowOf(room).getNextStartedActivity();
        final Activity video = Robolectric.buildActivity(GroupRoomVideoSettingActivity_.class, start).setup().get();
        video.findViewById(R.id.pick_photo).performClick();
        shadowOf(video).receiveResult(shadowOf(video).getNextStartedActivity(), PickPhotoActivity.SINGLE_PICK_OK,
                new Intent().putExtra(PickPhotoActivity.PHOTO_PATH, photo().getPath()));
        ((EditText) video.findViewById(R.id.group_chat_law_et)).setText("https://h5.example/video/1");
        video.findViewById(R.id.right_btn).performClick();
        finish(room, start, video);

        assertEquals(View.VISIBLE, room.findViewById(R.id.video_tv).getVisibility());
        JoinChatRoomResult.Result again = join("3001");
        assertEquals("https://h5.example/video/1", again.videourl);
        assertTrue(again.videopicurl, again.videopicurl.startsWith("http://oss.example:28082/kids-standin/"));
        assertTrue(get(again.videopicurl).length > 0);
    }

    @Test
    public void theCourseBannerIsSavedAndShown() throws Exception {
        login("13800000001", "leer2024");
        final GroupRoomActivity room = open(join("3001"));
        menu(room, 5);
        Intent start = shadowOf(room).getNextStartedActivity();
        final Activity course = Robolectric.buildActivity(GroupRoomCourseActivity_.class, start).setup().get();
        ((EditText) course.findViewById(R.id.course_title_et)).setText("亲子阅读课");
        ((EditText) course.findViewById(R.id.course_url_et)).setText("https://h5.example/course/7");
        ((ViewGroup) course.findViewById(R.id.title)).getChildAt(4).performClick();
        finish(room, start, course);

        assertEquals("课程：亲子阅读课", ((TextView) room.findViewById(R.id.banner_tv)).getText().toString());
        assertEquals("https://h5.example/course/7", join("3001").bannerurl);
    }

    /** Waits until the screen started from the room closes, then hands its result to the room. */
    static void finish(Activity room, Intent start, final Activity screen) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        shadowOf(room).receiveResult(start, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    static File photo() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return photo;
    }

    /** Logs in, then loads the watch list and the OSS settings as Home does. */
    static void login(String username, String password) {
        assertEquals(true, new AuthService().eiotAuth(username, password, "86", false).blockingFirst());
        Observable.create(new LoadTerminalList3()).subscribeOn(Schedulers.io()).blockingLast();
    }

    /** The room as the lobby's join hands it to the conversation. */
    static JoinChatRoomResult.Result join(String roomid) {
        AppDefault appDefault = new AppDefault();
        return MyApplication.getInstance().getNetworkClient().socketRequestChatRoomInfo(JoinChatRoomResult.class,
                new JoinChatRoomParams(appDefault.getUserid(), appDefault.getUserkey(), roomid, "", "")).blockingFirst().result;
    }

    static GroupRoomActivity open(JoinChatRoomResult.Result chatRoomInfo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupRoomActivity_.class).putExtra("chatRoomInfo", chatRoomInfo);
        ActivityController<GroupRoomActivity_> controller = Robolectric.buildActivity(GroupRoomActivity_.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    static void send(GroupRoomActivity room, String text) throws Exception {
        ((EditText) room.findViewById(R.id.message_et)).setText(text);
        room.findViewById(R.id.send_tv).performClick();
        final ChatRoomChatMessage message = last(room, text);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return message.getStatus() == 2;
            }
        });
    }

    /** The last message of the list with this content, or whose content is a file when null. */
    static ChatRoomChatMessage last(GroupRoomActivity room, String content) {
        ListAdapter adapter = ((ListView) room.findViewById(R.id.message_list)).getAdapter();
        ChatRoomChatMessage last = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            ChatRoomChatMessage message = (ChatRoomChatMessage) adapter.getItem(i);
            if (content == null ? message.getType() == 2 : content.equals(message.getContent())) {
                last = message;
            }
        }
        return last;
    }

    static String title(Activity room) {
        return ((TextView) ((ViewGroup) room.findViewById(R.id.title)).getChildAt(1)).getText().toString();
    }

    /** Opens the room menu and picks an item (the owner's: members, notice, remind, name, video, course, open, silence, disband). */
    static void menu(Activity room, int item) {
        ((ViewGroup) room.findViewById(R.id.title)).getChildAt(3).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    static byte[] get(String url) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        return bytes.toByteArray();
    }
}
