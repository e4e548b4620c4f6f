package com.obdevex.kids.logic;

import android.net.Uri;
import android.text.TextUtils;

import com.obdevex.kids.R;
import com.obdevex.kids.network.response.QueryGroupInfoResult;
import com.obdevex.kids.utils.ImageUris;

import java.util.List;

/**
 * 头像和群成员的公共处理
 */
public class Controller {

    /**
     * 手表没有设置头像时用的默认头像
     */
    public static int getDefaultIcon(String imei, int gender) {
        return R.drawable.default_icon;
    }

    /**
     * 群成员的头像，没有头像地址时用默认头像
     */
    public static Uri getUserIcon(QueryGroupInfoResult.Data data) {
        if (data == null || TextUtils.isEmpty(data.icon)) {
            return ImageUris.getResUri(R.drawable.default_icon);
        }
        return Uri.parse(data.icon);
    }

    /**
     * 按用户ID找群成员，找不到返回 null
     */
    public static QueryGroupInfoResult.Data findByOpenId(List<QueryGroupInfoResult.Data> list, String openuserid) {
        if (list == null || openuserid == null) {
            return null;
        }
        for (QueryGroupInfoResult.Data data : list) {
            if (openuserid.equals(data.openuserid)) {
                return data;
            }
        }
        return null;
    }
}
