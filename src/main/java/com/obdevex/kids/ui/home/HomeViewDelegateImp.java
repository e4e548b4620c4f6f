/*
 * Runs the home screen: six fragments share one container, the first five backed by bottom tabs
 * and the store page shown over the selected tab without one of its own. Switching hides the shown
 * fragment and shows or adds the next, with lastPosition and currentFragment tracking what is
 * visible and setupTitle adjusting the title bar. A welfare entrance (button, dot and popup)
 * follows the visible page, flags in the "welfare_data" SharedPreferences, a local broadcast and a
 * channel config fetched on a background task whose result comes back through the handler.
 * afterViews must run first, since it builds the fragments, tabs and red points the other methods
 * use.
 */
package com.obdevex.kids.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.BaseFragment;
import com.obdevex.kids.base.IHandler;
import com.obdevex.kids.base.SimpleViewDelegate;
import com.obdevex.kids.base.StaticHandler;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.dialog.CustomDialog;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.logic.call.CallManager;
import com.obdevex.kids.logic.call.CallViewDelegate;
import com.obdevex.kids.network.NetworkClient;
import com.obdevex.kids.network.request.QueryChannelConfigParams;
import com.obdevex.kids.network.response.QueryChannelConfigResult;
import com.obdevex.kids.network.response.QueryEiotADResult;
import com.obdevex.kids.ui.browser.WelfareDetailActivity_;
import com.obdevex.kids.ui.giiso.ImageLoaderUtil;
import com.obdevex.kids.ui.home.fragment.AdFragment;
import com.obdevex.kids.ui.home.fragment.ChatFragment;
import com.obdevex.kids.ui.home.fragment.MallFragment;
import com.obdevex.kids.ui.home.fragment.SettingsFragment;
import com.obdevex.kids.ui.home.fragment.StoreFragment;
import com.obdevex.kids.ui.home.fragment.WatchFragment;
import com.obdevex.kids.ui.invite.InviteActivity3_;
import com.obdevex.kids.ui.scan.ScanActivity_;
import com.obdevex.kids.ui.welfare.WelFareData;
import com.obdevex.kids.ui.welfare.WelfareActivity_;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.PermissionsUtil;
import com.obdevex.kids.utils.PromptUtil;
import com.obdevex.kids.view.DividerItemDecoration;
import com.obdevex.kids.view.ListPopupWindow;
import com.obdevex.kids.view.RecyclerItemClickListener;
import com.obdevex.kids.view.Title;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;

@EBean
public class HomeViewDelegateImp extends SimpleViewDelegate implements HomeViewDelegate, IHandler {

    /** fragments 里商城页的位置：它不占底部标签，由 changeFragment 切过去 */
    public static final int STORE_FRAGMENT = 5;

    @RootContext
    BaseActivity context;

    @ViewById(R.id.title)
    Title title;

    @ViewById(R.id.tabLayout)
    TabLayout tabLayout;

    /**
     * Index order is fixed by afterViews: 0 chat, 1 watch, 2 ad, 3 mall, 4 settings, 5 store;
     * setTerminals and setupTitle rely on it.
     */
    private ArrayList<BaseFragment> fragments;
    /**
     * Kept equal to lastPosition after every switch; the welfare code reads it to know whether the
     * chat page (0) is visible.
     */
    int currentFragment = 0;

    private ListPopupWindow popupWindow;
    /**
     * red_point sits on the chat tab and red_point2 on the ad tab; both are taken from the tab
     * views in initTab.
     */
    private View red_point,red_point2;

    private CustomDialog inviteDialog;
    private InviteAdapter inviteAdapter;
    private CallViewDelegate callViewDelegate;
    /**
     * Index into fragments of the one currently shown, which can be 5 while a tab is still
     * selected; starts at 0 to match the first commit.
     */
    private int lastPosition;
    /**
     * When false, afterViews returns at once, so no fragments, tabs or welfare entrance are set
     * up.
     */
    private boolean enable = true;

    /**
     * elapsedRealtime of the last back press that showed the exit toast.
     */
    private long pressedTime = 0;

