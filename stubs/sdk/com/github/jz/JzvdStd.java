// Stand-in for the JiaoZi video player repackaged under com.github.jz (no registry serves it): the
// player view with its controls: thumb (ae), start/pause button (s), progress bar, title; on a mobile
// network it asks once before it plays (l()).
package com.github.jz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class JzvdStd extends Jzvd implements View.OnClickListener {

    /** 开始/暂停 */
    public TextView s;
    /** 封面 */
    public ImageView ae;
    private final TextView title;

    public JzvdStd(Context context) {
        this(context, null);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        ae = new ImageView(context);
        ae.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ae.setBackgroundColor(Color.DKGRAY);
        addView(ae, 1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setPadding(16, 16, 16, 16);
        addView(title, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        s = new TextView(context);
        s.setTextColor(Color.WHITE);
        s.setBackgroundColor(0x99000000);
        s.setPadding(24, 12, 24, 12);
        s.setOnClickListener(this);
        addView(s, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        x.setOnClickListener(this);
        updateControls();
    }

    public void a(String url, String title, int screen) {
        this.title.setText(title);
        a(url, screen);
    }

    @Override
    protected void updateControls() {
        ae.setVisibility(p == STATE_PLAYING || p == STATE_PAUSE || p == STATE_PREPARING ? GONE : VISIBLE);
        s.setText(p == STATE_PLAYING ? "暂停" : p == STATE_PREPARING ? "加载中" : p == STATE_ERROR ? "重试" : "播放");
    }

    @Override
    public void onClick(View v) {
        if (v != s) {
            k();
        } else if (p == STATE_PLAYING) {
            a(3);
            c.f();
        } else if (p == STATE_PAUSE) {
            j();
        } else if (!i && !wifi()) {
            l();
        } else {
            i();
        }
    }

    /** 点画面：显示或收起进度条 */
    public void k() {
        t.setVisibility(t.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    /** 移动网络下先问一次 */
    public void l() {
        new AlertDialog.Builder(getContext())
                .setMessage("正在使用移动网络，继续播放将消耗流量")
                .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        i = true;
                        i();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private boolean wifi() {
        NetworkInfo info = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
