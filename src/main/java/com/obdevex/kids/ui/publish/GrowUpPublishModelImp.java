/*
 * Supplies the data for publishing a grow-up record: voices and images from stored chat messages,
 * photos from the phone, and the upload itself. setTerminal must run first, because it sets the
 * terminal and user id that every database query and publish read. It also starts the phone photo
 * scan, whose result arrives in onResultCallback and is pushed into a BehaviorSubject that
 * getPhoneImage maps into GrowUpImage items. getVoice, getImage and publish each wrap their
 * blocking work in Observable.create, emit one value, complete, and pass through
 * ThreadTransformer.
 */
package com.obdevex.kids.ui.publish;

import android.os.Parcelable;
import android.text.TextUtils;

import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.SimpleModel;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.dao.ChatMessageDao;
import com.obdevex.kids.dao.DaoSession;
import com.obdevex.kids.dao.GroupChatMessageDao;
import com.obdevex.kids.entities.ChatMessage;
import com.obdevex.kids.entities.GroupChatMessage;
import com.obdevex.kids.entities.GrowUpImage;
import com.obdevex.kids.entities.GrowUpVoice;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.NetworkClient;
import com.obdevex.kids.network.request.GrowUpFileUploadParams;
import com.obdevex.kids.network.request.SaveGrowUpParams;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.GrowUpFileUploadResult;
import com.obdevex.kids.ui.pickphoto.VideoOrPhotoBean;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.MediaStoreHelper;
import com.obdevex.kids.utils.ThreadTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.greenrobot.greendao.query.WhereCondition;

@EBean
public class GrowUpPublishModelImp extends SimpleModel implements GrowUpPublishModel, MediaStoreHelper.PhotosResultCallback {

    @RootContext
    BaseActivity context;
    /**
     * Holds the latest list of phone photo paths; as a BehaviorSubject it replays the last list to
     * a late subscriber, so getPhoneImage may subscribe before or after the scan finishes.
     */
    BehaviorSubject<ArrayList<String>> subject = BehaviorSubject.create();
    /**
     * Both are read by every query and by publish, and they stay null until setTerminal runs.
     */
    private String userid;
    private Terminal terminal;

