package com.obdevex.kids.ui.wechat_offical_account;

import android.view.View;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.base.ThemedActivity;
import com.obdevex.kids.utils.PromptUtil;
import com.obdevex.kids.view.Title;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 微信公众号（“我的”页的公众号、绑定微信，消息提醒页进入）：请微信订阅公众号的消息提醒（一次性订阅消息，
 * scene 100）；微信确认后 WXEntryActivity 把回应发到 EventBus，这里显示已订阅
 */
@EActivity(R.layout.activity_wechat_offical_account)
public class Wechat_offical_account_Activity extends ThemedActivity {

    @ViewById(R.id.title)
    Title title;

    @ViewById(R.id.subscribe_tv)
    TextView subscribe_tv;

    @AfterViews
    void afterViews() {
        title.setTitle(R.string.wechat_offical_account);
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        EventBus.getDefault().register(this);
    }

    @Click(R.id.subscribe_tv)
    void subscribe() {
        SubscribeMessage.Req req = new SubscribeMessage.Req();
        req.scene = 100;
        req.templateID = "YOUR_TEMPLATE_ID";
        if (!WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID").sendReq(req)) {
            PromptUtil.toast(this, R.string.wechat_not_installed);
        }
    }

    public void onEventMainThread(SubscribeMessage.Resp resp) {
        subscribe_tv.setText(R.string.wechat_subscribed);
        subscribe_tv.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
