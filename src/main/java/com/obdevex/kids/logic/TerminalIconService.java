package com.obdevex.kids.logic;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.network.request.UpdateTerminalIconUrlParams;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.utils.UserDefault;

/**
 * 宝贝头像：图片传到 OSS，再把地址交给服务器（updateuserterminalimageurlhandler）
 */
public class TerminalIconService {

    /**
     * 阻塞调用，成功返回头像地址，失败返回 null
     */
    public static String updateIconUrl(String path, String userkey, String userterminalid) {
        try {
            UserDefault userDefault = new UserDefault(new AppDefault().getUserid());
            String bucketName = userDefault.getOssBucketName();
            String objectKey = userterminalid + "_" + System.currentTimeMillis() + path.substring(path.lastIndexOf('/') + 1);
            OSS oss = MyApplication.getInstance().getOssClient();
            oss.putObject(new PutObjectRequest(bucketName, objectKey, path));
            String url = oss.presignPublicObjectURL(bucketName, objectKey);
            BasicResult result = MyApplication.getInstance().getNetworkClient().socketBlockingRequest(BasicResult.class,
                    new UpdateTerminalIconUrlParams(userkey, userterminalid, url, url));
            if (result != null && result.code == 0) {
                return url;
            }
        } catch (Exception e) {
            Logger.i("updateIconUrl " + e);
        }
        return null;
    }
}
