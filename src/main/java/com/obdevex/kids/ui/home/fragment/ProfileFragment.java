/*
 * Builds the profile tab: avatar and name, the login account number, a phone-binding row, a
 * version label and rows that open other screens. onAttach borrows the host activity's HomeModel,
 * and onCreateView subscribes to its user info. bindData refreshes the header whenever info
 * arrives, either from that subscription or from an EventBus GetUserInfoResult event. What the
 * account and phone rows show depends on UserDefault's auth type and phone-binding state. A
 * WX_BIND_SUCCESS event reloads UserDefault and switches the row to its bound state. onDestroyView
 * releases the EventBus registration and the Rx subscriptions.
 */
package com.obdevex.kids.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.BaseFragment;
import com.obdevex.kids.base.Event;
import com.obdevex.kids.dialog.CustomDialog;
import com.obdevex.kids.network.response.GetUserInfoResult;
import com.obdevex.kids.ui.bindphone.BindPhone2Activity_;
import com.obdevex.kids.ui.bindphone.BindPhoneActivity_;
import com.obdevex.kids.ui.home.HomeModel;
import com.obdevex.kids.ui.home.HomeViewDelegate;
import com.obdevex.kids.ui.my_personalinfo.My_personalInfoActivity_;
import com.obdevex.kids.ui.offmaps.Offmaps_Activity_;
import com.obdevex.kids.ui.wechat_offical_account.Wechat_offical_account_Activity_;
import com.obdevex.kids.ui.welfare.WelfareActivity_;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.UserDefault;
import com.obdevex.kids.view.Title;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ProfileFragment extends BaseFragment {
    private Title titleView;
    private View rootView;
    private HomeViewDelegate viewDelegate;
    private HomeModel model;
    /**
     * Null until the first user info arrives; the avatar click passes it on only when it is set.
     */
    private GetUserInfoResult userInfoResult;
    private TextView profile_num_needtochange;
    private TextView profile_phone_num_needtochange;
    /**
     * Created in onCreateView and disposed in onDestroyView, so subscriptions end with the view.
     */
    private CompositeDisposable compositeDisposable;
    private UserDefault userDefault;
    private SimpleDraweeView profile_image;
    private TextView profile_me;
    private RelativeLayout profile_phone_num;
    private RelativeLayout profile_welfare;
    private AppDefault appDefault;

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
        // The host must be a BaseActivity whose delegate and model are a HomeViewDelegate and a
        // HomeModel, or these casts throw. model must be set here because afterfindvbc uses it
        // during onCreateView.
        this.viewDelegate = (HomeViewDelegate) ((BaseActivity) context).getViewDelegate();
        this.model = (HomeModel) ((BaseActivity) context).getModel();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.profile_first, container, false);

        // Order matters: UserDefault is keyed by the user id from AppDefault, and all three
        // objects must exist before afterfindvbc reads them.
        appDefault = new AppDefault();
        userDefault=new UserDefault(appDefault.getUserid());
        compositeDisposable = new CompositeDisposable();

        afterfindvbc(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so a change to the welfare flag made on another screen shows
        // when the user returns.
        if (appDefault.isShowWelfare()){
            profile_welfare.setVisibility(View.VISIBLE);
        }else {
            profile_welfare.setVisibility(View.GONE);
        }
    }

    private void afterfindvbc(View view) {

        profile_image = (SimpleDraweeView) view.findViewById(R.id.profile_image);
        profile_me = (TextView) view.findViewById(R.id.profile_me);
        profile_phone_num_needtochange = (TextView) view.findViewById(R.id.profile_phone_num_needtochange);
        profile_phone_num = (RelativeLayout) view.findViewById(R.id.profile_phone_num);
        profile_welfare = (RelativeLayout) view.findViewById(R.id.profile_welfare);

        // Only an onNext consumer is given; each result is stored and rendered, and the
        // subscription is tracked for disposal.
        Disposable subscribe = this.model.getUserInfo()
                .subscribe(new Consumer<GetUserInfoResult>() {
                    @Override
                    public void accept(@NonNull GetUserInfoResult getUserInfoResult) throws Exception {
                        userInfoResult = getUserInfoResult;
                        bindData();
                    }
                });
        compositeDisposable.add(subscribe);

        //设置版本号
        TextView profile_version = (TextView) view.findViewById(R.id.profile_version_text);
        profile_version.setText("LE1.0");
        profile_version.setVisibility(View.VISIBLE);


        profile_num_needtochange = (TextView) view.findViewById(R.id.profile_num_needtochange);
        // The account number is shown as "00", then the login country, then the username; for
        // example, country 86 and user 12345 give "008612345".
        profile_num_needtochange.setText("00" + userDefault.getLoginCountry() + userDefault.getLoginUsername());

        TextView profile_login_account = (TextView) view.findViewById(R.id.profile_login_account);
        // Auth type 0 uses the first account label and hides the phone row; any other type uses
        // the second label and shows the row.
        if (userDefault.getAuthType() == 0) {
            profile_login_account.setText(R.string.login_account);
            profile_phone_num.setVisibility(View.GONE);
        } else {

            profile_login_account.setText(R.string.login_account2);
            profile_phone_num.setVisibility(View.VISIBLE);
            // When unbound, the row is shown in red, and a tap either opens binding or explains
            // why binding is blocked.
            if (!userDefault.isBindPhoneAccount()) {
                profile_phone_num_needtochange.setText(R.string.unbundle);
                profile_phone_num_needtochange.setTextColor(Color.RED);
                profile_phone_num.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Binding is allowed only when no terminals are stored; otherwise the
                        // dialog asks the user to unfollow all watches first.
                        if (TextUtils.isEmpty(userDefault.getTerminals())){
                            Intent intent = new Intent(getActivity(), BindPhoneActivity_.class);
                            startActivity(intent);
                        }else {
                            showDialog();
                        }
                    }
                });
            } else {
                // When already bound, the row turns gray and a tap opens BindPhone2Activity_ with
                // the same "00"-prefixed number as the phonenum extra.
                profile_phone_num_needtochange.setText(R.string.has_bind_phone_account);
                profile_phone_num_needtochange.setTextColor(ContextCompat.getColor(getContext(),R.color.gray));
                profile_phone_num.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), BindPhone2Activity_.class);
                        intent.putExtra("phonenum",  "00" + userDefault.getLoginCountry() + userDefault.getLoginUsername());
                        startActivity(intent);
                    }
                });
            }
        }

        //my account
        view.findViewById(R.id.profile_image_rel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), My_personalInfoActivity_.class);
                // The extra is omitted while user info has not arrived yet.
                if (userInfoResult != null) {
                    intent.putExtra("userinfo", userInfoResult);
                }
                startActivity(intent);
            }
        });


        //微信公众号
        view.findViewById(R.id.profile_offical_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Wechat_offical_account_Activity_.class);
                startActivity(intent);
            }
        });
        //offmaps
        view.findViewById(R.id.profile_offmaps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), Offmaps_Activity_.class);
                startActivity(intent);
            }
        });

        profile_welfare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), WelfareActivity_.class);
                startActivity(intent);
            }
        });

        // Registration happens last in view setup; onEventMainThread and onEvent are the handler
        // names EventBus looks for.
        EventBus.getDefault().register(this);
    }


    /**
     * Reminder shown when binding is blocked by followed watches.
     */
    private void showDialog() {
        new CustomDialog.Builder(getActivity())
                .setTitle("绑定提醒")
                .setText("当前账号已关注手表，请先解除所有关注手表，再绑定原手机账号")
                .setPositiveButton(R.string.sure, null)
                .build()
                .show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The guard skips unregister when the fragment is not registered, which EventBus would
        // otherwise reject.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        if (compositeDisposable!=null){
            compositeDisposable.dispose();
        }
    }

    /**
     * Delivered on the main thread. It replaces the stored info, redraws the header and asks the
     * model to update the icon using the URL stored in userDefault.
     */
    public void onEventMainThread(GetUserInfoResult getUserInfoResult) {

        userInfoResult = getUserInfoResult;

        bindData();
        //头像和昵称更新;
        model.updateUserIcon(userDefault.getIconUrl());
    }

    /**
     * Only HOME_ACT_ClOS is handled, by finishing the host activity; other events are ignored
     * here.
     */
    public void onEventMainThread(Event message) {
        switch (message) {
            case HOME_ACT_ClOS:
                getActivity().finish();
                break;
        }
    }

    /**
     * Auth type 0 takes the icon from userDefault and the name from userInfoResult, so
     * userInfoResult must be set first; both callers assign it before calling. Other types use the
     * WeChat head URL and the display username. Empty values leave the current image or text
     * unchanged.
     */
    private void bindData() {
        if (userDefault.getAuthType() == 0) {
            String iconUrl = userDefault.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                profile_image.setImageURI(Uri.parse(iconUrl));
            }
            if (!TextUtils.isEmpty(userInfoResult.name)) {
                profile_me.setText(userInfoResult.name);
            }
        } else {
            String wxUserHeadUrl = appDefault.getWXUserHeadUrl();
            if (!TextUtils.isEmpty(wxUserHeadUrl)){
                profile_image.setImageURI(Uri.parse(wxUserHeadUrl));
            }
            profile_me.setText(userDefault.getDisplayUsername());
        }
    }


    /**
     * WX_BIND_SUCCESS rebuilds userDefault from the current user id so the new country and
     * username are read. It then applies the same bound-state row setup as afterfindvbc and
     * rewrites the number. WX_UPDATE_SUCCESS only rewrites the number from the existing
     * userDefault; other events are ignored.
     */
    public void onEvent(Event event) {
        switch (event) {
            case WX_BIND_SUCCESS:
                userDefault =new UserDefault(new AppDefault().getUserid());
                profile_phone_num_needtochange.setText(R.string.has_bind_phone_account);
                profile_phone_num_needtochange.setTextColor(ContextCompat.getColor(getContext(),R.color.gray));
                profile_phone_num.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), BindPhone2Activity_.class);
                        intent.putExtra("phonenum",  "00" + userDefault.getLoginCountry() + userDefault.getLoginUsername());
                        startActivity(intent);
                    }
                });
                profile_num_needtochange.setText("00" + userDefault.getLoginCountry() + userDefault.getLoginUsername());
                break;
            case WX_UPDATE_SUCCESS:
                profile_num_needtochange.setText("00" + userDefault.getLoginCountry() + userDefault.getLoginUsername());
                break;
        }

    }


}
