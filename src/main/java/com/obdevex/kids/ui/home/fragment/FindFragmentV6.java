/*
 * Builds a tab page whose ViewPager holds one fragment per configured module, from two
 * asynchronous sources: the module config from HomeModel.getConfigData and the channel pages from
 * FmxosPlatform.queryChannelList. Each source stores its result in a field and then calls
 * initPages, which builds the pager only once configDataResult is set and alreadyRequestPages is
 * true, so either source may finish first. initViewPager fills mFragments and mTitleList, and
 * initIndicator turns those titles into a MagicIndicator bound to the pager. A separate
 * copy-writing query decides whether the sign-in button is shown and what it opens. Subscriptions
 * are collected in compositeDisposable and, with the channel request, are ended in onDestroy.
 */
package com.obdevex.kids.ui.home.fragment;

import android.content.Context;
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.BaseFragment;
import com.obdevex.kids.entities.TerminalTitleInfo;
import com.obdevex.kids.logic.PushManager;
import com.obdevex.kids.network.response.ChatRoomInfoListResult;
import com.obdevex.kids.network.response.ConfigDataResult;
import com.obdevex.kids.network.response.ModelDataAdResult;
import com.obdevex.kids.network.response.QueryCopyWritingListResult;
import com.obdevex.kids.ui.home.HomeModel;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.utils.OpenBannerUrlUtil;
import com.obdevex.kids.utils.PermissionsUtil;
import com.obdevex.kids.utils.PromptUtil;
import com.obdevex.kids.view.MyFragmentPagerAdapter;
import com.fmxos.platform.FmxosPlatform;
import com.fmxos.platform.sdk.XmlyRequest;
import com.fmxos.platform.sdk.channel.IChannel;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class FindFragmentV6  extends BaseFragment implements PushManager.ChatRoomListListener, View.OnClickListener {

    public static int REQUEST_CODE = 100;
    CompositeDisposable compositeDisposable;

    @Override
    public int getTabImageId() {
        return R.drawable.tab_ad;
    }

    @Override
    public int getTabTextId() {
        return R.string.fragment_find;
    }
    private String[] mTitleArray ;

    private ViewPager mViewPager;
    private ArrayList<Fragment> mFragments;
    private ArrayList<String> mTitleList;
    private HomeModel model;
    private View view;
    List<TerminalTitleInfo> mTitleDataList = new ArrayList<>();
    private LinearLayout choose_age_ll;
    private TextView choose_age_tv;
    private ImageView history;
    private ImageView icon_more;
    private TextView daily_sign;
    private PopupWindow popupWindow;
    private int age_checked_level = 1;
    /**
     * Level sent with the config request, both on first load and when the reload button is
     * pressed.
     */
    private int currentLevel = 0;
    /**
     * Stays null until a config with a non-empty result list arrives, and initPages waits for it.
     */
    private ConfigDataResult configDataResult = null;
    private LinearLayout reload_layout;
    private TextView reload_btn;
    /**
     * Stay null when the channel query fails, which makes initPages build the pager without
     * channel fragments.
     */
    IChannel.ChannelPage mainPage = null;
    IChannel.ChannelPage[] childPages = null;
    /**
     * Set by both channel callbacks, so a failed query still counts as finished for initPages.
     */
    private boolean alreadyRequestPages = false;
    private boolean mHasRefresh;
    /**
     * Number of success callbacks already skipped for the current channel query; the shown code
     * only ever sets it to 0 or 1.
     */
    private static int successCount = 0;
    /**
     * True when initViewPager built fragments while no activity was attached, so the adapter must
     * be installed on the next onViewCreated.
     */
    private boolean hasSetFragment;
    /**
     * Kept so that onDestroy can cancel a channel query that is still pending.
     */
    private XmlyRequest channelListRequest;
    private TextView age_level1;
    private TextView age_level2;
    private TextView age_level3;
    CommonNavigator mCommonNavigator;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity whose model is a HomeModel, or this cast throws; it runs
        // in onAttach so the model is ready before onViewCreated starts the queries.
        model = (HomeModel) ((BaseActivity)context).getModel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Kept in a field because initPages passes it on to initViewPager and initIndicator, which
        // look up the indicator view in it.
        view = inflater.inflate(R.layout.fragment_find3, container, false);
        return view;

    }



    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before any subscribe call, because every onSubscribe below adds its Disposable
        // to it.
        compositeDisposable = new CompositeDisposable();
        mViewPager = view.findViewById(R.id.find3_viewpager);
        mFragments = new ArrayList<>();

        choose_age_ll = view.findViewById(R.id.choose_age_ll);
        choose_age_tv = view.findViewById(R.id.choose_age_tv);
        history = view.findViewById(R.id.history);
        icon_more = view.findViewById(R.id.icon_more);
        daily_sign = view.findViewById(R.id.daily_sign);
        reload_layout = view.findViewById(R.id.reload_layout);
        reload_btn = view.findViewById(R.id.reload_btn);
        reload_btn.setOnClickListener(this);

        mTitleList = new ArrayList<String>();
        // Only the first result's httpurl is used: an empty value hides the sign-in button, and
        // any other value gets a click handler that parses it.
        model.queryKouDaiGuShiConfig("9").subscribe(new Observer<List<QueryCopyWritingListResult.Result>>() {

            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(List<QueryCopyWritingListResult.Result> results) {
                // A null or empty list leaves daily_sign with the visibility set by the layout.
                if (results != null && results.size() > 0) {
                    final QueryCopyWritingListResult.Result result = results.get(0);
                    String httpurl = result.httpurl;
                    if (TextUtils.isEmpty(httpurl)) {
                        daily_sign.setVisibility(View.GONE);
                    } else {
                        daily_sign.setVisibility(View.VISIBLE);
                        daily_sign.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The string is split into a url and an ad type, for example
                                // "X@eiot@Y" gives ["X", "Y"]; with fewer than two parts a toast
                                // is shown and nothing is opened.
                                String[] split = httpurl.split("@eiot@");
                                if (split.length > 1) {
                                    ModelDataAdResult.Contentinfolist contentinfo = ModelDataAdResult.getContentinfo();
                                    contentinfo.contenthttpurl = split[0];
                                    contentinfo.advertype = split[1];
                                    OpenBannerUrlUtil.openUrl(getContext(), contentinfo);
                                } else {
                                    PromptUtil.toast(getContext(), "签到地址获取失败,请退出app后重试");
                                }

                            }
                        });

                    }
                }
            }

            // Errors are ignored, so the button keeps the visibility set by the layout.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        // The config request starts before the channel query, and initPages copes with either one
        // answering first.
        getModelData(currentLevel);
        FmxosPlatform.setSDKMode(FmxosPlatform.SDKMode.Normal);

        // Asks for the permissions the SDK declares before its channel list is queried.
        PermissionsUtil.checkPermissionAlwaysRequest(getActivity(), FmxosPlatform.NEED_PERMISSION);
        successCount = 0;
        channelListRequest = FmxosPlatform.queryChannelList(new IChannel.ChannelListCallback() {
            @Override
            public void onSuccess(IChannel.ChannelPage main, IChannel.ChannelPage[] child, boolean isFromCache, boolean isEqualCache) {
                // Set before the skip, so a config that arrives between the two callbacks builds
                // the pager without channel pages, and the second callback then rebuilds it with
                // them.
                alreadyRequestPages = true;
                Logger.i("*****1 childPages=" + child.length);
                // skip the first success callback, build pages on the next one
                if (successCount == 0){
                    // successCount is static and is reset before each query, so the skipped call
                    // is counted for the current query only.
                    // It is reset after a build, so the next build again waits for two callbacks.
                    successCount = successCount +1;
                    return;
                } else{
                    Logger.i("*****2 childPages=" + child.length);
                }
                // Stored in fields so that an initPages call coming later from the config path can
                // also use them.
                mainPage = main;
                childPages = child;
                initPages();
                successCount = 0;
            }

            @Override
            public void onFailure(Exception e) {
                Logger.i("***** queryChannelList onFailure " + e.getMessage() + "//" + e.toString());
                // On failure the page fields keep their earlier values, which are null unless a
                // previous success set them, so the build goes ahead without channel fragments.
                alreadyRequestPages = true;
                initPages();
            }
        });


        // Installs fragments that an earlier initViewPager built while no activity was attached,
        // reusing the mFragments and mTitleArray it left behind.
        if (hasSetFragment){
            mViewPager.setAdapter(new MyFragmentPagerAdapter(getActivity().getSupportFragmentManager(), mFragments, mTitleArray));
            initIndicator(view);
            hasSetFragment = false;
        }

    }

    private void initPages() {
        Logger.i("configDataResult-------" + configDataResult);
        Logger.i("alreadyRequestPages---" + alreadyRequestPages);
        // For example, if the config has arrived but the channel query is still pending, this does
        // nothing and the later channel callback does the build.
        if (configDataResult != null && alreadyRequestPages) {
            // Only a successful channel callback sets both fields; otherwise success is false and
            // modules with contentsource 3 add no fragment.
            if (mainPage != null && childPages != null){
                initViewPager(mainPage,childPages,view,true);
            }else{
                initViewPager(null,null,view,false);
            }
        }
    }

    /**
     * Rebuilds titles and fragments from scratch on every call. Contentsource 0 adds an
     * AutoFragment keyed by the module id, and 3 adds channel pages. Other sources add no fragment.
     * Each fragment added takes its module's name as title.
     */
    private void initViewPager(IChannel.ChannelPage mainPage, IChannel.ChannelPage[] childPages, @NonNull View view , boolean success) {
        // Both lists are cleared so that repeated builds, from a config reload or a second channel
        // callback, do not duplicate pages.
        mFragments.clear();
        mTitleList.clear();
        hasSetFragment = false;
        // getResult() holds at least one entry here, because getModelData only stores a config
        // whose list is non-empty.
        for (int i = 0; i < configDataResult.getResult().size(); i++) {
            Logger.i("title " + i + " " + configDataResult.getResult().get(i).getModuldname());
            if (configDataResult.getResult().get(i).getContentsource() == 0) {
                AutoFragment autoFragment = new AutoFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(configDataResult.getResult().get(i).getModuldid()));
                autoFragment.setArguments(bundle);
                mFragments.add(autoFragment);
            } else if (configDataResult.getResult().get(i).getContentsource() == 3) {
                if (success){
                    // The first contentsource-3 module adds the main page fragment, and a later
                    // contentsource-3 module finds it already present and adds the child fragments
                    // not yet listed; modules [0,3,3] with two child pages give AutoFragment,
                    // main, child1, child2.
                    Fragment mainPageFragment = mainPage.getFragment();
                    if (!mFragments.contains(mainPageFragment)) {
                        mFragments.add(mainPageFragment);
                    } else{
                        for (IChannel.ChannelPage childPage : childPages) {
                            if (!mFragments.contains(childPage.getFragment())){
                                mFragments.add(childPage.getFragment());
                            }
                        }
                    }
                }
            }
            // Pads the titles up to the fragment count using the current module's name, so module
            // sources [0,3,3] named m0, m1, m2 with two child pages give titles [m0, m1, m2, m2];
            // a module that added nothing adds no title.
            while (mTitleList.size() < mFragments.size()) {
                mTitleList.add(configDataResult.getResult().get(i).getModuldname());
            }
        }
        mTitleArray = mTitleList.toArray(new String[0]);
        // Keeps up to five pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(5);
        // Without an activity there is no fragment manager, so installing the adapter is deferred
        // through hasSetFragment to the next onViewCreated.
        if (getActivity() != null){
            mViewPager.setAdapter(new MyFragmentPagerAdapter(getActivity().getSupportFragmentManager(), mFragments, mTitleArray));
            initIndicator(view);
        }else {
            hasSetFragment = true;
        }
    }

    private void initIndicator(View view) {
        // Cleared so the indicator entries match mTitleList one to one after every rebuild.
        mTitleDataList.clear();
        for (String s : mTitleList) {
            TerminalTitleInfo terminalTitleInfo = new TerminalTitleInfo();
            terminalTitleInfo.name = s;
            // Stores the color resource id, not a resolved color value.
            terminalTitleInfo.titleColor = R.color.white;
            mTitleDataList.add(terminalTitleInfo);
        }
        MagicIndicator magicIndicator = view.findViewById(R.id.magic_indicator);
        // A new navigator is created on each call and replaces the one set before.
        mCommonNavigator = new CommonNavigator(getContext());
        MyIndicatorAdapter indicatorAdapter = new MyIndicatorAdapter(mTitleDataList, mViewPager, false,R.color.white);
        mCommonNavigator.setAdapter(indicatorAdapter);
        magicIndicator.setNavigator(mCommonNavigator);
        // Keeps the indicator in step with the pager's scrolling and page selection.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    private void getModelData(final int level) {
        ((BaseActivity)getActivity()).showProgress();
        model.getConfigData("21", String.valueOf(level)).subscribe(new Observer<ConfigDataResult>() {

            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                Logger.i("***** compositeDisposable.add(d)");
            }

            @Override
            public void onNext(ConfigDataResult result) {
                Logger.i("***** success onNext()");
                // A code of -1 or an empty list shows the reload layout and keeps any earlier
                // configDataResult.
                if (result.code == -1 || result.getResult().size() == 0) {
                    reload_layout.setVisibility(View.VISIBLE);
                } else {
                    reload_layout.setVisibility(View.GONE);
                    configDataResult = result;
                    // Builds at once if the channel query has already finished; otherwise the
                    // channel callback does it later.
                    initPages();
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.i("***** onError()");
                // The progress is hidden here too, because RxJava does not call onComplete after
                // onError.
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


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the pending channel request keeps its callbacks from touching this fragment's
        // views after it is gone.
        if (channelListRequest != null) {
            channelListRequest.cancel();
        }
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        FmxosPlatform.release();
    }

    @Override
    public void onNewChatRoomList(ChatRoomInfoListResult.Result chatRoomList) {
        Logger.i("onNewChatRoomList");
        // Only AutoFragment pages receive the chat room list; channel fragments are skipped.
        for (Fragment fragment : mFragments) {
            if (fragment instanceof AutoFragment) {
                AutoFragment fragment1 = (AutoFragment) fragment;
                fragment1.onNewChatRoomList(chatRoomList);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Requests the config again with the same level while keeping the channel pages, so a
            // successful reply can rebuild the pager at once.
            case R.id.reload_btn:
                getModelData(currentLevel);
                break;
            default:
                break;
        }
    }
}
