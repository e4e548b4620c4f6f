/*
 * Lists normal score tasks and turns a tap into an action chosen by the task's tasklevel string.
 * The action can post an EventBus event and close the activity, start an invite or personal-info
 * flow for a device, open the profile screen, or play a reward video ad. setData supplies the task
 * list together with the device list and user info that these actions read. It must come after
 * onViewCreated, because the adapter is used without a null check. The two dialog helpers share
 * one pattern: with no devices they open the scanner behind a camera permission check, with one
 * device they go straight to its screen, and with several they show a picker dialog.
 */
package com.obdevex.kids.ui.score;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseFragment;
import com.obdevex.kids.base.Event;
import com.obdevex.kids.dialog.CustomDialog;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.http.HttpH5Params;
import com.obdevex.kids.network.response.ActiveScoreTaskResult;
import com.obdevex.kids.network.response.GetUserInfoResult;
import com.obdevex.kids.ui.TTRewardVideoAd.TTRewardVideoAdActivity_;
import com.obdevex.kids.ui.home.InviteAdapter;
import com.obdevex.kids.ui.invite.InviteActivity3_;
import com.obdevex.kids.ui.my_personalinfo.My_personalInfoActivity_;
import com.obdevex.kids.ui.personalinfo.PersonalInfoActivity_;
import com.obdevex.kids.ui.scan.ScanActivity_;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.utils.PermissionsUtil;
import com.obdevex.kids.utils.UserDefault;
import com.obdevex.kids.view.DividerItemDecoration;
import com.obdevex.kids.view.RecyclerItemClickListener;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;
import java.util.List;

