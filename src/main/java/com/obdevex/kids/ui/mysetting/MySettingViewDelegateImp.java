/*
 * Drives the settings screen. After the views are bound it sets the title and the back button, and
 * click handlers on the about and notification rows open other activities, while the clear-map row
 * opens a confirm dialog. The quit row opens a bottom popup that dims the host window. Confirming
 * it runs userLogout, which posts an SSO logout on a background thread, signs out of the SDKs and
 * the push service, clears the stored user id, starts the splash screen, broadcasts an exit action
 * and finishes the activity.
 */
package com.obdevex.kids.ui.mysetting;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldatra.android.opensdk.lib.SeldatraSdk;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.SimpleViewDelegate;
import com.obdevex.kids.dialog.CustomDialog;
import com.obdevex.kids.logic.PushManager;
import com.obdevex.kids.ui.about.AboutActivityV6_;
import com.obdevex.kids.ui.my_notifyset.My_notify_setActivity_;
import com.obdevex.kids.ui.splash.SplashActivity_;
import com.obdevex.kids.ui.video.JustalkDelegate;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.FileUtil;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.utils.PromptUtil;
import com.obdevex.kids.view.Title;
import com.youzan.androidsdk.YouzanSDK;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;

@EBean
public class MySettingViewDelegateImp extends SimpleViewDelegate implements MySettingViewDelegate {

    /**
     * The host activity, injected by the annotation framework; every intent, window change, dialog
     * and toast here goes through it.
     */
    @RootContext
    BaseActivity context;

    @ViewById
    Title title;

    @ViewById
    TextView profile_version_text;

    @ViewById
    TextView profile_quit;
    @ViewById
    RelativeLayout profile_about_rl;
    @ViewById
    TextView profile_set;
    /**
     * Used only as the anchor view for the exit popup.
     */
    @ViewById(R.id.setting_root_layout)
    LinearLayout parent;
    @ViewById
    TextView clear_map_tv;
    /**
     * Built on the first clear-map click and kept, so later clicks reuse the same dialog and its
     * listener.
     */
    private CustomDialog customDialog;

    @Override
    public int getLayoutId() {
        // The layout inflated for this delegate; its view ids must match the @ViewById field names
        // above.
        return R.layout.activity_my_setting;
    }

    @AfterViews
    void afterViews() {
        title.setTitle("设置");
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button closes the settings screen by finishing the host activity.
                context.finish();
            }
        });

        profile_version_text.setText("LE1.0");
        // INVISIBLE hides the version text but keeps its space in the layout.
        profile_version_text.setVisibility(View.INVISIBLE);


    }

    @Click(R.id.profile_about_rl)
    void about(View view) {
        Intent intent = new Intent(context, AboutActivityV6_.class);
        context.startActivity(intent);
    }

    @Click(R.id.profile_set)
    void notifyMessage(View view) {
        Intent intent = new Intent(context, My_notify_setActivity_.class);
        context.startActivity(intent);
    }

    @Click(R.id.clear_map_tv)
    void clearMapCache(View view){
        showConfirmDialog();
    }

    @Click(R.id.profile_quit)
    void quitExit(View view) {
        showExitPop();
    }

    /**
     * Holds the latest popup so its click listeners, created before it is shown, can dismiss it;
     * each quit click replaces it with a new one.
     */
    private PopupWindow popupWindow;

    private void showExitPop() {
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_login_choose, null);
        // The final true makes the popup focusable so it gets touches and back presses.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ((TextView) view.findViewById(R.id.phoneLogin)).setText("退出登录");
        // The login-choice layout is reused, and its phoneLogin button is relabelled as the logout
        // action.
        view.findViewById(R.id.phoneLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first lets the dismiss listener restore the window alpha before
                // logout leaves the screen.
                popupWindow.dismiss();
                userLogout();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity whenever the popup closes, whether by confirm, cancel or
                // an outside touch.
                WindowManager.LayoutParams params = context.getWindow().getAttributes();
                params.alpha = 1f; //0.0-1.0
                context.getWindow().setAttributes(params);
            }
        });

        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        // Dims the host window to 65% opacity while the popup shows; the dismiss listener undoes
        // it.
        params.alpha = 0.65f;
        context.getWindow().setAttributes(params);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so outside touches can close the popup; being transparent,
        // it keeps the layout's own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.pop_insert_from_bottom);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

    }


    private void userLogout() {

        // Any exception stops the remaining steps and is only printed, so later steps such as
        // clearing the id and finishing are then skipped.
        try {
            Logger.i("退出登录");
            AppDefault appDefault = new AppDefault();
            // The user id is read and handed to the thread here, before it is cleared below, so
            // the logout request still carries it.
            new Thread(new LoginOutThread(appDefault.getUserid())).start();
            YouzanSDK.userLogout(context);
            PushManager.stop(appDefault);
            JustalkDelegate.logout();
            // With the stored id emptied, later code reading AppDefault sees no logged-in user.
            appDefault.setUserid("");
            SeldatraSdk.INSTANCE.logout();
            Intent intent = new Intent(context, SplashActivity_.class);
            context.startActivity(intent);
            Intent mIntent = new Intent();
            // Other in-process receivers registered for this action can close themselves, while
            // the splash activity started above stays as the visible screen.
            mIntent.setAction("com.obdevex.kids.exit.app.action");
            LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);

            context.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    // Logs the user out of the Youzan SSO session in the background
    static class LoginOutThread implements Runnable {

        /**
         * Captured at construction, so later changes to the stored id do not affect the request.
         */
        String userId;

        public LoginOutThread(String userId) {
            this.userId = userId;
        }

        @Override
        public void run() {
            // This runs on its own thread because OkHttp's execute blocks, and Android forbids
            // network calls on the main thread.
            String url = "https://uic.youzan.com/sso/open/logout";
            OkHttpClient okHttpClient = new OkHttpClient();

            RequestBody formBody = new FormBody.Builder()
                    .add("client_id", "YOUR_CLIENT_ID")
                    .add("client_secret", "YOUR_CLIENT_SECRET")
                    .add("open_user_id", userId)
                    .build();
            Request request = new Request.Builder()
                    .url(url)
                    .post(formBody)
                    .build();
            Call call = okHttpClient.newCall(request);
            try {
                // Blocking call; the response body is read once and only printed, and any failure
                // is just logged.
                Response response = call.execute();
                String res = response.body().string();
                System.out.println("youzan " + res);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showConfirmDialog() {
        if (customDialog == null) {
            // The dialog is built only once; the null check keeps later calls from rebuilding it.
            customDialog = new CustomDialog.Builder(context)
                    .setTitle("清除地图缓存")
                    .setText( "您确定要清除地图缓存吗？")
                    .setNegativeButton(R.string.cancel,null)
                    .setPositiveButton(R.string.sure, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog closes before the delete, so the toast shows on the
                            // screen itself.
                            customDialog.dismiss();
                            try {
                                //高德地图默认tile缓存路径
                                String path = "/sdcard/amap";
                                // deleteFolder's boolean result picks the toast: true shows
                                // completion, and false shows failure.
                                if (FileUtil.deleteFolder(path)){
                                    PromptUtil.toast(context,"清除完成");
                                }else{
                                    PromptUtil.toast(context,"清除失败");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .build();
        }
        customDialog.show();
    }


}
