package com.obdevex.kids.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;

import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.Event;
import com.obdevex.kids.base.Model;
import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.logic.PushManager;
import com.obdevex.kids.ui.groupchat.GroupChatActivity_;
import com.obdevex.kids.ui.singlechat.SingleChatActivity_;
import com.obdevex.kids.ui.home.adapter.NewUserGuideAdatapter;
import com.obdevex.kids.ui.home.fragment.DearFragment2;
import com.obdevex.kids.ui.home.fragment.StoreFragment;
import com.obdevex.kids.ui.welfare.WelFareData;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.utils.UserDefault;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.json.JSONObject;

/**
 * 首页：五个标签页，标签页共用这里的视图代理和数据模型
 */
@EActivity
public class HomeActivity extends BaseActivity {

    @Bean(HomeViewDelegateImp.class)
    HomeViewDelegate viewDelegate;

    @Bean(HomeModelImp.class)
    HomeModel model;

    CompositeDisposable compositeDisposable;

    private boolean hasTerminal;

    private List<Terminal> terminals;

    @Override
    public ViewDelegate getViewDelegate() {
        return viewDelegate;
    }

    @Override
    public Model getModel() {
        return model;
    }

    @AfterViews
    void afterViews() {
        // 登录后进入首页时开始接收推送（退出登录时 PushManager.stop）
        PushManager.start();
        compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(model.getTerminals().subscribe(new Consumer<List<Terminal>>() {
            @Override
            public void accept(List<Terminal> terminals) throws Exception {
                HomeActivity.this.terminals = terminals;
                viewDelegate.setTerminals(terminals);
                hasTerminal = !terminals.isEmpty();
                openChat(terminals);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.i("load terminals failed: " + throwable);
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                showNewUserGuide();
            }
        }));
        EventBus.getDefault().register(this);
    }

    /**
     * 积分任务（NormalTaskFragment）要首页切到商城页（浏览商铺）或亲子页（我的关注）；福利推送到了显示福利弹窗
     */
    public void onEventMainThread(Event event) {
        switch (event) {
            case SELECT_STORE_FRAGMENT:
                viewDelegate.changeFragment(HomeViewDelegateImp.STORE_FRAGMENT);
                break;
            case SELECT_DEAR_FRAGMENT:
                viewDelegate.selectDearFragment();
                break;
            case SHOW_WELFARE:
                showWelfare();
                break;
            default:
                break;
        }
    }

    /**
     * 宝贝资料保存后（PersonalInfoActivity 发出改过的手表）换掉列表里同一块手表，卡片跟着变
     */
    public void onEventMainThread(Terminal terminal) {
        if (terminals == null) {
            return;
        }
        for (int i = 0; i < terminals.size(); i++) {
            if (terminals.get(i).terminalid.equals(terminal.terminalid)) {
                terminals.set(i, terminal);
                viewDelegate.setTerminals(terminals);
                return;
            }
        }
    }

    /**
     * 福利推送（GetuiIntentService 存进 welfare_data）交给视图代理的福利弹窗（广播 com.broadcast.welfare）
     */
    private void showWelfare() {
        SharedPreferences sp = getSharedPreferences("welfare_data", MODE_PRIVATE);
        WelFareData data = new WelFareData();
        data.title = sp.getString("title", "");
        data.htmlurl = sp.getString("htmlurl", "");
        data.descinfo = sp.getString("descinfo", "");
        data.imgurl = sp.getString("imgurl", "");
        data.tflag = sp.getString("tflag", "1");
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.broadcast.welfare").putExtra("data", data));
    }

    /**
     * 点了手表消息的推送通知（PushManager.showNotification 带上推送的 paramjson）：手表列表到了以后
     * 打开那块手表的聊天，pType 201 是家庭群
     */
    private void openChat(List<Terminal> terminals) {
        if (!getIntent().getBooleanExtra("appNotification", false)) {
            return;
        }
        getIntent().removeExtra("appNotification");
        try {
            JSONObject push = new JSONObject(getIntent().getStringExtra("paramjson"));
            for (Terminal terminal : terminals) {
                if (terminal.terminalid.equals(push.optString("terminalid"))) {
                    Intent intent = new Intent(this, "201".equals(push.optString("pType")) ? GroupChatActivity_.class : SingleChatActivity_.class);
                    intent.putExtra("terminal", terminal);
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            Logger.i("push notification without a watch: " + e);
        }
    }

    /**
     * 新用户引导（服务器的手表列表到了以后）：有手表时五页，只看一次（NewUserGuideFlag）；
     * 没有手表时一页（NoTerminalsFlag）。点一页翻到下一页，点最后一页关掉
     */
    private void showNewUserGuide() {
        final UserDefault userDefault = new UserDefault(new AppDefault().getUserid());
        if (hasTerminal ? userDefault.getNewUserGuideFlag() != null : userDefault.getNoTerminalsFlag()) {
            return;
        }
        if (hasTerminal) {
            userDefault.setNewUserGuideFlag("1");
        } else {
            userDefault.setNoTerminalsFlag(true);
        }
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final ViewPager pager = new ViewPager(this);
        final NewUserGuideAdatapter adapter = new NewUserGuideAdatapter(this);
        adapter.setData(hasTerminal);
        adapter.setOnViewPagerItemClickListener(new NewUserGuideAdatapter.OnViewPagerItemClickListener() {
            @Override
            public void onViewPagerItemClick(int position) {
                if (position < adapter.getCount() - 1) {
                    pager.setCurrentItem(position + 1);
                } else {
                    dialog.dismiss();
                }
            }
        });
        pager.setAdapter(adapter);
        dialog.setContentView(pager);
        dialog.show();
    }

    /**
     * 亲子页（商城页里的 DearFragment2）从这里打开全部频道（ChooseChannelActivity），选中的频道翻到那一页
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != DearFragment2.REQUEST_CODE || resultCode != RESULT_OK) {
            return;
        }
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StoreFragment) {
                for (Fragment page : fragment.getChildFragmentManager().getFragments()) {
                    if (page instanceof DearFragment2) {
                        ((DearFragment2) page).changeFragment(data.getIntExtra("position", 0));
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // 返回键由视图代理处理：先交给当前标签页，再连按两次退出
        viewDelegate.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        compositeDisposable.dispose();
    }
}
