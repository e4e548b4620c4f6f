/*
 * Shows an invitation page whose single button opens a share dialog, and shares a web link to
 * WeChat, WeChat Moments, QQ or QQ Zone. afterViews picks one of two invitations. With a terminal
 * extra it builds a family-circle link and title for that child; without one it builds a general
 * app invite that names the user. The link, title and description are stored in fields and read
 * later by share and the four public shareX methods, so afterViews must run before any of them.
 * Each platform share reports to shareListener, which posts GET_INVITE_SCORE on the default
 * EventBus.
 */
package com.obdevex.kids.ui.invite;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.base.Event;
import com.obdevex.kids.base.ThemedActivity;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.logic.ShareService;
import com.obdevex.kids.network.http.HttpH5Params;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.utils.UserDefault;
import com.obdevex.kids.view.PayPopupWindow;
import com.obdevex.kids.view.Title;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_invite3)
public class InviteActivity3 extends ThemedActivity {
    @ViewById
    Title title;
    @Extra("terminal")
    Terminal terminal2;
    @ViewById
    WebView webView;
    @Extra("title")
    String titleText;
    @Extra("url")
    String url;
    @Extra("autoTitle")
    boolean autoTitle = true;
    @Extra("feedback")
    boolean feedback;
    @Extra("messageId")
    String messageId;
    @Extra("taskId")
    String taskId;
    @ViewById
    ProgressBar progressBar;
    @ViewById(R.id.inv_button)
    TextView inv_button;
    String shareUrl;
    private ShareService shareService;
    private PayPopupWindow popupWindow;
    String productpayid_;
    String terminalid_;
    String playtype_;
    String paySuccessUrl;
    String publicpwd_;

    /**
     * Read only in the no-terminal branch, where it serves as the inviter name in the title and as
     * the relation query value.
     */
    @Extra("userName")
    String userName;
    /**
     * Set in afterViews according to the branch taken, then copied into every UMWeb card.
     */
    String shareTitle;
    String shareDescInfo;
    String shareImageUrl;
    @AfterViews
    void afterViews(){
        title.setTitle(R.string.invite);
        title.setLeftButton(R.drawable.black_backarrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        inv_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        UserDefault userDefault = new UserDefault(new AppDefault().getUserid());
        // A terminal extra selects a child-specific family-circle invite; without one, the screen
        // builds a generic invite from the user.
        if (terminal2!=null){
            // Uses the same link as the simpler invite screen, plus a relation parameter. Only the
            // name is URL-encoded; the relation is appended as it is.
            shareUrl = HttpH5Params.getH5SuffixUrl("http://app-host.example/eqchtml/GrowupHtml/babydairy_new_le.html?cid="+terminal2.imei+"&imgurl="
                    +terminal2.icon.toString()+"&phone="+userDefault.getLoginUsername()+"&username="+ URLEncoder.encode(terminal2.name)+"&relation=" + terminal2.relation);
            // The placeholders take name, relation, name, name. For example, "Lily" and "Dad" fill
            // them as Lily, Dad, Lily, Lily.
            shareTitle = String.format("%s的%s邀请您加入%s的家庭圈，来一起关注%s的成长吧。", terminal2.name, terminal2.relation, terminal2.name,terminal2.name);
            shareDescInfo = "加入后可以与宝贝聊天、视频、打电话、参与宝贝日记...";

        }else{
           // Auth type 1 replaces any userName extra with the display username; other auth types
           // keep the extra. If that extra is null, string concatenation and %s both render it as
           // "null" in the URL and in the title.
           if (userDefault.getAuthType() == 1){
               userName = userDefault.getDisplayUsername();
           }
            // Points to a different page. cid, imgurl and username are sent empty, and the inviter
            // name travels in the relation parameter.
            shareUrl = HttpH5Params.getH5SuffixUrl("http://app-host.example/eqchtml/GrowupHtml/babydairy_fx_new_le.html?cid="+""+"&imgurl="
                    +""+"&phone="+userDefault.getLoginUsername()+"&username="
                    +""+"&relation=" + userName);
            shareTitle = String.format("%s邀请您加入乐儿亲子学习，共同呵护孩子的成长！", userName);
            shareDescInfo = "您加入乐儿亲子学习后可以获得到更多优质的育儿内容哦！";
        }

        shareService = new ShareService();

    }

    /**
     * For QQ and QQ Zone the score event is posted at start and again on a successful result, so a
     * single share on those platforms can post it twice; other platforms post it only on result.
     * Errors and cancels are only logged.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
            Logger.i("platform:"+platform);
            if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE){
                EventBus.getDefault().post(Event.GET_INVITE_SCORE);
            }
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Logger.i("platform:"+platform+"分享成功");
            EventBus.getDefault().post(Event.GET_INVITE_SCORE);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Logger.i("platform:"+platform+"分享失败");
            Logger.i(t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Logger.i("platform:"+platform+"取消");
        }
    };

   /**
    * Builds the card from the current fields and hands it to ShareService's custom dialog; this
    * path builds the thumbnail with the activity as context.
    */
   private void share(){
       Logger.i("shareUrl="+shareUrl);
       UMWeb web = new UMWeb(shareUrl);
       web.setTitle(shareTitle);
       web.setThumb(new UMImage(this, R.drawable.share_thumb));
       web.setDescription(shareDescInfo);
       shareService.showCustomDialog(this, web, !TextUtils.isEmpty("YOUR_QQ_APP_ID"));
   }

   /**
    * The four shareX methods differ only in the platform they pass. Each builds the thumbnail with
    * the application context and passes shareListener, so every one of them can trigger the score
    * event.
    */
   public void  shareWX(){
       UMWeb web = new UMWeb(shareUrl);
       web.setTitle(shareTitle);
       web.setThumb(new UMImage(getApplicationContext(), R.drawable.share_thumb));
       web.setDescription(shareDescInfo);
       shareService.share(this, SHARE_MEDIA.WEIXIN, web,shareListener);
   }

   public void  shareWXCircle(){
       UMWeb web = new UMWeb(shareUrl);
       web.setTitle(shareTitle);
       web.setThumb(new UMImage(getApplicationContext(), R.drawable.share_thumb));
       web.setDescription(shareDescInfo);
       shareService.share(this, SHARE_MEDIA.WEIXIN_CIRCLE, web,shareListener);
   }

   public void shareQQ(){
       UMWeb web = new UMWeb(shareUrl);
       web.setTitle(shareTitle);
       web.setThumb(new UMImage(getApplicationContext(), R.drawable.share_thumb));
       web.setDescription(shareDescInfo);
       shareService.share(this, SHARE_MEDIA.QQ, web,shareListener);
   }

   public void shareQQZone(){
       UMWeb web = new UMWeb(shareUrl);
       web.setTitle(shareTitle);
       web.setThumb(new UMImage(getApplicationContext(), R.drawable.share_thumb));
       web.setDescription(shareDescInfo);
       shareService.share(this, SHARE_MEDIA.QZONE, web,shareListener);
   }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