    @Override
    public Observable<List<GrowUpVoice>> getVoice() {
        return Observable.create(new ObservableOnSubscribe<List<GrowUpVoice>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<GrowUpVoice>> e) throws Exception {
                List<GrowUpVoice> growUpVoices = queryVoice();
                // Skips emitting if the subscriber disposed while the query was running.
                if (!e.isDisposed()) {
                    e.onNext(growUpVoices);
                    e.onComplete();
                }
            }
        }).compose(new ThreadTransformer<List<GrowUpVoice>>());
    }

    /**
     * Gathers type-0 messages whose content is a local file path that still exists on disk, from
     * the group table and then the one-to-one table, and returns them newest first.
     */
    private List<GrowUpVoice> queryVoice() {
        ArrayList<GrowUpVoice> resultList = new ArrayList<>();
        DaoSession session = MyApplication.getInstance().getDefaultSession();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        GroupChatMessageDao groupChatMessageDao = session.getGroupChatMessageDao();
        List<GroupChatMessage> groupChatMessages = queryGroupMessageByType(groupChatMessageDao, 0);
        for (GroupChatMessage groupMessage : groupChatMessages) {
            // Only group messages with no sender are kept here.
            if (null == groupMessage.getSender()) {
                File file = new File(groupMessage.getContent());
                if (file.exists()) {
                    GrowUpVoice growUpVoice = new GrowUpVoice(groupMessage.getContent(), groupMessage.getExtraInfo(), groupMessage.getTime());
                    resultList.add(growUpVoice);
                }
            }
        }
        ChatMessageDao chatMessageDao = session.getChatMessageDao();
        List<ChatMessage> chatMessages = querySingleMessageByType(chatMessageDao, 0);
        for (ChatMessage chatMessage : chatMessages) {
            // The one-to-one query returns both directions, but only messages addressed to the
            // user, that is, sent by the terminal, pass this check.
            if (chatMessage.getTo().equals(userid)) {
                File iconFile = new File(chatMessage.getContent());
                if (iconFile.exists()) {
                    // Group times are used as stored longs, but one-to-one times are strings
                    // parsed with the pattern above; a string that fails to parse leaves 0, which
                    // the descending sort puts last.
                    long timeMillis = 0;
                    try {
                        Date date = format.parse(chatMessage.getTime());
                        timeMillis = date.getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    GrowUpVoice growUpVoice = new GrowUpVoice(chatMessage.getContent(), chatMessage.getExtraInfo(), timeMillis);
                    resultList.add(growUpVoice);
                }
            }
        }
        // Descending order: with times 5000 and 3000, compare returns -1 for the 5000 item, so it
        // comes first.
        Collections.sort(resultList, new Comparator<GrowUpVoice>() {
            @Override
            public int compare(GrowUpVoice o1, GrowUpVoice o2) {
                //按照时间降序排序
                long timeMillis = o1.timeMillis;
                long timeMillis1 = o2.timeMillis;
                if (timeMillis > timeMillis1) return -1;
                else if (timeMillis < timeMillis1) return 1;
                else return 0;
            }
        });
        return resultList;
    }

    /**
     * Builds two AND groups, user to terminal and terminal to user, each limited to the given type
     * and status 2, and ORs them so both directions of the conversation come back.
     */
    private List<ChatMessage> querySingleMessageByType(ChatMessageDao dao, int type) {
        WhereCondition userCondition = dao.queryBuilder().and(
                ChatMessageDao.Properties.From.eq(userid),
                ChatMessageDao.Properties.To.eq(terminal.terminalid),
                ChatMessageDao.Properties.Type.eq(type),
                ChatMessageDao.Properties.Status.eq(2));

        WhereCondition terminalCondition = dao.queryBuilder().and(
                ChatMessageDao.Properties.From.eq(terminal.terminalid),
                ChatMessageDao.Properties.To.eq(userid),
                ChatMessageDao.Properties.Type.eq(type),
                ChatMessageDao.Properties.Status.eq(2));

        return dao.queryBuilder().whereOr(userCondition, terminalCondition).list();
    }

    /**
     * Group messages are matched on terminal id and user id together, with the same type and
     * status filters as the one-to-one query.
     */
    private List<GroupChatMessage> queryGroupMessageByType(GroupChatMessageDao dao, int type) {
        return dao.queryBuilder().where(
                GroupChatMessageDao.Properties.Terminalid.eq(terminal.terminalid),
                GroupChatMessageDao.Properties.Userid.eq(userid),
                GroupChatMessageDao.Properties.Type.eq(type),
                GroupChatMessageDao.Properties.Status.eq(2)).list();
    }

    @Override
    public void setTerminal(Terminal terminal) {
        this.terminal = terminal;
        // The user id is read here so the later queries and publish can use it.
        AppDefault appDefault = new AppDefault();
        userid = appDefault.getUserid();
        // Starts the phone photo scan with this model as the callback, so its result lands in
        // onResultCallback.
        MediaStoreHelper.getPhotoDirs(context, this, false);
    }

    @Override
    public Observable<List<GrowUpImage>> getImage() {
        return Observable.create(new ObservableOnSubscribe<List<GrowUpImage>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<GrowUpImage>> e) throws Exception {
                List<GrowUpImage> result = queryImage();
                if (!e.isDisposed()) {
                    e.onNext(result);
                    e.onComplete();
                }
            }
        }).compose(new ThreadTransformer<List<GrowUpImage>>());
    }

    /**
     * Follows the same steps as queryVoice for type 1, except that neither table is filtered by
     * sender or recipient, so images going in both directions are kept.
     */
    private List<GrowUpImage> queryImage() {
        ArrayList<GrowUpImage> resultList = new ArrayList<>();
        DaoSession session = MyApplication.getInstance().getDefaultSession();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        GroupChatMessageDao groupChatMessageDao = session.getGroupChatMessageDao();
        List<GroupChatMessage> groupChatMessages = queryGroupMessageByType(groupChatMessageDao, 1);
        for (GroupChatMessage groupMessage : groupChatMessages) {
            File file = new File(groupMessage.getContent());
            if (file.exists()) {
                GrowUpImage growUpImage = new GrowUpImage(groupMessage.getContent(), groupMessage.getTime());
                resultList.add(growUpImage);
            }
        }
        ChatMessageDao chatMessageDao = session.getChatMessageDao();
        List<ChatMessage> chatMessages = querySingleMessageByType(chatMessageDao, 1);
        for (ChatMessage chatMessage : chatMessages) {
            File iconFile = new File(chatMessage.getContent());
            if (iconFile.exists()) {
                long timeMillis = 0;
                try {
                    Date date = format.parse(chatMessage.getTime());
                    timeMillis = date.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                GrowUpImage growUpImage = new GrowUpImage(chatMessage.getContent(), timeMillis);
                resultList.add(growUpImage);
            }
        }
        Collections.sort(resultList, new Comparator<GrowUpImage>() {
            @Override
            public int compare(GrowUpImage o1, GrowUpImage o2) {
                long timeMillis = o1.timeMillis;
                long timeMillis1 = o2.timeMillis;
                if (timeMillis > timeMillis1) return -1;
                else if (timeMillis < timeMillis1) return 1;
                else return 0;
            }
        });
        return resultList;
    }

    @Override
    public Observable<List<GrowUpImage>> getPhoneImage() {
        // Each emitted path list becomes a fresh list of GrowUpImage items with time 1L; the map
        // runs again for every new list the subject emits.
        return subject.map(new Function<ArrayList<String>, List<GrowUpImage>>() {
            @Override
            public List<GrowUpImage> apply(@NonNull ArrayList<String> strings) throws Exception {
                ArrayList<GrowUpImage> list = new ArrayList<>();
                for (String path : strings) {
                    GrowUpImage growUpImage = new GrowUpImage(path, 1L);
                    list.add(growUpImage);
                }
                return list;
            }
        });
    }

    @Override
    public void onResultCallback(ArrayList<VideoOrPhotoBean> images) {
        ArrayList<String> result = new ArrayList<>();
        for (VideoOrPhotoBean videoOrPhotoBean : images) {
            result.add(videoOrPhotoBean.getPath());
        }
        subject.onNext(result);
    }

    /**
     * 选中的文件逐个上传（图片压缩后上传），再把上传后的文件名一起存成一条成长记录；有一个失败就不存
     */
    @Override
    public Observable<Boolean> publish(final List<Parcelable> items) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                NetworkClient networkClient = MyApplication.getInstance().getNetworkClient();
                ArrayList<String> files = new ArrayList<>();
                // Items must be GrowUpImage or GrowUpVoice, because anything that is not an image
                // is cast to GrowUpVoice; uploads run one at a time, in list order.
                for (Parcelable item : items) {
                    boolean isImage = item instanceof GrowUpImage;
                    String path = isImage ? ((GrowUpImage) item).path : ((GrowUpVoice) item).path;
                    // 文件类型和群聊消息的 fileType 一样：1 语音，2 图片
                    GrowUpFileUploadParams params = new GrowUpFileUploadParams(isImage ? "jpg" : "amr", isImage ? "2" : "1", "1");
                    GrowUpFileUploadResult result = networkClient.http(params, new File(path), isImage, GrowUpFileUploadResult.class);
                    // The first failed or missing result ends the whole publish with false, so no
                    // record is saved and files already uploaded are not reported.
                    if (result == null || result.code != 0) {
                        e.onNext(false);
                        e.onComplete();
                        return;
                    }
                    // Collects the name the server returns for each file, in item order.
                    files.add(result.result);
                }
                AppDefault appDefault = new AppDefault();
                // The names are joined with commas, e.g. names a and b give "a,b"; with an empty
                // item list the join is empty and the save request is still sent.
                SaveGrowUpParams params = new SaveGrowUpParams(userid, appDefault.getUserkey(), terminal.terminalid, "", TextUtils.join(",", files));
                BasicResult result = networkClient.http(params, null, false, BasicResult.class);
                // Emits true only when the save request returned a result with code 0.
                e.onNext(result != null && result.code == 0);
                e.onComplete();
            }
        }).compose(new ThreadTransformer<Boolean>());
    }
}
