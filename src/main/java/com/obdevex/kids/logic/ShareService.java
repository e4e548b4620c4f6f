package com.obdevex.kids.logic;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.dialog.CustomDialog;
import com.obdevex.kids.utils.DensityUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享网页到微信、朋友圈、QQ、QQ空间
 */
public class ShareService {

    public void share(Activity activity, SHARE_MEDIA media, UMWeb web) {
        share(activity, media, web, null);
    }

    public void share(Activity activity, SHARE_MEDIA media, UMWeb web, UMShareListener listener) {
        new ShareAction(activity).setPlatform(media).withMedia(web).setCallback(listener).share();
    }

    /**
     * 选择分享平台的对话框，showQQ 为 false 时只有微信两项
     */
    public void showCustomDialog(final Activity activity, final UMWeb web, boolean showQQ) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.HORIZONTAL);
        final Dialog[] dialog = new Dialog[1];
        addTarget(activity, content, R.string.share_wx_friend, SHARE_MEDIA.WEIXIN, web, dialog);
        addTarget(activity, content, R.string.share_wx_circle, SHARE_MEDIA.WEIXIN_CIRCLE, web, dialog);
        if (showQQ) {
            addTarget(activity, content, R.string.share_qq_friend, SHARE_MEDIA.QQ, web, dialog);
            addTarget(activity, content, R.string.share_qq_zone, SHARE_MEDIA.QZONE, web, dialog);
        }
        dialog[0] = new CustomDialog.Builder(activity)
                .setTitle(R.string.share_to)
                .setCustomView(content)
                .setPositiveButton(R.string.cancel, null)
                .build();
        dialog[0].show();
    }

    private void addTarget(final Activity activity, LinearLayout content, int textId, final SHARE_MEDIA media,
                           final UMWeb web, final Dialog[] dialog) {
        TextView target = new TextView(activity);
        int padding = DensityUtil.dip2px(activity, 8);
        target.setPadding(padding, padding, padding, padding);
        target.setGravity(Gravity.CENTER);
        target.setText(textId);
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog[0].dismiss();
                share(activity, media, web);
            }
        });
        content.addView(target, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }
}
