package com.obdevex.kids.logic.call;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.dialog.ChatCallDialog;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.logic.PayUtil;
import com.obdevex.kids.network.request.SetMonitorParams;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.ui.video.JustalkDelegate;
import com.obdevex.kids.ui.video.VideoCallParams;
import com.obdevex.kids.ui.video.VideoStatisticsParams;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.PromptUtil;
import com.obdevex.kids.utils.ThreadTransformer;
import com.obdevex.kids.utils.UserDefault;
import com.obdevex.kids.view.PayPopupWindow;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

/**
 * 通话相关的界面（拨号、监听、视频）由当前页面提供
 */
public class CallViewDelegate implements JustalkDelegate.JustalkLoginCallback, JustalkDelegate.VideoCallListener {

    final BaseActivity context;
    private JustalkDelegate justalkDelegate;
    private Terminal videoTerminal;

    public CallViewDelegate(BaseActivity context) {
        this.context = context;
    }

    /**
     * 打电话：拨号盘上填好号码
     */
    void call(String areacode, String number) {
        String tel = TextUtils.isEmpty(areacode) ? number : "+" + areacode + number;
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
    }

    /**
     * 远程监听：手表悄悄回拨家长的手机（登录用的号码）
     */
    void monitor(final Terminal terminal, String areacode, String mobile) {
        final AppDefault appDefault = new AppDefault();
        final String phone = new UserDefault(appDefault.getUserid()).getLoginUsername();
        request(new SetMonitorParams(appDefault.getUserkey(), appDefault.getUserid(), terminal.terminalid, phone))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean ok) throws Exception {
                        PromptUtil.toast(context.getApplicationContext(), ok ? R.string.monitor_sent : R.string.monitor_fail);
                    }
                });
    }

    /**
     * 视频通话：先让手表准备好，再登录视频服务，登录成功后呼叫手表的视频号
     */
    void vedio(Terminal terminal) {
        videoTerminal = terminal;
        AppDefault appDefault = new AppDefault();
        request(new VideoCallParams(appDefault.getUserkey(), appDefault.getUserid(), terminal.terminalid)).subscribe();
        if (justalkDelegate != null) {
            justalkDelegate.unregister();
        }
        justalkDelegate = new JustalkDelegate(this, this);
        context.showProgress();
        justalkDelegate.startLogin(new UserDefault(appDefault.getUserid()).getVedioUserid(), appDefault.getUserkey(), "");
    }

    void showPayDialog(Terminal terminal, final PayInfo payInfo) {
        PayPopupWindow popupWindow = PayPopupWindow.create(context);
        popupWindow.setPrice(String.format("%s元", payInfo.money));
        popupWindow.setListener(new PayPopupWindow.Listener() {
            @Override
            public void onAlipay() {
                AppDefault appDefault = new AppDefault();
                PayUtil.alipay(context, appDefault.getUserkey(), appDefault.getUserid(), videoTerminalid(), payInfo.productpayid, "1").subscribe(new PayResult());
            }

            @Override
            public void onWxpay() {
                AppDefault appDefault = new AppDefault();
                PayUtil.wxpay(context, appDefault.getUserkey(), appDefault.getUserid(), videoTerminalid(), payInfo.productpayid, "1").subscribe(new PayResult());
            }
        });
        videoTerminal = terminal;
        popupWindow.show(context);
    }

    /**
     * 视频通话打不通时告诉家长
     */
    void showCallDialog(Terminal terminal, int code, String message) {
        new ChatCallDialog.Builder(context)
                .setTitle(terminal.name)
                .setText(TextUtils.isEmpty(message) ? context.getString(R.string.video_call_fail) : message)
                .setPositiveButton(true, R.string.confirm, null)
                .build()
                .show();
    }

    private String videoTerminalid() {
        return videoTerminal == null ? "" : videoTerminal.terminalid;
    }

    private Observable<Boolean> request(final Object params) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                BasicResult result = MyApplication.getInstance().getNetworkClient().socketBlockingRequest(BasicResult.class, params);
                return result != null && result.code == 0;
            }
        }).compose(new ThreadTransformer<Boolean>());
    }

    @Override
    public void onLoginSuccess() {
        justalkDelegate.call(videoTerminal.videoterminalid, null, null, true, null);
    }

    @Override
    public void onLoginFailed() {
        context.hideProgress();
        showCallDialog(videoTerminal, -1, null);
    }

    @Override
    public void onLoginOutOk() {
    }

    @Override
    public void beLoginouted() {
    }

    @Override
    public void onLoginAuthRequire(String authName, String authValue) {
    }

    @Override
    public void onCallinComing() {
    }

    @Override
    public void onCallconnected() {
        context.hideProgress();
    }

    /**
     * 通话结束：报一次手表的视频通话次数
     */
    @Override
    public void onCallFinished() {
        context.hideProgress();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        request(new VideoStatisticsParams(videoTerminal.videoterminalid, 1, time)).subscribe();
    }

    private class PayResult implements SingleObserver<String> {
        @Override
        public void onSubscribe(@NonNull Disposable d) {
        }

        @Override
        public void onSuccess(@NonNull String s) {
            vedio(videoTerminal);
        }

        @Override
        public void onError(@NonNull Throwable e) {
            PromptUtil.toast(context.getApplicationContext(), R.string.pay_fail);
        }
    }
}
