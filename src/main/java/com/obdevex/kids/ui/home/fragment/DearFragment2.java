/*
 * Builds the home tab's paged content from two requests that run at once: a module config list
 * from the home model and a channel page list from the FmxosPlatform SDK. The ViewPager is built
 * only after both have answered. Each config entry becomes a page, either an AutoFragment carrying
 * the module id or a fragment from the SDK's channel pages, with a colour string and a title kept
 * beside it. Selecting a page repaints a gradient background behind the pager, and a
 * MagicIndicator tab strip is rebuilt with each adapter. Chat room lists from PushManager and user
 * info from the model go to every AutoFragment, and an EventBus event reloads everything.
 */
package com.obdevex.kids.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.BaseFragment;
import com.obdevex.kids.base.Event;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.entities.TerminalTitleInfo;
import com.obdevex.kids.logic.PushManager;
import com.obdevex.kids.network.response.AdConfigResult;
import com.obdevex.kids.network.response.ChatRoomInfoListResult;
import com.obdevex.kids.network.response.ConfigDataResult;
import com.obdevex.kids.network.response.GetUserInfoResult;
import com.obdevex.kids.ui.channel.ChooseChannelActivity_;
import com.obdevex.kids.ui.history.ScanHistoryActivity_;
import com.obdevex.kids.ui.home.HomeModel;
import com.obdevex.kids.utils.DrawableGetUtil;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.utils.PermissionsUtil;
import com.obdevex.kids.view.MyFragmentPagerAdapter;
import com.obdevex.kids.view.MyFragmentPagerStateAdapter;
import com.fmxos.platform.FmxosPlatform;
import com.fmxos.platform.sdk.XmlyRequest;
import com.fmxos.platform.sdk.channel.IChannel;
import com.fmxos.platform.ui.skin.SkinPackage;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Listens for chat room lists so it can pass them to its module pages; the listener is registered
 * per view in onViewCreated and removed in onDestroyView.
 */
public class DearFragment2 extends BaseFragment implements View.OnClickListener, PushManager.ChatRoomListListener {
    /**
     * Passed to the activity's startActivityForResult, so the channel chooser's result reaches the
     * host activity rather than this fragment.
     */
    public static int REQUEST_CODE = 100;
    private View view;
    public static String currentModuleId = "";
    /**
     * Static, and set only to false in this class, when a channel main page is added; nothing here
     * sets it back to true.
     */
    public static boolean isChannelListEmpty = true;
    private LinearLayout choose_age_ll;
    private ImageView history, icon_more, fragmentImageBg;
    private ImageView search_btn;
    private ViewPager mViewPager;
    private ArrayList<Fragment> mFragments;
    private ArrayList<String> mTitleList;//标题list
    CommonNavigator mCommonNavigator;
    private HomeModel model;
    private TextView reload_btn;
    private LinearLayout reload_layout;
    private List<Terminal> terminals;

    /**
     * Rebuilt from mTitleList on each initIndicator call, one entry per tab.
     */
    List<TerminalTitleInfo> mTitleDataList = new ArrayList<>();//标题集合
    private int age_checked_level = 1;//适龄分级选中的级别
    private int currentLevel = 0;
    private ConfigDataResult configDataResult = null;
    IChannel.ChannelPage mainPage = null;
    IChannel.ChannelPage[] childPages = null;

