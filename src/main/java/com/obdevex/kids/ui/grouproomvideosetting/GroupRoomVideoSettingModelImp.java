/*
 * Uploads a room's cover picture to object storage when its path names an existing local file,
 * replacing the path with a presigned public URL. It then sends the room id, video time, link and
 * picture URL in one blocking socket request and emits the reply. onStart supplies the bucket name
 * and storage client that sendVedeoUrlToServer uses, so it has to run first. Every exception
 * inside the emission becomes a NetworkException, which the activity's retry absorbs.
 */
package com.obdevex.kids.ui.grouproomvideosetting;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.obdevex.kids.base.SimpleModel;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.network.NetworkClient;
import com.obdevex.kids.network.NetworkException;
import com.obdevex.kids.network.request.SetLinkUrlParams;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.JoinChatRoomResult;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.utils.ThreadTransformer;
import com.obdevex.kids.utils.UserDefault;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;

import java.io.File;

import org.androidannotations.annotations.EBean;

@EBean
public class GroupRoomVideoSettingModelImp extends SimpleModel implements GroupRoomVideoSettingModel {
    private OSS oss;
    /**
     * Static, so the bucket set by the latest onStart is shared by every instance.
     */
    private static String bucketName = "videopush";

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStart() {
        AppDefault appDefault = new AppDefault();
        UserDefault userDefault = new UserDefault(appDefault.getUserid());
        bucketName = userDefault.getOssBucketName();
        oss = MyApplication.getInstance().getOssClient();

    }

    @Override
    public void onStop() {

    }

    @Override
    public ObservableSource<BasicResult> sendVedeoUrlToServer(final JoinChatRoomResult.Result chatRoomInfo) {
        AppDefault appDefault = new AppDefault();
        final String userid = appDefault.getUserid();
        final String userkey = appDefault.getUserkey();
        return Observable.create(new ObservableOnSubscribe<BasicResult>() {
            @Override
            public void subscribe(ObservableEmitter<BasicResult> e) throws Exception {
                // The key is the bucket, an underscore and the current millis, with the file name
                // added at upload. For example, bucket "videopush", time 123 and path "/a/x.jpg"
                // give "videopush_123/x.jpg".
                String objectKey = bucketName + "_" + System.currentTimeMillis();
                String filePath = chatRoomInfo.videopicurl;
                try {
                    File file = new File(filePath);
                    NetworkClient networkClient = MyApplication.getInstance().getNetworkClient();
                    // A path that is empty, a remote URL or a missing file skips the upload and is
                    // sent unchanged.
                    if (file.exists()) {
                        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey + getFileName(filePath), filePath);
                        oss.putObject(put);
                        chatRoomInfo.videopicurl = oss.presignPublicObjectURL(bucketName, objectKey + getFileName(filePath));
                    }

                    SetLinkUrlParams setLinkUrlParams = new SetLinkUrlParams(userid,
                            userkey, String.valueOf(chatRoomInfo.roomid), chatRoomInfo.videotime, chatRoomInfo.videourl, chatRoomInfo.videopicurl);
                    BasicResult response = networkClient.socketBlockingRequestAD(BasicResult.class,
                            setLinkUrlParams, 2000);
                    // A null reply is reported as a NetworkException, not as an empty success.
                    if (response != null) {
                        e.onNext(response);
                    } else {
                        e.onError(new NetworkException());
                    }
                    if (!e.isDisposed()) {
                        e.onComplete();
                    }
                } catch (Exception throwable) {
                    Logger.i(throwable.toString());
                    e.onError(new NetworkException(throwable.toString()));
                }
            }
        }).compose(new ThreadTransformer<BasicResult>());
    }

    /**
     * Keeps the text from the last "/" inclusive, so "/a/b.jpg" gives "/b.jpg". A path with no
     * slash gets -1 from lastIndexOf, and substring then throws inside the caller's try.
     */
    private static String getFileName(String pathandname) {
        int start = pathandname.lastIndexOf("/");
        return pathandname.substring(start);
    }
}