    @ViewById(R.id.welfare_iv)
    ImageView welfare_iv;

    @ViewById(R.id.view_dot)
    View view_dot;

    private PopupWindow welfarePop;
    private BroadcastReceiver welfareReceiver;

    List<Terminal> terminals;
    ImageLoaderUtil imageLoaderUtil;

    /**
     * MyAsyncTask sends its result here instead of touching views from its worker thread.
     */
    Handler handler = new StaticHandler(this);

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @AfterViews
    void afterViews() {
        if (!enable) {
            return;
        }
        fragments = new ArrayList<>();
        fragments.add(new ChatFragment());
        fragments.add(new WatchFragment());
        fragments.add(new AdFragment());
        fragments.add(new MallFragment());
        fragments.add(new SettingsFragment());
        // Only the chat fragment is placed in the container now; the others are added the first
        // time they are switched to.
        context.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragments.get(0)).commit();
        // initTab runs while the list holds five fragments, so only those five get tabs.
        initTab();
        // Added after the tabs, so the store page has index 5 but no tab and is reached only
        // through changeFragment.
        fragments.add(new StoreFragment());
        setupTitle(0);
        // The ad tab's red point starts visible and is hidden the first time that tab is selected.
        red_point2.setVisibility(View.VISIBLE);
        initWelfare();
        imageLoaderUtil = ImageLoaderUtil.getInstance(context);
    }

    private void initTab() {
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0, size = fragments.size(); i < size; i++) {
            BaseFragment f = fragments.get(i);
            View customView = inflater.inflate(R.layout.tab_with_icon, null, false);
            if (i == 0) {
                red_point = customView.findViewById(R.id.red_point);
            }
            if (i == 2) {
                red_point2 = customView.findViewById(R.id.red_point);
            }
            ((ImageView) customView.findViewById(R.id.tab_icon)).setImageResource(f.getTabImageId());
            ((TextView) customView.findViewById(R.id.tab_text)).setText(f.getTabTextId());
            // The second argument selects only the first tab; the listener is attached afterwards,
            // so this selection does not run onTabSelected.
            tabLayout.addTab(tabLayout.newTab().setCustomView(customView), i == 0);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                final int position = tab.getPosition();
                if (position == lastPosition) {
                    return;
                }

                // Fragments are only hidden, never removed, so each one is added once and then
                // just shown again, keeping its state.
                if (fragments.get(position).isAdded()) {
                    context.getSupportFragmentManager().beginTransaction()
                            .hide(fragments.get(lastPosition))
                            .show(fragments.get(position)).commit();
                } else {
                    context.getSupportFragmentManager().beginTransaction()
                            .hide(fragments.get(lastPosition))
                            .add(R.id.container, fragments.get(position)).commit();
                }
                lastPosition = position;
                setupTitle(position);
                if (position == 2) {
                    red_point2.setVisibility(View.GONE);
                }
                currentFragment = position;
                updateWelfareEntrance();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the selected tab while the store page covers it returns to that tab's
                // fragment; otherwise selectLastFragment does nothing.
                selectLastFragment();
            }
        });
    }

    /**
     * Positions 0 and 1 get a title with the add-watch button, 2 and 3 hide the title, and every
     * other position, 4 included, shows the profile title.
     */
    private void setupTitle(int position) {
        if (position == 0) {
            title.setVisibility(View.VISIBLE);
            title.reset();
            title.setTitle(R.string.chat);
            title.setLeftButton(R.drawable.icon_add_watch, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAddWatchDialog(v);
                }
            });
        } else if (position == 1) {
            title.setVisibility(View.VISIBLE);
            title.reset();
            title.setTitle(R.string.child);
            title.setLeftButton(R.drawable.icon_add_watch, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAddWatchDialog(v);
                }
            });
        } else if (position == 2) {
            title.setVisibility(View.GONE);
        } else if (position == 3) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.reset();
            title.setTitle(R.string.profile);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void onDestroy() {
        if (welfareReceiver != null) {
            // Undoes the registration made in initWelfare; setting the field to null keeps a
            // second onDestroy from unregistering again.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(welfareReceiver);
            welfareReceiver = null;
        }
        context = null;
    }

    @Override
    public void onBackPressed() {
        // The ad and store fragments get the back press first and can consume it, for example to
        // go back inside their own content.
        BaseFragment baseFragment = fragments.get(lastPosition);
        if (baseFragment instanceof AdFragment && ((AdFragment) baseFragment).onBackPressed()) {
            return;
        } else if (baseFragment instanceof StoreFragment && ((StoreFragment) baseFragment).onBackPressed()) {
            return;
        }
        long pressedTime2 = SystemClock.elapsedRealtime();
        // Two presses within 2000 ms exit: a press at 10000 ms toasts and is stored, one at 11500
        // ms (1500 apart) finishes, one at 12500 ms (2500 apart) toasts again.
        if (pressedTime2 - pressedTime > 2000) {
            PromptUtil.toast(context, R.string.press_to_exit);
            pressedTime = pressedTime2;
        } else {
            context.finish();
        }
    }

    @Override
    public void setTerminals(List<Terminal> terminals) {
        // Kept for the invite dialog; the casts depend on the index order set in afterViews, and
        // the ad and mall fragments get no terminals.
        this.terminals = terminals;
        ((ChatFragment) fragments.get(0)).setTerminals(terminals);
        ((WatchFragment) fragments.get(1)).setTerminals(terminals);
        ((SettingsFragment) fragments.get(4)).setTerminals(terminals);
        ((StoreFragment) fragments.get(STORE_FRAGMENT)).setTerminals(terminals);
    }

    @Override
    public void invite() {

    }

    @Override
    public void showAddWatchDialog(View parent) {
        // Built once and reused; each button dismisses it before acting, and it refers to itself
        // through the field.
        if (popupWindow == null) {
            popupWindow = new ListPopupWindow.Builder(context)
                    .addButton(R.string.add_watch,
                            R.drawable.icon_scan, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popupWindow.dismiss();
                                    if (PermissionsUtil.checkCameraPermission(context, true)) {
                                        context.startActivity(new Intent(context, ScanActivity_.class));
                                    }
                                }
                            })
                    .addButton(R.string.invite, R.drawable.icon_invite,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popupWindow.dismiss();
                                    showInviteDialog();
                                }
                            }).build();
        }
        // Shown at the bottom of the window that holds the tapped title button.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void startScanAddWatch() {

    }

    private void showInviteDialog() {
        // With no terminal there is nobody to invite, so this goes to the scan screen, as the
        // add-watch button does.
        if (terminals == null || terminals.size() == 0) {
            if (PermissionsUtil.checkCameraPermission(context, true)) {
                context.startActivity(new Intent(context, ScanActivity_.class));
            }
            return;
        }
        // A single terminal needs no choice and is opened in the invite screen directly.
        if (terminals.size() == 1) {
            Intent intent = new Intent(context, InviteActivity3_.class);
            intent.putExtra("terminal", terminals.get(0));
            context.startActivity(intent);
            return;
        }
        // The dialog and adapter are built once; the adapter gets the current list at every call,
        // so row positions match terminals when a row is tapped.
        if (inviteDialog == null) {
            RecyclerView recycler_view = (RecyclerView) View.inflate(context, R.layout.dialog_invite, null);
            recycler_view.setLayoutManager(new LinearLayoutManager(context));
            recycler_view.setHasFixedSize(true);
            recycler_view.addItemDecoration(new DividerItemDecoration(context));
            inviteAdapter = new InviteAdapter(context.getLayoutInflater());
            recycler_view.setAdapter(inviteAdapter);
            recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(context,
                    recycler_view, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (inviteDialog != null) {
                        inviteDialog.dismiss();
                        Intent intent = new Intent(context, InviteActivity3_.class);
                        intent.putExtra("terminal", terminals.get(position));
                        context.startActivity(intent);
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            }));
            inviteDialog = new CustomDialog.Builder(context)
                    .setTitle(R.string.invite)
                    .setCustomView(recycler_view)
                    .setPositiveButton(R.string.cancel, null)
                    .build();
        }
        inviteAdapter.setData(terminals);
        inviteDialog.show();
    }

    @Override
    public void onStart() {
        // One CallViewDelegate is kept and handed to CallManager while visible; onStop clears that
        // same instance.
        if (callViewDelegate == null) {
            callViewDelegate = new CallViewDelegate(context);
        }
        CallManager.setCallViewDelegate(callViewDelegate);
    }

    @Override
    public void onStop() {
        CallManager.clearCallViewDelegate(callViewDelegate);
    }

    @Override
    public void showFloatAd(boolean show) {
        //没有广告不做任何操作
    }

    @Override
    public void changeFragment(int index) {
        // Indexes that have a tab go through tab selection so the listener does the switch; only
        // indexes past the tabs reach the code below.
        if (index < tabLayout.getTabCount()) {
            tabLayout.getTabAt(index).select();
            return;
        }
        if (index == lastPosition) {
            return;
        }
        // 不占标签的页面放在当前标签页的位置上，底部标签不变
        if (fragments.get(index).isAdded()) {
            context.getSupportFragmentManager().beginTransaction()
                    .hide(fragments.get(lastPosition))
                    .show(fragments.get(index)).commit();
        } else {
            context.getSupportFragmentManager().beginTransaction()
                    .hide(fragments.get(lastPosition))
                    .add(R.id.container, fragments.get(index)).commit();
        }
        lastPosition = index;
        currentFragment = index;
        // Non-tab pages get no title; setupTitle is not called for them.
        title.setVisibility(View.GONE);
        updateWelfareEntrance();
    }

    @Override
    public void setNewsRedPointVisiable(boolean visiable) {

    }

    @Override
    public void setChatRedPointVisiable(boolean visiable) {
        // INVISIBLE keeps the dot's space in the tab layout, unlike GONE.
        red_point.setVisibility(visiable ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void selectFindFragment() {

    }

    @Override
    public void selectMeFragment() {

    }

    @Override
    public void selectDearFragment() {
        // Shows the store page first, then asks it to open its own dear page.
        changeFragment(STORE_FRAGMENT);
        ((StoreFragment) fragments.get(STORE_FRAGMENT)).selectDearPage();
    }

    @Override
    public void selectHomeFragment(){

    }


    @Override
    public void selectLastFragment() {
        // 从不占标签的页面回到底部选中的标签页
        int position = tabLayout.getSelectedTabPosition();
        if (position == lastPosition) {
            return;
        }
        context.getSupportFragmentManager().beginTransaction()
                .hide(fragments.get(lastPosition))
                .show(fragments.get(position)).commit();
        lastPosition = position;
        currentFragment = position;
        setupTitle(position);
        updateWelfareEntrance();
    }


    @Override
    public void youzanLogin() {

    }

    @Override
    public String getRoomId() {
        return null;
    }

    @Override
    public void chatRoomDisBand() {

    }

    @Override
    public void createNewChatRoom() {

    }

    private void initWelfare() {
        // The dot shows at start only on the chat page, with welfare enabled in AppDefault and
        // "show_dot" stored as "1"; its default is "0".
        if (currentFragment == 0 && new AppDefault().isShowWelfare() && getDotShow().equals("1")) {
            view_dot.setVisibility(View.VISIBLE);
        }
        welfare_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A visible dot means a welfare item is waiting, so the stored htmlurl is opened
                // directly and the dot cleared; otherwise the welfare list opens.
                if (view_dot.isShown()) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("welfare_data", Context.MODE_PRIVATE);
                    String title = sharedPreferences.getString("title", "");
                    String htmlurl = sharedPreferences.getString("htmlurl", "");
                    Intent intent = new Intent(context, WelfareDetailActivity_.class);
                    intent.putExtra("url", htmlurl).putExtra("jump_back", "1");
                    context.startActivity(intent);
                    view_dot.setVisibility(View.GONE);
                    // Stored so later calls to initWelfare or updateWelfareEntrance keep the dot
                    // hidden.
                    setDotShow("0");
                } else {
                    context.startActivity(new Intent(context, WelfareActivity_.class));
                }
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.broadcast.welfare");
        // Each local "com.broadcast.welfare" broadcast carries a WelFareData; an open popup is
        // closed first so only one is shown, and none opens once "isread" is "1".
        LocalBroadcastManager.getInstance(context).registerReceiver(welfareReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                WelFareData welFareData = (WelFareData) intent.getSerializableExtra("data");
                if (welfarePop != null && welfarePop.isShowing()) {
                    welfarePop.dismiss();
                }
                SharedPreferences sharedPreferences = context.getSharedPreferences("welfare_data", Context.MODE_PRIVATE);
                if (!sharedPreferences.getString("isread", "").equals("1")) {
                    showWelfarePop(welFareData);
                }
            }
        }, filter);
        // Fetches the channel config once at start; updateWelfareEntrance fetches it again later.
        new MyAsyncTask().execute();
    }

    private void showWelfarePop(final WelFareData data) {
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_welfare, null);
        View parent = context.findViewById(R.id.activity_home);
        // Built for each broadcast; the field always refers to the latest popup, which the click
        // and dismiss handlers use.
        welfarePop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView title = (TextView) view.findViewById(R.id.title);
        ImageView welfare_arrow = (ImageView) view.findViewById(R.id.welfare_arrow);

        // The arrow is only shown on the chat page, the only page where welfare_iv can be visible.
        if (currentFragment == 0) {
            welfare_arrow.setVisibility(View.VISIBLE);
        } else {
            welfare_arrow.setVisibility(View.GONE);
        }
        title.setText(data.title);

        // tflag picks one of four layouts, 1 to 4, and any other number shows none of them; a
        // tflag that is not a number throws NumberFormatException.
        if (Integer.valueOf(data.tflag).intValue() == 1) {
            view.findViewById(R.id.layout1).setVisibility(View.VISIBLE);
            TextView title1 = (TextView) view.findViewById(R.id.title1);
            // Turns each two-character backslash-n in descinfo into a real line break, so "a\nb"
            // as sent shows as two lines.
            title1.setText(data.descinfo.replace("\\n", "\n"));
        }
        if (Integer.valueOf(data.tflag).intValue() == 2) {
            view.findViewById(R.id.layout2).setVisibility(View.VISIBLE);
            TextView title2 = (TextView) view.findViewById(R.id.title2);
            ImageView image2 = (ImageView) view.findViewById(R.id.image2);

            title2.setText(data.descinfo.replace("\\n", "\n"));

            imageLoaderUtil.displayImage(image2, data.imgurl);
        }
        if (Integer.valueOf(data.tflag).intValue() == 3) {
            view.findViewById(R.id.layout3).setVisibility(View.VISIBLE);
            ImageView previewImage = (ImageView) view.findViewById(R.id.video_preview_iv);
            ImageView playButton = (ImageView) view.findViewById(R.id.video_play);
            WebView videoWebView = (WebView) view.findViewById(R.id.video_webView);
            TextView title3 = (TextView) view.findViewById(R.id.title3);

            title3.setText(data.descinfo.replace("\\n", "\n"));
        }
        if (Integer.valueOf(data.tflag).intValue() == 4) {
            view.findViewById(R.id.layout4).setVisibility(View.VISIBLE);
            TextView title4 = (TextView) view.findViewById(R.id.title4);
            title4.setText(data.descinfo.replace("\\n", "\n"));
        }

        // Opening the item counts as seeing it, so the dot is cleared and "0" stored.
        view.findViewById(R.id.welfare_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, WelfareDetailActivity_.class);
                intent.putExtra("url", data.htmlurl).putExtra("jump_back", "1");
                context.startActivity(intent);
                welfarePop.dismiss();
                view_dot.setVisibility(View.GONE);
                setDotShow("0");

            }
        });
        // Closing without opening keeps the item pending: "1" is stored and the dot appears now if
        // the chat page is visible.
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                welfarePop.dismiss();
                setDotShow("1");
                if (currentFragment == 0) {
                    view_dot.setVisibility(View.VISIBLE);
                }
            }
        });
        // Every dismissal, whether by a click, a new broadcast or onResume, brings the window back
        // to full opacity.
        welfarePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = 1f;
                context.getWindow().setAttributes(lp);
            }
        });
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // Dims the home window while the popup is shown.
        lp.alpha = 0.65f;
        context.getWindow().setAttributes(lp);

        welfarePop.setFocusable(false);
        welfarePop.setTouchable(true);
        welfarePop.setOutsideTouchable(false);
        // A transparent background, so only the popup layout itself is drawn.
        welfarePop.setBackgroundDrawable(new ColorDrawable(0));
        welfarePop.setAnimationStyle(R.style.pop_insert_from_bottom);
        welfarePop.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    private void setDotShow(String show) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("welfare_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("show_dot", show);
        // commit writes synchronously, so the next getDotShow reads the new value.
        editor.commit();
    }


    private String getDotShow() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("welfare_data", Context.MODE_PRIVATE);
        String show = sharedPreferences.getString("show_dot", "0");
        return show;
    }

    @Override
    public PopupWindow getEiotAdPop() {
        return null;
    }

    @Override
    public void showEiotAd(QueryEiotADResult queryEiotADResult) {
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = context.getSharedPreferences("welfare_data", Context.MODE_PRIVATE);
        // If "isread" has become "1" while the screen was away, the popup still showing is closed.
        if (welfarePop != null && welfarePop.isShowing() && sharedPreferences.getString("isread", "").equals("1")) {
            welfarePop.dismiss();
        }
    }

    @Override
    public void refreshAdConfig(String operation) {

    }


    private void updateWelfareEntrance() {

        // The entrance button is shown only on the chat page while welfare is enabled; the dot
        // also needs "show_dot" to be "1".
        if (currentFragment == 0 && new AppDefault().isShowWelfare()) {
            welfare_iv.setVisibility(View.VISIBLE);
        } else {
            welfare_iv.setVisibility(View.GONE);
        }
        if (currentFragment == 0 && new AppDefault().isShowWelfare() && getDotShow().equals("1")) {
            view_dot.setVisibility(View.VISIBLE);
        } else {
            view_dot.setVisibility(View.GONE);
        }
        // The config is fetched again only on entering the chat or settings page.
        if (currentFragment == 0 || currentFragment == 4) {
            new MyAsyncTask().execute();
        }
    }

    /**
     * Runs the blocking config request on a worker thread and sends 200 (show) or 100 (hide) to
     * the handler instead of using onPostExecute.
     */
    class MyAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            boolean show = queryconfig();
            if (show) {
                handler.sendEmptyMessage(200);
            } else {
                handler.sendEmptyMessage(100);
            }
            return null;
        }
    }


    // spareone "1" hides the welfare entrance, anything else shows it
    public boolean queryconfig() {
        NetworkClient networkClient = MyApplication.getInstance().getNetworkClient();
        // Blocks until the server answers, which is why it runs only from MyAsyncTask.
        QueryChannelConfigResult queryChannelConfigResult = networkClient.socketBlockingRequest(QueryChannelConfigResult.class, new QueryChannelConfigParams());
        // A null result or a nonzero code returns false without changing the stored AppDefault
        // flag.
        if (queryChannelConfigResult != null) {
            if (queryChannelConfigResult.code == 0) {
                AppDefault appDefault = new AppDefault();
                // Saves the decision, so later checks of isShowWelfare follow the latest config.
                appDefault.setIsShowWelfare(!queryChannelConfigResult.result.spareone.equals("1"));
                if (queryChannelConfigResult.result.spareone.equals("1")) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }

        }
        return false;
    }



    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                // Hides both the button and the dot whatever page is visible.
                welfare_iv.setVisibility(View.GONE);
                view_dot.setVisibility(View.GONE);
                break;
            case 200:
                // Shows only the button and only on the chat page; the dot is left to initWelfare
                // and updateWelfareEntrance.
                if (currentFragment == 0) {
                    welfare_iv.setVisibility(View.VISIBLE);
                }
                break;

        }
    }
}
