/*
 * Shows a screen that invites others to a child device's family circle by sharing a web link
 * through Umeng to WeChat friends, WeChat Moments, QQ or QQ Zone. afterViews builds the link once
 * from the terminal extra and the logged-in user, and creates the ShareService. Each click handler
 * then wraps that same link in a UMWeb card and hands it to ShareService with its own platform.
 * onResume and onPause report page views to Umeng analytics.
 */
package com.obdevex.kids.ui.invite;

import android.text.TextUtils;
import android.view.View;

import com.obdevex.kids.R;
import com.obdevex.kids.base.ThemedActivity;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.logic.ShareService;
import com.obdevex.kids.network.http.HttpH5Params;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.UserDefault;
import com.obdevex.kids.view.Title;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.net.URLEncoder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_invite)
public class InviteActivity extends ThemedActivity {
    @ViewById
    Title title;
    @Extra("terminal")
    Terminal terminal;

    /**
     * Built once in afterViews and reused by all four share handlers, so the handlers depend on
     * afterViews having run first.
     */
    private String shareUrl;

    private ShareService shareService;
    @AfterViews
    void afterViews(){
        title.setTitle(R.string.invite);
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        UserDefault userDefault = new UserDefault(new AppDefault().getUserid());
        // The terminal extra must be present, because its imei, icon and name are read without a
        // null check. Only the name is URL-encoded; the imei, the icon string and the login
        // username are concatenated as they are, and then the whole URL goes through
        // getH5SuffixUrl.
        shareUrl = HttpH5Params.getH5SuffixUrl("http://app-host.example/eqchtml/GrowupHtml/babydairy_new_le.html?cid="+terminal.imei+"&imgurl="
                +terminal.icon.toString()+"&phone="+userDefault.getLoginUsername()+"&username="+ URLEncoder.encode(terminal.name));
        shareService = new ShareService();
        // Hide share buttons whose platform app id is not configured
        if(TextUtils.isEmpty("YOUR_QQ_APP_ID")) {
            findViewById(R.id.share_qq_friend_btn).setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty("YOUR_WX_APP_ID")) {
            findViewById(R.id.share_wx_friend_btn).setVisibility(View.GONE);
        }

    }

    @Click(R.id.share_wx_friend_btn)
    void weixinShare(){
        UMWeb web = new UMWeb(shareUrl);
        // The title placeholders take the child's name, the sender's relation, then the name
        // again. For example, name "Lily" and relation "Dad" fill the three slots as Lily, Dad,
        // Lily. The thumbnail is a bundled drawable and the description is fixed text.
        web.setTitle(String.format("%s的%s邀请您加入%s的家庭圈，点击接受邀请。", terminal.name, terminal.relation, terminal.name));
        web.setThumb(new UMImage(getApplicationContext(), R.drawable.share_thumb));
        web.setDescription("加入后可以与宝贝聊天、视频、打电话、参与宝贝日记...");
        shareService.share(this, SHARE_MEDIA.WEIXIN, web);
    }
    @Click(R.id.share_wx_circle_btn)
    void weixinCircleShare(){
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(String.format("%s的%s邀请您加入%s的家庭圈，点击接受邀请。", terminal.name, terminal.relation, terminal.name));
        web.setThumb(new UMImage(getApplicationContext(), R.drawable.share_thumb));
        web.setDescription("加入后可以与宝贝聊天、视频、打电话、参与宝贝日记...");
        shareService.share(this, SHARE_MEDIA.WEIXIN_CIRCLE, web);
    }
    @Click(R.id.share_qq_friend_btn)
    void qqShare(){
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(String.format("%s的%s邀请您加入%s的家庭圈，点击接受邀请。", terminal.name, terminal.relation, terminal.name));
        web.setThumb(new UMImage(getApplicationContext(), R.drawable.share_thumb));
        web.setDescription("加入后可以与宝贝聊天、视频、打电话、参与宝贝日记...");
        shareService.share(this, SHARE_MEDIA.QQ, web);
    }
    @Click(R.id.share_qq_circle_btn)
    void qqCircleShare(){
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(String.format("%s的%s邀请您加入%s的家庭圈，点击接受邀请。", terminal.name, terminal.relation, terminal.name));
        web.setThumb(new UMImage(getApplicationContext(), R.drawable.share_thumb));
        web.setDescription("加入后可以与宝贝聊天、视频、打电话、参与宝贝日记...");
        // Maps the QQ circle button to SHARE_MEDIA.QZONE; apart from the platform, the card is
        // identical to the other handlers.
        shareService.share(this, SHARE_MEDIA.QZONE, web);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The custom event is counted on every resume, including each return from a share app, not
        // only on the first open.
        MobclickAgent.onEvent(this, "inviteFamilyView");
        // Paired with MobclickAgent.onPause below so that Umeng can time the page session; both
        // calls must stay in step.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