    /**
     * Set once the channel query has answered, whether it succeeded or failed; initPages waits on
     * this flag and on configDataResult.
     */
    private boolean alreadyRequestPages = false;
    /**
     * Static, so the count of cached channel callbacks is shared by all instances; see
     * getModelData.
     */
    private static int successCount = 0;
    /**
     * Indexed by config entry position, so an entry that produces no page leaves a null slot,
     * while mTitleList holds only the titles of added pages, in order.
     */
    private String[] mTitleArray;//标题数组
    /**
     * True when pages were built while no activity was attached; onViewCreated then sets the
     * adapter that could not be set earlier.
     */
    private boolean hasSetFragment;
    private String defultStartColor = "#b0b0b0";
    private String defultEndColor = "#e8e8e8";
    private int currentPosition = 0;
    /**
     * One raw colour string per page in mFragments, at the same index, read by setFragmentBg.
     */
    private ArrayList<String> mPageBgColors = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity whose model is a HomeModel, or these casts throw
        // ClassCastException.
        model = (HomeModel) ((BaseActivity) context).getModel();
        // Registered here and unregistered in onDestroy, so reload events still arrive while the
        // view is destroyed but the fragment is kept.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getTabImageId() {
        return R.drawable.tab_watch;
    }

    @Override
    public int getTabTextId() {
        return R.string.dear;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dear2, container, false);
        return view;
    }

    CompositeDisposable compositeDisposable;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new container for each view; onDestroyView disposes it, which ends the config and
        // user-info subscriptions tied to the old view.
        compositeDisposable = new CompositeDisposable();
        mViewPager = (ViewPager) view.findViewById(R.id.dear2_viewpager);
        mFragments = new ArrayList<>();
        choose_age_ll = (LinearLayout) view.findViewById(R.id.choose_age_ll);
        history = (ImageView) view.findViewById(R.id.history);
        icon_more = (ImageView) view.findViewById(R.id.icon_more);
        fragmentImageBg = (ImageView) view.findViewById(R.id.bg_image);
        search_btn = (ImageView) view.findViewById(R.id.search_btn);
        reload_layout = (LinearLayout) view.findViewById(R.id.reload_layout);
        reload_btn = (TextView) view.findViewById(R.id.reload_btn);
        choose_age_ll.setOnClickListener(this);
        history.setOnClickListener(this);
        icon_more.setOnClickListener(this);
        mTitleList = new ArrayList<>();
        history.setOnClickListener(this);
        icon_more.setOnClickListener(this);
        search_btn.setOnClickListener(this);
        reload_btn.setOnClickListener(this);
        // The SDK is configured before getModelData, which queries channel pages through it.
        FmxosPlatform.setSDKMode(FmxosPlatform.SDKMode.Normal);
        PermissionsUtil.checkPermissionAlwaysRequest(getActivity(), FmxosPlatform.NEED_PERMISSION);
        SkinPackage skinPackage = SkinPackage.createSkinPackage();
        skinPackage.setHomePageBg(getContext().getResources().getColor(R.color.activityBg));
        FmxosPlatform.setSkinPackage(skinPackage);
        // Starts both requests; the pages appear asynchronously once initPages has both results.
        getModelData(currentLevel);

        // Covers pages built earlier while detached: the adapter and indicator are set now that an
        // activity exists.
        if (hasSetFragment) {
            mViewPager.setAdapter(new MyFragmentPagerAdapter(getActivity().getSupportFragmentManager(), mFragments, mTitleArray));
            initIndicator(view);
            hasSetFragment = false;
        }
        // 模块（AutoFragment）里的聊天室位靠收到的聊天室列表填充，mFragments 有了才收
        PushManager.registerRoomListListener(this);
    }

    @Override
    public void onDestroyView() {
        PushManager.unRegisterRoomListListener(this);
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        super.onDestroyView();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called from both request callbacks, it builds pages only after both have arrived. mainPage
     * and childPages are not cleared when the channel query fails, so pages from an earlier
     * success are reused; with none, only the module pages are built, with success false.
     */
    private void initPages() {
        Logger.i("configDataResult-------" + configDataResult);
        Logger.i("alreadyRequestPages---" + alreadyRequestPages);
        if (configDataResult != null && alreadyRequestPages) {
            if (mainPage != null && childPages != null) {
                initViewPager(mainPage, childPages, view, true);
            } else {
                initViewPager(null, null, view, false);
            }
        }
    }

    //初始化viewPager
    private void initViewPager(IChannel.ChannelPage mainPage, IChannel.ChannelPage[] childPages, @NonNull View view, boolean success) {
        // Clearing the lists first lets each reload rebuild the pages without duplicates.
        mFragments.clear();
        mPageBgColors.clear();
        mTitleList.clear();
        hasSetFragment = false;
        mTitleArray = new String[configDataResult.getResult().size()]; //赋值给 String[] 数组对象
        for (int i = 0; i < configDataResult.getResult().size(); i++) {
            // Content source 0 becomes a module page and source 3 a channel page; any other source
            // is skipped, and so is source 3 when no channel pages were received.
            if (configDataResult.getResult().get(i).getContentsource() == 0) {
                AutoFragment autoFragment = new AutoFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(configDataResult.getResult().get(i).getModuldid()));
                autoFragment.setArguments(bundle);
                mFragments.add(autoFragment);
                mPageBgColors.add(configDataResult.getResult().get(i).getBackgroundcolor());
                Logger.i("title " + i + " " + configDataResult.getResult().get(i).getModuldname());
                mTitleArray[i] = configDataResult.getResult().get(i).getModuldname();
                mTitleList.add(mTitleArray[i]);
            } else if (configDataResult.getResult().get(i).getContentsource() == 3 && success) {
                // The first source-3 entry adds the SDK main page. Each later source-3 entry finds
                // it already present and adds every child page not yet added, each labelled with
                // that entry's name. E.g. sources 0, 3, 3 with two child pages give pages Auto,
                // main, child1, child2 and titles n0, n1, n2, n2.
                Fragment mainPageFragment = mainPage.getFragment();
                if (!mFragments.contains(mainPageFragment)) {
                    mFragments.add(mainPageFragment);
                    mPageBgColors.add(configDataResult.getResult().get(i).getBackgroundcolor());
                    isChannelListEmpty = false;
                    Logger.i("title " + i + " " + configDataResult.getResult().get(i).getModuldname());
                    mTitleArray[i] = configDataResult.getResult().get(i).getModuldname();
                    mTitleList.add(mTitleArray[i]);
                } else {
                    for (IChannel.ChannelPage childPage : childPages) {
                        if (!mFragments.contains(childPage.getFragment())) {
                            mFragments.add(childPage.getFragment());
                            mPageBgColors.add(configDataResult.getResult().get(i).getBackgroundcolor());
                            Logger.i("title " + i + " " + configDataResult.getResult().get(i).getModuldname());
                            mTitleArray[i] = configDataResult.getResult().get(i).getModuldname();
                            mTitleList.add(mTitleArray[i]);
                        }
                    }
                }
            }

        }

        // Keeps up to five pages on each side of the current one alive, so switching between
        // nearby tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(5);

        // Without an activity there is no fragment manager; the flag lets onViewCreated set the
        // adapter later.
        if (getActivity() != null) {
            mViewPager.setAdapter(new MyFragmentPagerStateAdapter(getActivity().getSupportFragmentManager(), mFragments, mTitleArray));
            Logger.i("setAdapter  mFragments--" + mFragments.size() + "mTitleArray--" + mTitleArray.length);
            initIndicator(view);
        } else {
            hasSetFragment = true;
        }
        // A listener is added each time the pages are built; it records the selected position so
        // initIndicator can restore the matching background.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPosition = i;
                setFragmentBg(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Sends user info, with the terminals last passed to setTerminals, to every AutoFragment
        // in the current list; the subscription is disposed with the view.
        Disposable disposable = model.getUserInfo().subscribe(new Consumer<GetUserInfoResult>() {
            @Override
            public void accept(GetUserInfoResult userInfoResult) throws Exception {
                for (Fragment fragment : mFragments) {
                    if (fragment instanceof AutoFragment) {
                        AutoFragment autoFragment = (AutoFragment) fragment;
                        autoFragment.setUserInfoAndTerminals(userInfoResult, terminals);
                    }
                }
            }
        });
        compositeDisposable.add(disposable);

    }


    private void setFragmentBg(int i) {
        List<ConfigDataResult.Result> list = configDataResult.getResult();
        int startColor;
        int endColor;
        boolean defultColor = false;
        startColor = Color.parseColor(defultStartColor);
        endColor = Color.parseColor(defultEndColor);
        // With no page at i, defultColor stays false, so the grey pair goes through
        // getNeedDrawable, not the vertical one.
        if (i >= 0 && i < mPageBgColors.size()) {
            String backgroundcolor = mPageBgColors.get(i);
            if (!TextUtils.isEmpty(backgroundcolor)) {
                String[] arr = backgroundcolor.split("@eiot@");
                if (arr.length == 2) {
                    // Color.parseColor throws IllegalArgumentException if either part is not a
                    // valid colour.
                    startColor = Color.parseColor("#" + arr[0]);
                    endColor = Color.parseColor("#" + arr[1]);
                } else {
                    defultColor = true;
                }

            } else {
                defultColor = true;
            }
        }
        int[] colors = {startColor, endColor};
        GradientDrawable gradientDrawable;
        if (defultColor) {
            gradientDrawable = DrawableGetUtil.getNeedVerticalDrawable(null, colors);
        } else {
            gradientDrawable = DrawableGetUtil.getNeedDrawable(null, colors);
        }

        DrawableGetUtil.setBackground(gradientDrawable, fragmentImageBg);
    }


    /**
     * 改变fragment
     *
     * @param i
     */
    public void changeFragment(int i) {
        // The index counts pages in mFragments, not config entries.
        mViewPager.setCurrentItem(i);
    }

    /**
     * Stored only; the user-info subscription reads it when it delivers to AutoFragments.
     */
    public void setTerminals(List<Terminal> terminals) {
        this.terminals = terminals;
    }

    public void setSteamAd(List<AdConfigResult.Listguanggao> list) {

    }


    /**
     * Builds one white-titled tab per added page, in page order, then binds the strip to the
     * pager.
     */
    private void initIndicator(View view) {
        mTitleDataList.clear();
        for (String title : mTitleList) {
            TerminalTitleInfo mTerminalTitleInfo = new TerminalTitleInfo();
            mTerminalTitleInfo.name = title;
            mTerminalTitleInfo.titleColor = R.color.white;
            mTitleDataList.add(mTerminalTitleInfo);
        }
        MagicIndicator magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator);
        // A new navigator each time replaces the previous one on the same MagicIndicator.
        mCommonNavigator = new CommonNavigator(getContext());
        MyIndicatorAdapter indicatorAdapter = new MyIndicatorAdapter(mTitleDataList, mViewPager, false, R.color.white);
        mCommonNavigator.setAdapter(indicatorAdapter);
        magicIndicator.setNavigator(mCommonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        // Repaints for the remembered position so the background matches the tab shown after a
        // rebuild.
        setFragmentBg(currentPosition);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.history:
                startActivity(new Intent(getActivity(), ScanHistoryActivity_.class));
                break;
            case R.id.icon_more:
                //跳转至全部频道
                StringBuffer sb = new StringBuffer();
                // Joins the titles with '#' and then drops the trailing '#': titles A and B give
                // "A#B#" and then "A#B"; no titles give an empty string.
                for (int i = 0; i < mTitleList.size(); i++) {
                    sb.append(mTitleList.get(i));
                    sb.append("#");
                }
                String titlesStr = sb.toString();
                Intent intent = new Intent();
                intent.putExtra("titles", titlesStr.isEmpty() ? titlesStr : titlesStr.substring(0, titlesStr.length() - 1));
                intent.setClass(getActivity(), ChooseChannelActivity_.class);
                getActivity().startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.search_btn:
                FmxosPlatform.startSearchActivity(getActivity(), getString(R.string.xmly_search_hint));
                break;
            case R.id.reload_btn:
                // Retries with the current level after a failed or empty config result has shown
                // the reload layout.
                getModelData(currentLevel);
                break;
            default:
                break;

        }
    }

    /**
     * Both requests may finish in either order; each callback stores its part and calls initPages.
     * The parameter shadows the field and is the level sent with the config request.
     */
    public void getModelData(int currentLevel) {
        ((BaseActivity) getActivity()).showProgress();
        channelListRequest = FmxosPlatform.queryChannelList(new IChannel.ChannelListCallback() {
            @Override
            public void onSuccess(IChannel.ChannelPage mainPage, IChannel.ChannelPage[] childPage, boolean isFromCache, boolean isEqualCache) {
                alreadyRequestPages = true;
                DearFragment2.this.mainPage = mainPage;
                DearFragment2.this.childPages = childPage;
                // The first cached result is only counted, and the next callback builds the pages
                // and resets the count. E.g. cache then network: the count goes 0 to 1, then pages
                // are built and it returns to 0. A first result not from cache builds the pages at
                // once.
                if (successCount == 0 && isFromCache) {
                    successCount++;
                } else {
                    initPages();
                    successCount = 0;
                }
            }

            @Override
            public void onFailure(Exception e) {
                Logger.i("***** queryChannelList onFailure " + e.getMessage() + "//" + e.toString());
                // A failure still counts as an answer, so the module pages can be built without
                // channel pages.
                alreadyRequestPages = true;
                initPages();
            }
        });
        // Only this observer hides the progress shown above, in onError or onComplete.
        model.getConfigData("20", String.valueOf(currentLevel)).subscribe(new Observer<ConfigDataResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                Logger.i("***** compositeDisposable.add(d)");
            }

            @Override
            public void onNext(ConfigDataResult configDataResult) {
                Logger.i("***** success onNext()");

                // A code of -1 or an empty list shows the reload layout and keeps any previous
                // config.
                if (configDataResult.code == -1 || configDataResult.getResult().size() == 0) {
                    reload_layout.setVisibility(View.VISIBLE);
                } else {
                    reload_layout.setVisibility(View.GONE);
                    DearFragment2.this.configDataResult = configDataResult;
                    initPages();

                }
            }


            @Override
            public void onError(Throwable e) {
                Logger.i("***** onError()");
                reload_layout.setVisibility(View.VISIBLE);
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null) {
                    activity.hideProgress();
                }
            }

            @Override
            public void onComplete() {
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null) {
                    activity.hideProgress();
                }
                Logger.i("***** onComplete()");
            }
        });
    }


    /**
     * Holds the last channel query, cancelled in onDestroy; each getModelData call replaces it.
     */
    private XmlyRequest channelListRequest;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (channelListRequest != null) {
            channelListRequest.cancel();
        }
        // Releases the SDK set up in onViewCreated.
        FmxosPlatform.release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNewChatRoomList(ChatRoomInfoListResult.Result result) {
        // Passes the chat room list to each AutoFragment in the current page list; other pages do
        // not receive it.
        for (Fragment fragment : mFragments) {
            if (fragment instanceof AutoFragment) {
                AutoFragment autoFragment = (AutoFragment) fragment;
                autoFragment.onNewChatRoomList(result);
            }
        }
    }

    /**
     * greenrobot EventBus calls methods named onEventMainThread on the main thread, so the reload
     * can touch views.
     */
    public void onEventMainThread(Event event) {
        switch (event) {
            case REFRESH_DEAR_FRAGMENT2:
                getModelData(currentLevel);
                break;
            default:
        }
    }
}
