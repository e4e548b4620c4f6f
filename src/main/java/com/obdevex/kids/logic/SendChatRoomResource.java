/*
 * Sends chat-room messages by uploading any attached file to OSS storage, then posting a typed
 * message body to the server over the app's socket client. The constructor loads OSS settings from
 * per-user storage and, if the app has not yet fetched them, starts a background request that
 * saves the server's settings and reloads them. sendMessage chooses the route from the message
 * type. Types 3 and 5 go straight to SendGroupMessageThread. Other types go through SendOssFile,
 * which uploads the file(s) and then starts SendGroupMessageThread with the resulting URLs. The
 * send thread saves the message, posts it, records status 2 for success or 1 for failure, and
 * broadcasts the message on EventBus.
 */
package com.obdevex.kids.logic;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.dao.ChatRoomChatMessageDao;
import com.obdevex.kids.entities.ChatRoomChatMessage;
import com.obdevex.kids.network.NetworkClient;
import com.obdevex.kids.network.request.RoomOssFileUpParams;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.ui.oss.OssParameterResult;
import com.obdevex.kids.ui.oss.OssRequest;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.Base64Utils;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.utils.UserDefault;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SendChatRoomResource {
    private static SendChatRoomResource instance;
    /**
     * Separator placed between the fields of every message body, so the receiver can split the
     * body back into its parts.
     */
    static final String splitIndex = "@eiot@";
    private static String accessKeyId = "YOUR_ACCESS_KEY_ID";
    private static String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
    private static String bucketName = "videopush";
    private static String endpoint = "https://oss-cn-qingdao.aliyuncs.com";
    /**
     * Static fields are shared by the singleton and both nested classes, which run on worker
     * threads; initOssClient overwrites them when settings arrive.
     */
    static OSS oss = null;
    static AppDefault appDefault = new AppDefault();
    private static ChatRoomChatMessageDao chatMessageDao;
    /**
     * A single SimpleDateFormat shared by all send threads; callers lock on it because the class
     * is not thread-safe.
     */
    static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");



    /**
     * Lazily creates one shared instance; synchronized so two threads cannot both build it and
     * start two settings requests.
     */
    public synchronized static SendChatRoomResource getInstance() {
        if (null == instance) {
            instance = new SendChatRoomResource();
        }
        return instance;
    }

    /**
     * The config request runs on its own thread, so initOssClient below first runs with whatever
     * settings were stored earlier; getOssConfig calls it again once fresh settings are saved.
     */
    private SendChatRoomResource() {
        if (!MyApplication.ossInit) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getOssConfig();
                }
            }).start();
        }
        initOssClient();
    }


    /**
     * 初始化OSS
     */
    private void initOssClient() {
        // Reads the stored OSS settings for the current user into the static fields that
        // SendOssFile uses to build upload requests.
        UserDefault mUserDefault = new UserDefault(appDefault.getUserid());
        accessKeyId = mUserDefault.getOssAccessKeyId();
        accessKeySecret = mUserDefault.getOssaAcessKeySecret();
        bucketName = mUserDefault.getOssBucketName();
        endpoint = mUserDefault.getOssEndpoint();

        oss = MyApplication.getInstance().getOssClient();
        chatMessageDao = MyApplication.getInstance().getDefaultSession().getChatRoomChatMessageDao();
    }

    /**
     * userkey and userid are not read here; the send thread takes both from AppDefault. Text (3)
     * and type 5 need no upload, so they go straight to a send thread.
     */
    public void sendMessage(ChatRoomChatMessage message, String userkey, String userid) {
        if (message.getType() == 3 || message.getType() == 5) {
            new Thread(new SendGroupMessageThread(message)).start();
        } else {
            // run() is called directly, so the upload happens on the caller's thread; the send
            // step itself still gets a new thread.
            new SendOssFile(message).run();
        }
    }

    /**
     * 获取文件名（从最后一个"/"开始，含"/"）
     */
    private static String getFileName(String filePath) {
        // For "/sdcard/pic/a.jpg" this returns "/a.jpg". A path with no "/" gives -1, and
        // substring(-1) throws.
        int lastIndexOf = filePath.lastIndexOf("/");
        return filePath.substring(lastIndexOf);
    }

    private static String getImageParams(String fileParh) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        /**
         * 最关键在此，把options.inJustDecodeBounds = true;
         * 这里再decodeFile()，返回的bitmap为空，但此时调用options.outHeight时，已经包含了图片的高了
         */
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the header is read, so outWidth and outHeight are
        // filled without allocating pixels.
        BitmapFactory.decodeFile(fileParh, options); // 此时返回的bitmap为null
        // Produces "width*height", for example "640*480", which becomes the last field of image
        // and video bodies.
        return options.outWidth + "*" + options.outHeight;
    }

    /**
     * 获取阿里云oss配置信息
     */
    private void getOssConfig() {
        NetworkClient networkClient = MyApplication.getInstance().getNetworkClient();
        // Blocking socket call, so it must run off the main thread; the constructor starts it on a
        // new thread.
        OssParameterResult mParameterResult = networkClient.socketBlockingRequestNew(OssParameterResult.class, new OssRequest());
        if (null != mParameterResult && mParameterResult.code == 0) {
            OssParameterResult.Result result = mParameterResult.result;
            String accesskeyid = result.accesskeyid;
            String accesskeysecret = result.accesskeysecret;
            String bucket = result.bucket;
            String url = result.url;
            // The bucket is not checked, so settings are saved even when it is empty, as long as
            // the key id, secret and URL are present.
            if (!TextUtils.isEmpty(accesskeyid) && !TextUtils.isEmpty(accesskeysecret) && !TextUtils.isEmpty(url)) {
                Logger.i("oss success");
                // Setting the application-wide flag stops later constructions from fetching again
                // during this process.
                MyApplication.ossInit = true;
                UserDefault mUserDefault = new UserDefault(appDefault.getUserid());
                mUserDefault.setOssConfig(accesskeyid, accesskeysecret, bucket, url);
                initOssClient();
            } else {
                Logger.i("oss failed");
            }
        } else {
            Logger.i("oss error");
        }
    }


    /**
     * Runs one send: saves the message locally, builds the body from the message type and the
     * upload URLs, posts it, and records the outcome.
     */
    static class SendGroupMessageThread extends Thread {
        ChatRoomChatMessage message;
        String ossUrl;
        String thumbnailUrl;

        public SendGroupMessageThread(ChatRoomChatMessage message) {
            this.message = message;
        }

        public SendGroupMessageThread(ChatRoomChatMessage message, String ossUrl) {
            this.message = message;
            this.ossUrl = ossUrl;
            this.thumbnailUrl = null;
        }

        public SendGroupMessageThread(ChatRoomChatMessage message, String ossUrl, String thumbnailUrl) {
            this.message = message;
            this.ossUrl = ossUrl;
            this.thumbnailUrl = thumbnailUrl;
        }

        /**
         * Status codes used in this class are 0 for sending, 1 for failed and 2 for sent.
         */
        @Override
        public void run() {
            super.run();
            // A null id means the message was never stored, so it is inserted; a resend keeps its
            // row and is reset to 0, which is written by the update further on.
            if (message.get_id() == null) {
                chatMessageDao.insert(message);
            } else {
                message.setStatus(0);
            }
            NetworkClient networkClient = MyApplication.getInstance().getNetworkClient();
            int type = message.getType();
            BasicResult basicResult = null;
            String userid = appDefault.getUserid();
            String userkey = appDefault.getUserkey();
            String date;
            synchronized (format) {
                date = format.format(new Date());
            }
            String bookid = message.getTerminalid();
            int sendType = 0;

            String body = "";
            // Type 1 body: file URL, separator, extra info.
            if (type == 1) {
                body = ossUrl + splitIndex + message.getExtraInfo();
                sendType = type;
            } else if (type == 2) {
                // Image body repeats the URL, e.g. "u@eiot@u@eiot@640*480", with dimensions read
                // from the local file in getContent().
                body = ossUrl + splitIndex + ossUrl + splitIndex + getImageParams(message.getContent());
                sendType = type;
            } else if (type == 3) {
                String trim = message.getContent().trim();
                body = 1 + splitIndex + trim;
                Logger.i("body="+body);
                body = Base64Utils.setEncryption(body);
                Base64Utils.setDecrypt(body);
                sendType = 3;
            } else if (type == 5) {
                body = 2 + splitIndex + message.getContent();
                sendType = 3;
            } else if (type == 4) {
                // Video body: thumbnail URL, video URL, then the dimensions of the local thumbnail
                // image.
                body = thumbnailUrl + splitIndex + ossUrl + splitIndex + getImageParams(message.getThumbnailContent());
                sendType = type;
            }

            // Any other type leaves the body empty and sendType 0.
            basicResult = networkClient.socketRequestChatRoomInfoNew(BasicResult.class, new RoomOssFileUpParams(userid, userkey, message.getRoomid(), String.valueOf(sendType), body));

            if (basicResult != null && basicResult.code == 0) {
                Logger.i("SendOssGroupMessage success");
                message.setStatus(2);//发送成功
                chatMessageDao.update(message);
            } else {
                Logger.i("SendOssGroupMessage failed");
                message.setStatus(1);//发送失败
                chatMessageDao.update(message);
            }
            // Posted on both outcomes, so subscribers always see the final status of the message.
            EventBus.getDefault().post(message);
        }
    }


    /**
     * Uploads the file named by a chat message's content, and a thumbnail for type 4, then starts
     * the send thread with the resulting public URLs. Objects that are not ChatRoomChatMessage do
     * nothing.
     */
    static class SendOssFile implements Runnable {
        Object message;
        String filePath;
        String thumbnailPath;

        public SendOssFile(Object message) {
            this.message = message;
        }

        @Override
        public void run() {
            String url = "";
            String thumbnailUrl = "";
            /**
             * 开始根据doucumentid,获取上传的资适
             * */
            String doucucmentId = bucketName + "_" + System.currentTimeMillis();
            if (message instanceof ChatRoomChatMessage) {
                ChatRoomChatMessage chatRoomChatMessage = (ChatRoomChatMessage) message;
                filePath = chatRoomChatMessage.getContent();
                // getFileName is evaluated here, outside the try, so a path with no slash throws
                // out of run() instead of marking the message failed.
                PutObjectRequest put = new PutObjectRequest(bucketName, doucucmentId + getFileName(filePath), filePath);
                try {
                    oss.putObject(put);
                    // The URL is built from the bucket and key only, so it points at the object
                    // just uploaded.
                    url = oss.presignPublicObjectURL(bucketName, doucucmentId + getFileName(filePath));
                    if (chatRoomChatMessage.getType() == 4) {
                        thumbnailPath = chatRoomChatMessage.getThumbnailContent();
                        PutObjectRequest thumbnailPut = new PutObjectRequest(bucketName, doucucmentId + getFileName(thumbnailPath), thumbnailPath);
                        oss.putObject(thumbnailPut);
                        thumbnailUrl = oss.presignPublicObjectURL(bucketName, doucucmentId + getFileName(thumbnailPath));
                        new Thread(new SendGroupMessageThread(chatRoomChatMessage, url, thumbnailUrl)).start();
                    } else {
                        new Thread(new SendGroupMessageThread(chatRoomChatMessage, url)).start();
                    }
                } catch (Exception e) {
                    // A failed upload never reaches the send thread, so the message is stored here
                    // as failed and broadcast, the same way the send thread reports a result.
                    chatRoomChatMessage.setStatus(1);//上传 oss失败，修改消息状态
                    if (chatRoomChatMessage.get_id() == null) {
                        chatMessageDao.insert(chatRoomChatMessage);
                    } else {
                        chatMessageDao.update(chatRoomChatMessage);
                    }
                    EventBus.getDefault().post(message);
                    e.printStackTrace();
                }
            }
        }
    }
}
