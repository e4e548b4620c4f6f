package com.obdevex.kids.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obdevex.kids.R;
import com.obdevex.kids.base.GuangGao;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.network.request.JoinChatRoomParams;
import com.obdevex.kids.network.response.JoinChatRoomResult;
import com.obdevex.kids.network.response.ModelDataAdResult;
import com.obdevex.kids.ui.browser.BrowserActivity_;
import com.obdevex.kids.ui.grouproomchat.GroupRoomActivity_;
import com.obdevex.kids.ui.home.HomeActivity_;
import com.obdevex.kids.ui.textdetails.TextDetailActivity_;

import io.reactivex.functions.Consumer;

/**
 * 打开横幅/内容：按 advertype 打开对应的页面，地址是 GuangGao.url / Contentinfolist.contenthttpurl
 * （bannerurl 的类型：1 H5，2 房间（地址是房间号），3 首页；13 内容：打开内容详情，地址是内容 id，
 * 详情页的章节再打开播放页 VedioPlayerActivity_）
 */
public class OpenBannerUrlUtil {
    /** H5 网页，地址是网址 */
    public static final String TYPE_H5 = "1";
    /** 聊天室，地址是房间号：加入后进入房间 */
    public static final String TYPE_ROOM = "2";
    /** 首页 */
    public static final String TYPE_HOME = "3";
    /** 内容（图文、音频、视频）：内容详情页，横幅的地址是内容 id */
    public static final String TYPE_CONTENT = "13";

    public static void openUrl(Context context, ModelDataAdResult.Contentinfolist contentinfo) {
        open(context, contentinfo.advertype, contentinfo.contentname, contentinfo.contenthttpurl,
                String.valueOf(contentinfo.contentid));
    }

    public static void openUrl(Context context, GuangGao guangGao) {
        open(context, guangGao.advertype, guangGao.name, guangGao.url, guangGao.url);
    }

    private static void open(final Context context, String advertype, String name, String url, String contentID) {
        if (TYPE_CONTENT.equals(advertype)) {
            Intent intent = new Intent(context, TextDetailActivity_.class);
            intent.putExtra("contentID", contentID);
            intent.putExtra("advertype", advertype);
            start(context, intent);
        } else if (TYPE_H5.equals(advertype)) {
            if (TextUtils.isEmpty(url)) {
                Logger.i("OpenBannerUrlUtil 没有网址: " + name);
                return;
            }
            Intent intent = new Intent(context, BrowserActivity_.class);
            intent.putExtra("url", url);
            intent.putExtra("title", name);
            intent.putExtra("autoTitle", TextUtils.isEmpty(name));
            start(context, intent);
        } else if (TYPE_HOME.equals(advertype)) {
            Intent intent = new Intent(context, HomeActivity_.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            start(context, intent);
        } else if (TYPE_ROOM.equals(advertype)) {
            AppDefault appDefault = new AppDefault();
            MyApplication.getInstance().getNetworkClient()
                    .socketRequestChatRoomInfo(JoinChatRoomResult.class, new JoinChatRoomParams(appDefault.getUserid(), appDefault.getUserkey(), url, "", ""))
                    .compose(new ThreadTransformer<JoinChatRoomResult>())
                    .subscribe(new Consumer<JoinChatRoomResult>() {
                        @Override
                        public void accept(JoinChatRoomResult result) throws Exception {
                            openRoom(context, result);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            PromptUtil.toast(context, R.string.join_room_fail);
                        }
                    });
        } else {
            Logger.i("OpenBannerUrlUtil advertype " + advertype + " 没有可打开的页面: " + url);
        }
    }

    /**
     * 加入聊天室的结果：成功进入房间，600 为人数已满
     */
    public static void openRoom(Context context, JoinChatRoomResult result) {
        if (result.code == 0) {
            Intent intent = new Intent(context, GroupRoomActivity_.class);
            intent.putExtra("chatRoomInfo", result.result);
            start(context, intent);
        } else {
            PromptUtil.toast(context, result.code == 600 ? R.string.create_room_out_limit : R.string.join_room_fail);
        }
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
