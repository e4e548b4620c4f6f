/*
 * Builds the profile tab of the home screen: it inflates the settings layout, shows the user's
 * name, avatar, login number and score, and wires the rows to other screens. Data comes from the
 * HomeModel taken from the host activity in onAttach. Its RxJava subscriptions are collected in
 * one CompositeDisposable that onDestroyView disposes. EventBus events, registered at the end of
 * view setup, refresh the header and phone rows. onStart rechecks VIP purchases, onResume and
 * onHiddenChanged reload the score, and onResume also sets the welfare and scan dots from
 * SharedPreferences and the model's unread count.
 */
package com.obdevex.kids.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldatra.android.opensdk.lib.SeldatraSdk;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.BaseFragment;
import com.obdevex.kids.base.Event;
import com.obdevex.kids.dialog.CustomDialog;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.response.BuyInfo;
import com.obdevex.kids.network.response.GetUserInfoResult;
import com.obdevex.kids.network.response.QueryCopyWritingListResult;
import com.obdevex.kids.network.response.UserScoreResult;
import com.obdevex.kids.network.response.VipBuyInfoResult;
import com.obdevex.kids.ui.BuyCourse.BuyCourseActivity_;
import com.obdevex.kids.ui.vip.myvip.MyVipActivity_;
import com.obdevex.kids.ui.bindphone.BindPhone2Activity_;
import com.obdevex.kids.ui.browser.HelpActivity_;
import com.obdevex.kids.ui.history.ScanHistoryActivity_;
import com.obdevex.kids.ui.home.HomeModel;
import com.obdevex.kids.ui.home.HomeViewDelegate;
import com.obdevex.kids.ui.home.OnObserveScrollChangedListener4;
import com.obdevex.kids.ui.my_personalinfo.My_personalInfoActivity_;
import com.obdevex.kids.ui.mymessage.MyMessageActivity_;
import com.obdevex.kids.ui.mysetting.MySettingActivity_;
import com.obdevex.kids.ui.offmaps.Offmaps_Activity_;
import com.obdevex.kids.ui.scan.ScanActivity_;
import com.obdevex.kids.ui.score.MyScoreActivity_;
import com.obdevex.kids.ui.wechat_offical_account.Wechat_offical_account_Activity_;
import com.obdevex.kids.ui.welfareactivity.WelfareV5Activity_;
import com.obdevex.kids.ui.youzan.YouzanActivity;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.DensityUtil;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.utils.PermissionsUtil;
import com.obdevex.kids.utils.UserDefault;
import com.obdevex.kids.view.ObserveScrollView4;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Tab fragment whose icon and label come from getTabImageId and getTabTextId. It must be hosted by
 * a BaseActivity whose view delegate is a HomeViewDelegate and whose model is a HomeModel, or
 * onAttach fails with a ClassCastException.
 */
public class SettingsFragment extends BaseFragment {

    private RelativeLayout settings_store;
    private RelativeLayout settings_welfare;
    private RelativeLayout settings_vip;
    private TextView my_score;

    private HomeModel model;
    private HomeViewDelegate viewDelegate;

    private AppDefault appDefault;
    private UserDefault userDefault;

    private RelativeLayout setting_title;
    private ObserveScrollView4 scrollView;
    private TextView profile_num_needtochange;
    private LinearLayout profile_phone_num;
    private TextView profile_phone_num_needtochange;
    private GetUserInfoResult userInfoResult;
    private SimpleDraweeView profile_image;
    private TextView profile_me;
    private TextView setting_tv;
    private TextView profile_login_account;
    /**
     * Gates the VIP filter in onStart, which runs only while this is 0, the int default.
     */
    private int type;
    private View view_dot;
    private RelativeLayout profile_vip;
    private View view_dot_scan;
    /**
     * Created anew in each onCreateView and disposed in onDestroyView, so subscriptions made in
     * between end with the view; onStart and updateScore add to it, so they rely on onCreateView
     * having run.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Kept from onAttach for the SharedPreferences calls in setDotShow and getDotShow, so those
     * need the fragment to have been attached.
     */
    private Context mContext;