public class NormalTaskFragment extends BaseFragment {
    /**
     * Created in onViewCreated and null before then.
     */
    ScoreTaskAdapter2 adapter;
    private RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_score_task, container, false);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered from onAttach to onDetach, so the subscription spans the whole attachment,
        // independent of the view's lifecycle.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        adapter = new ScoreTaskAdapter2(getActivity().getLayoutInflater());
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ScoreTaskAdapter2.OnItemClickListener() {
            @Override
            public void OnItemClick(ActiveScoreTaskResult.TaskResult taskResult, int position) {
                Logger.i("position=" + position);
                Logger.i("taskResult.tasklevel=" + taskResult.tasklevel);
                Logger.i("taskResult.advertype=" + taskResult.advertype);
                // A task with state 1 gets no action, whatever its tasklevel.
                if (taskResult.state == 1) {
                    return;
                }

                // tasklevel is compared as a string, so "1" matches but " 1" or "01" falls
                // through. Any value without a case does nothing.
                switch (taskResult.tasklevel) {
                    case "1": { // 浏览商铺
                        // The post comes before finish(), so the event is sent before the activity
                        // starts closing.
                        EventBus.getDefault().post(Event.SELECT_STORE_FRAGMENT);
                        getActivity().finish();
                        break;
                    }
                    case "2": { // 我的关注
                        EventBus.getDefault().post(Event.SELECT_DEAR_FRAGMENT);
                        getActivity().finish();
                        break;
                    }
                    case "3": { // 邀请好友
                        // titleStr is set before the helper runs because the picker dialog reads
                        // it as its title when it is built.
                        titleStr = getString(R.string.invite);
                        showInviteDialog2();
                        break;
                    }
                    case "4": { // 补充资料
                        titleStr = getString(R.string.supplement_info);
                        showInviteDialog();
                        break;
                    }
                    case "5": { // 跳转个人资料
                        Intent intent = new Intent(getActivity(), My_personalInfoActivity_.class);
                        // The profile screen gets "userinfo" only when setData supplied one;
                        // otherwise it starts without that extra.
                        if (userInfoResult != null)
                            intent.putExtra("userinfo", userInfoResult);
                        startActivity(intent);
                        break;
                    }
                    case "6": { // 展示广告
                        // Only advertype "14" is handled, and any other advertype leaves the tap
                        // with no effect. The task id goes to the ad activity as "taskID".
                        switch (taskResult.advertype) {
                            case "14": // 展示激励视频广告
                                Intent intent = new Intent(getActivity(), TTRewardVideoAdActivity_.class);
                                intent.putExtra("taskID", taskResult.taskid);
                                startActivity(intent);
                                break;

                        }
                        break;
                    }

                }
            }
        });
    }

    /**
     * Both are set by setData and read later by the click handlers and dialog helpers, so they
     * reflect the last setData call.
     */
    List<Terminal> terminals;
    GetUserInfoResult userInfoResult;

    public void setData(List<ActiveScoreTaskResult.TaskResult> data, List<Terminal> terminals, GetUserInfoResult userInfoResult) {
        adapter.setData(data);
        this.terminals = terminals;
        this.userInfoResult = userInfoResult;
    }

    /**
     * greenrobot EventBus 2 refuses to register a subscriber with no onEvent methods, so this
     * empty handler lets the register call in onAttach succeed.
     */
    public void onEventMainThread(Event message) {
    }

    /**
     * Rebuilt each time a picker dialog is shown; the item listener checks inviteDialog for null
     * before dismissing it.
     */
    private InviteAdapter inviteAdapter;
    private CustomDialog inviteDialog;
    String titleStr = "";

    private void showInviteDialog() {

        // A null list and an empty list both take the scan branch at the bottom.
        if (terminals != null && terminals.size() != 0) {

            if (terminals.size() == 1) { //  一个设备的时候，直接跳转个人信息
                Intent intent = new Intent(getContext(), PersonalInfoActivity_.class);
                // With a single device, its Terminal is passed as "terminal" along with home=true,
                // the same extras the picker sends.
                intent.putExtra("terminal", terminals.get(0));
                intent.putExtra("home", true);
                startActivity(intent);
            } else { //  多个设备的时候，弹出设备选择框
                // The dialog_invite layout root is cast directly to RecyclerView, so that layout
                // must have a RecyclerView as its root.
                RecyclerView recycler_view = (RecyclerView) View.inflate(getContext(), R.layout.dialog_invite, null);
                recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
                recycler_view.setHasFixedSize(true);
                recycler_view.addItemDecoration(new DividerItemDecoration(getContext()));
                inviteAdapter = new InviteAdapter(getActivity().getLayoutInflater());
                recycler_view.setAdapter(inviteAdapter);

                recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), recycler_view, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (inviteDialog != null) {
                            inviteDialog.dismiss();
                            Intent intent = new Intent(getContext(), PersonalInfoActivity_.class);
                            // position indexes terminals directly because inviteAdapter was given
                            // the same list; picking the third row of a three-device list opens
                            // terminals.get(2).
                            intent.putExtra("terminal", terminals.get(position));
                            intent.putExtra("home", true);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                }));
                // The dialog is built after the touch listener is attached, and only then filled
                // and shown, so no row can be tapped before inviteDialog is set.
                inviteDialog = new CustomDialog.Builder(getContext()).setTitle(titleStr).setCustomView(recycler_view).setPositiveButton(R.string.cancel, null).build();
                inviteAdapter.setData(terminals);
                inviteDialog.show();
            }
        } else {
            /**
             * 扫码，获取宝宝信息
             */
            if (PermissionsUtil.checkCameraPermission(getActivity(), true)) {
                // The scanner starts only when checkCameraPermission returns true; otherwise
                // nothing else happens here.
                getContext().startActivity(new Intent(getContext(), ScanActivity_.class));
            }
        }
    }

    private void showInviteDialog2() {

        if (terminals != null && terminals.size() != 0) {
            if (terminals.size() == 1) { //  一个设备的时候，直接跳转邀请页面
                Terminal terminal = terminals.get(0);
                AppDefault appDefault = new AppDefault();
                UserDefault userDefault = new UserDefault(appDefault.getUserid());
                // The share URL carries the device's imei and icon, the login username from
                // UserDefault, the URL-encoded device name and the relation, and then goes through
                // HttpH5Params.getH5SuffixUrl. Only the name is encoded; the other values are
                // appended as they are.
                String shareUrl = HttpH5Params.getH5SuffixUrl("http://h5.example/eqchtml/GrowupHtml/invitation2-home.html?cid=" + terminal.imei + "&imgurl=" + terminal.icon.toString() + "&phone=" + userDefault.getLoginUsername() + "&username=" + URLEncoder.encode(terminal.name) + "&relation=" + terminal.relation);
                Intent intent = new Intent(getContext(), InviteActivity3_.class);
                // InviteActivity3_ receives the Terminal, the built URL, and the invite string as
                // its title.
                intent.putExtra("terminal", terminal);
                intent.putExtra("url", shareUrl);
                intent.putExtra("title", getString(R.string.invite));
                startActivity(intent);
            } else { //  多个设备的时候，弹出设备选择框
                RecyclerView recycler_view = (RecyclerView) View.inflate(getContext(), R.layout.dialog_invite, null);
                recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
                recycler_view.setHasFixedSize(true);
                recycler_view.addItemDecoration(new DividerItemDecoration(getContext()));
                inviteAdapter = new InviteAdapter(getActivity().getLayoutInflater());
                recycler_view.setAdapter(inviteAdapter);

                recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), recycler_view, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (inviteDialog != null) {
                            inviteDialog.dismiss();
                            // Same URL building as the single-device branch, applied to the tapped
                            // row's Terminal.
                            Terminal terminal = terminals.get(position);
                            AppDefault appDefault = new AppDefault();
                            UserDefault userDefault = new UserDefault(appDefault.getUserid());
                            String shareUrl = HttpH5Params.getH5SuffixUrl("http://h5.example/eqchtml/GrowupHtml/invitation2-home.html?cid=" + terminal.imei + "&imgurl=" + terminal.icon.toString() + "&phone=" + userDefault.getLoginUsername() + "&username=" + URLEncoder.encode(terminal.name) + "&relation=" + terminal.relation);
                            Intent intent = new Intent(getContext(), InviteActivity3_.class);
                            intent.putExtra("terminal", terminal);
                            intent.putExtra("url", shareUrl);
                            intent.putExtra("title", getString(R.string.invite));
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                }));
                // titleStr here is whatever the tasklevel "3" case set just before calling this
                // helper.
                inviteDialog = new CustomDialog.Builder(getContext()).setTitle(titleStr).setCustomView(recycler_view).setPositiveButton(R.string.cancel, null).build();
                inviteAdapter.setData(terminals);
                inviteDialog.show();
            }
        } else {
            /**
             * 扫码，获取宝宝信息
             */
            if (PermissionsUtil.checkCameraPermission(getActivity(), true)) {
                // Same scan fallback as in showInviteDialog when no device is known.
                getContext().startActivity(new Intent(getContext(), ScanActivity_.class));
            }
        }
    }

    @Override
    public int getTabTextId() {
        // Returns 0 for tab text and image, like the active task fragment.
        return 0;
    }

    @Override
    public int getTabImageId() {
        return 0;
    }
}