    /**
     * VIP entries from the latest qualifying onStart result that are both bought and valid; it is
     * cleared before each refill, so repeated onStart calls do not add duplicates.
     */
    List<VipBuyInfoResult.Result> availableData= new ArrayList<>();
    /**
     * Set from outside through setTerminals and forwarded to the score and message screens; null
     * until then.
     */
    List<Terminal> terminals;


    @Override
    public int getTabImageId() {
        return R.drawable.tab_profile;
    }

    @Override
    public int getTabTextId() {
        return R.string.profile;
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        viewDelegate = (HomeViewDelegate) ((BaseActivity) context).getViewDelegate();
        model = (HomeModel) ((BaseActivity) context).getModel();
        MobclickAgent.onEvent(getActivity(),"settingfragment");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // These are built before afterfindvbc because it reads userDefault and adds to
        // compositeDisposable; userDefault is keyed by the user id from AppDefault.
        appDefault = new AppDefault();
        userDefault = new UserDefault(appDefault.getUserid());
        compositeDisposable = new CompositeDisposable();

        afterfindvbc(view);


        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        MobclickAgent.onEvent(getActivity(),"xiguapi_wode");
        // Fetches the list for "1005" and keeps the entries whose ifbuy is "1" and whose buyinfo
        // JSON, parsed by Gson into BuyInfo, has ifyouxiao "1". For example, with three entries
        // whose ifbuy is "1", "0" and "1", where only the first has ifyouxiao "1", one entry is
        // kept and the VIP row is shown.
        Disposable disposable = model.getBuyInfoData("1005").subscribe(new Consumer<List<VipBuyInfoResult.Result>>() {
            @Override
            public void accept(List<VipBuyInfoResult.Result> data) throws Exception {
                // 餐单接口数据
                if (!data.isEmpty() && type == 0) {
                    // Reached only for a non-empty list while type is 0; an empty result leaves
                    // the previous availableData and VIP row untouched.
                    availableData.clear();
                    for (VipBuyInfoResult.Result result : data) {
                        // 每个vip服务是否下单
                        if ("1".equals(result.ifbuy)) {
                            // 是否过期
                            String buyinfo = result.buyinfo;
                            Gson gson = new Gson();
                            BuyInfo info = gson.fromJson(buyinfo, BuyInfo.class);
                            if ("1".equals(info.ifyouxiao)) {
                                availableData.add(result);
                            }
                        }
                    }
                    // This code only shows the row; no branch hides it when no entry qualifies.
                    if (availableData.size() > 0) {
                        profile_vip.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        compositeDisposable.add(disposable);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onResume does not run when a hidden fragment is shown again, so the score is reloaded
        // here when the fragment becomes visible.
        if (!hidden) {
            updateScore();
            Logger.i("updateScore");
        }
    }


    /**
     * Loads the score from the model, keeps it in userScoreResult and writes it into my_score; the
     * subscription joins compositeDisposable so it ends with the view.
     */
    private void updateScore() {
        Disposable disposable = model.getUserScore().subscribe(new Consumer<UserScoreResult>() {
            @Override
            public void accept(UserScoreResult result) throws Exception {
               userScoreResult=result;
                setData(result);
            }
        });
        compositeDisposable.add(disposable);
    }

    UserScoreResult userScoreResult;
    private void setData(UserScoreResult result){
        Logger.i("updateScore "+result.result.credits);
        // Concatenating with an empty string turns credits into text, so 120 becomes "120".
        my_score.setText(""+result.result.credits);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateScore();
        Logger.i("updateScore");
        // The welfare dot follows the stored flag: "1" shows it, and any other value, including
        // the default "0", hides it. So a dot shown earlier by a SHOW_WELFARE event alone is
        // hidden again here.
        if ("1".equals(getDotShow())) {
            view_dot.setVisibility(View.VISIBLE);
        } else {
            view_dot.setVisibility(View.GONE);
        }
        // The scan dot appears when the model reports at least one unread message; for example, 3
        // shows it and 0 hides it.
        int unreadCount = model.checkUnreadMsgCount2();
        Logger.i("unreadMsgCount2="+unreadCount);
        if(unreadCount>0){
            view_dot_scan.setVisibility(View.VISIBLE);
        }else{
            view_dot_scan.setVisibility(View.GONE);
        }

    }


    /**
     * The list is later put into intents through a Serializable cast, so it must be a Serializable
     * implementation such as ArrayList.
     */
    public void setTerminals(List<Terminal> terminals) {
        this.terminals = terminals;
    }

    /**
     * Looks up the views, starts the user info request, sets up the login rows and click handlers,
     * and registers with EventBus last. It needs model, userDefault and compositeDisposable to be
     * set already.
     */
    private void afterfindvbc(View view) {
        my_score = view.findViewById(R.id.my_score);
        profile_image = view.findViewById(R.id.profile_image);
        profile_me = view.findViewById(R.id.profile_me);
        setting_tv = view.findViewById(R.id.setting_tv);
        profile_login_account = view.findViewById(R.id.profile_login_account);
        profile_phone_num = view.findViewById(R.id.profile_phone_num);
        profile_phone_num_needtochange = view.findViewById(R.id.profile_phone_num_needtochange);
        profile_num_needtochange = view.findViewById(R.id.profile_num_needtochange);
        settings_store = view.findViewById(R.id.settings_store);
        settings_welfare = view.findViewById(R.id.settings_welfare);
        settings_vip = view.findViewById(R.id.settings_vip);
        setting_title = view.findViewById(R.id.setting_title);
        scrollView = view.findViewById(R.id.scrollView4);
        view_dot = view.findViewById(R.id.view_dot);
        profile_vip = view.findViewById(R.id.profile_vip);
        view_dot_scan = view.findViewById(R.id.view_dot_scan);


        Disposable disposable = model.getUserInfo().subscribe(new Consumer<GetUserInfoResult>() {
            @Override
            public void accept(GetUserInfoResult data) throws Exception {
                // Stored before bindData runs because bindData reads userInfoResult.name when the
                // auth type is 0.
                userInfoResult = data;
                bindData();
            }
        });
        compositeDisposable.add(disposable);

        profile_num_needtochange.setText(userDefault.getLoginUsername());
        // The phone row shows only when the auth type is nonzero and the account is bound to a
        // phone; auth type 0 hides it whatever the binding.
        if (userDefault.getAuthType() == 0) {
            profile_phone_num.setVisibility(View.GONE);
        } else {
            if (!userDefault.isBindPhoneAccount()) {
                profile_phone_num.setVisibility(View.GONE);
            } else {
                profile_phone_num.setVisibility(View.VISIBLE);
            }
        }
        profile_phone_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), BindPhone2Activity_.class);
                // The extra is "00", then the login country, then the username; for example,
                // country "1" and username "5550100" give "0015550100".
                intent.putExtra("phonenum", "00" + userDefault.getLoginCountry() + userDefault.getLoginUsername());
                startActivity(intent);
            }
        });


        // The header title appears once the scroll offset reaches 32dp converted to pixels. If
        // that gives 96 px, an offset of 50 hides it and 96 or more shows it.
        int height = DensityUtil.dip2px(getActivity(), 32);
        scrollView.setOnScrollChangedListener4(new OnObserveScrollChangedListener4() {
            @Override
            public void onScrollChanged(int top, int oldTop) {
                if (top < height) {
                    setting_title.setVisibility(View.GONE);
                } else {
                    setting_title.setVisibility(View.VISIBLE);
                }
            }
        });

        view.findViewById(R.id.profile_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), My_personalInfoActivity_.class);
                // userInfoResult stays null until the first user info arrives, so the extra is
                // added only when it exists.
                if (userInfoResult != null) {
                    intent.putExtra("userinfo", userInfoResult);
                }
                startActivity(intent);
            }
        });
        //我的课程
        view.findViewById(R.id.profile_course).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BuyCourseActivity_.class);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.profile_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the SDK singleton instead of opening a screen of this app.
                SeldatraSdk.INSTANCE.start();
            }
        });
        //我的会员
        settings_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), MyVipActivity_.class));
            }
        });

        //添加
        view.findViewById(R.id.profile_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scan screen opens only when checkCameraPermission returns true;
                // onRequestPermissionsResult also opens it when a request with code 0 is granted.
                if (PermissionsUtil.checkCameraPermission(getActivity(), true)) {
                    Intent intent = new Intent(getActivity(), ScanActivity_.class);
                    startActivity(intent);
                }
            }
        });

        //公众号
        view.findViewById(R.id.profile_offical_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Wechat_offical_account_Activity_.class);
                startActivity(intent);
            }
        });

        //离线地图
        view.findViewById(R.id.profile_offmaps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Offmaps_Activity_.class);
                startActivity(intent);
            }
        });


        view.findViewById(R.id.common_question).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HelpActivity_.class);
                intent.putExtra("url", "http://help.example/eqchtml/GrowupHtml/FAQ.html");
                intent.putExtra("title", getString(R.string.common_question));
                startActivity(intent);
            }
        });

        view.findViewById(R.id.question_response).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for config "7" and opens the help browser on the first result's httpurl. It
                // falls back to the fixed feedback address when the list is null or empty, when
                // httpurl is empty, or when the request fails.
                model.queryKouDaiGuShiConfig("7").subscribe(new Observer<List<QueryCopyWritingListResult.Result>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the disposable here ties the request to the view, so it is
                        // cancelled in onDestroyView.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(List<QueryCopyWritingListResult.Result> results) {
                        String url = "http://feedback.example/form";
                        if (results != null && results.size() > 0) {
                            QueryCopyWritingListResult.Result result = results.get(0);
                            String httpurl = result.httpurl;
                            if (!TextUtils.isEmpty(httpurl)) {
                                url = httpurl;
                            }
                        }
                        Intent intent = new Intent(getActivity(), HelpActivity_.class);
                        intent.putExtra("url", url);
                        intent.putExtra("title", "意见反馈");
                        startActivity(intent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Intent intent = new Intent(getActivity(), HelpActivity_.class);
                        intent.putExtra("url", "http://feedback.example/form");
                        intent.putExtra("title", "意见反馈");
                        startActivity(intent);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

            }
        });
        view.findViewById(R.id.setting_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MySettingActivity_.class);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.profile_welfare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored flag is cleared before leaving, so onResume hides the welfare dot on
                // return.
                setDotShow("0");
                startActivity(new Intent(getActivity(), WelfareV5Activity_.class));
            }
        });
        view.findViewById(R.id.score_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), MyScoreActivity_.class);
                // terminals is null if setTerminals was never called, and the extra is then null.
                intent.putExtra("list", (Serializable) terminals);
                if (userInfoResult != null) {
                    intent.putExtra("userinfo", userInfoResult);
                }
                startActivity(intent);
            }
        });
        view.findViewById(R.id.setting_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyMessageActivity_.class);
                intent.putExtra("list", (Serializable) terminals);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.profile_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), YouzanActivity.class);
                intent.putExtra("url", "https://h5.youzan.com/wsctrade/order/list?kdt_id=18915795&type=all");
                intent.putExtra("title", "");
                startActivity(intent);
                // The analytics event is logged after the order page activity has been started.
                MobclickAgent.onEvent(getActivity(),"profileOrder");
            }
        });
        view.findViewById(R.id.bind_wx_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Wechat_offical_account_Activity_.class);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.scan_history_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ScanHistoryActivity_.class));
            }
        });

        // Registration is the last step of view setup and is undone in onDestroyView, so each
        // created view registers once; onEventMainThread and onEvent receive the events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The isRegistered check avoids unregistering an instance that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    /**
     * EventBus delivers a posted GetUserInfoResult here on the main thread, so the views can be
     * updated directly; afterwards the model is given the stored icon URL.
     */
    public void onEventMainThread(GetUserInfoResult event) {
        userInfoResult = event;
        bindData();
        model.updateUserIcon(userDefault.getIconUrl());
    }

    private void bindData() {
        // With auth type 0, the avatar comes from userDefault and the name from userInfoResult, so
        // userInfoResult must already be set. Otherwise the avatar comes from getWXUserHeadUrl and
        // the name from userDefault. An empty URL, or in the first branch an empty name, leaves
        // the current view content in place.
        if (userDefault.getAuthType() == 0) {
            String iconUrl = userDefault.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl))
                profile_image.setImageURI(Uri.parse(iconUrl));
            if (!TextUtils.isEmpty(userInfoResult.name))
            profile_me.setText(userInfoResult.name);
        } else {
            String wxUserHeadUrl = appDefault.getWXUserHeadUrl();
            Logger.i("wxUserHeadUrl="+wxUserHeadUrl);
            if (!TextUtils.isEmpty(wxUserHeadUrl)) {
                profile_image.setImageURI(Uri.parse(wxUserHeadUrl));
            }
            profile_me.setText(userDefault.getDisplayUsername());
            Logger.i("昵称="+userDefault.getDisplayUsername());
        }
    }

    /**
     * 事件响应
     *
     * @param event
     */
    public void onEvent(Event event) {
        // Because it is named onEvent, EventBus runs it on the posting thread, and since it
        // changes views these events must be posted from the main thread.
        switch (event) {
            case WX_BIND_SUCCESS:
                // userDefault is rebuilt from a fresh user id so that the country and username
                // read below reflect the new binding. The phone row then gets a listener that
                // builds the same "00"-prefixed number from it.
                userDefault = new UserDefault(new AppDefault().getUserid());
                profile_phone_num_needtochange.setText(R.string.has_bind_phone_account);
                profile_phone_num_needtochange.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
                profile_phone_num.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), BindPhone2Activity_.class);
                        intent.putExtra("phonenum", "00" + userDefault.getLoginCountry() + userDefault.getLoginUsername());
                        startActivity(intent);
                    }
                });
                profile_num_needtochange.setText("00" + userDefault.getLoginCountry() + userDefault.getLoginUsername());

                break;
            case WX_UPDATE_SUCCESS:
                // Unlike the bind case, this reuses the existing userDefault.
                profile_num_needtochange.setText("00" + userDefault.getLoginCountry() + userDefault.getLoginUsername());
                break;
            case SHOW_WELFARE:
                // Only the view changes and the stored flag is left as it is, so the next onResume
                // decides by the stored value.
                view_dot.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public void setDotShow(String isShow) {
        // commit writes synchronously, so the getDotShow call in the next onResume sees the new
        // value.
        SharedPreferences sp = mContext.getSharedPreferences("welfare_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("show_dot", isShow);
        edit.commit();
    }

    private String getDotShow() {
        SharedPreferences sp = mContext.getSharedPreferences("welfare_data", Context.MODE_PRIVATE);
        // A missing key reads as "0", which hides the dot.
        String isShow = sp.getString("show_dot", "0");
        return isShow;
    }




    /**
     * Shows a one-button dialog with a fixed title and message; the positive button has no
     * listener, so it only closes the dialog.
     */
    private void showDialog() {
        new CustomDialog.Builder(getActivity())
                .setTitle("绑定提醒")
                .setText("当前账号已关注手表，请先解除所有关注手表，再绑定原手机账号")
                .setPositiveButton(R.string.sure, null)
                .build().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        if (requestCode == 0) {
            // Acts only on request code 0 when the result array is non-empty and its first entry
            // is granted; a denial or an empty array does nothing.
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(getActivity(), ScanActivity_.class));
            }
        }
    }

}
