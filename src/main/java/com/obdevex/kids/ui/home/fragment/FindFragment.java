/*
 * Builds the "find" tab: a banner, a short product list, a recent-activity list and two image
 * tiles, all loaded through the host activity's HomeModel. onAttach takes the model from the
 * BaseActivity host and registers with EventBus. onViewCreated creates the CompositeDisposable and
 * starts three requests (product type 1009, near activities, user info), and onDestroyView
 * disposes them all. Pull-to-refresh sets mIsfresh and reruns the same requests; the first
 * response handler that sees the flag clears it and finishes the refresh. Item and tile taps
 * record a click, open the item's URL and log an analytics event, and one shared timestamp drops
 * taps that come within 500 ms of the last accepted one.
 */
package com.obdevex.kids.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.BaseFragment;
import com.obdevex.kids.base.Event;
import com.obdevex.kids.base.GuangGao;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.http.HttpH5Params;
import com.obdevex.kids.network.response.AdConfigResult;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.GetUserInfoResult;
import com.obdevex.kids.network.response.QueryBannerListResult;
import com.obdevex.kids.network.response.QueryNearActivityInfoResult;
import com.obdevex.kids.network.response.QueryProductInfoResult;
import com.obdevex.kids.ui.banner.BannerView1;
import com.obdevex.kids.ui.home.HomeModel;
import com.obdevex.kids.ui.home.HomeViewDelegate;
import com.obdevex.kids.ui.home.OnObserveScrollChangedListener3;
import com.obdevex.kids.ui.home.adapter.ProductInfoDataAdapter;
import com.obdevex.kids.ui.home.adapter.ProductInfoDataAdapter2;
import com.obdevex.kids.ui.score.MyScoreActivity_;
import com.obdevex.kids.ui.welfareactivity.WelfareV5Activity_;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.DensityUtil;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.utils.MacUtils;
import com.obdevex.kids.utils.MobileInfoUtil;
import com.obdevex.kids.utils.OpenBannerUrlUtil;
import com.obdevex.kids.utils.PromptUtil;
import com.obdevex.kids.view.FixHeightRecyclerView;
import com.obdevex.kids.view.ObserveScrollView2;
import com.obdevex.kids.view.pulltorefresh.PullToRefreshLayout;
import com.facebook.drawee.view.SimpleDraweeView;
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
 * 发现Fragment
 */
public class FindFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {
    /**
     * Gives the tab bar this fragment's icon resource; getTabTextId below gives its label
     * resource.
     */
    @Override
    public int getTabImageId() {
        return R.drawable.tab_ad;
    }

    @Override
    public int getTabTextId() {
        return R.string.fragment_find;
    }

    /**
     * Assigned in onAttach and used by every request, so it must be set before onViewCreated
     * starts loading.
     */
    HomeModel model;
    private HomeViewDelegate viewDelegate;
    /**
     * adapter2 shows at most the first three type-1009 products, and adapter3 shows the
     * near-activity list.
     */
    ProductInfoDataAdapter adapter2;
    ProductInfoDataAdapter2 adapter3;

    public AppDefault appDefault;
    public String userid, userkey;
    /**
     * Both stay empty until initView reads them from the device.
     */
    String IMEI = "";
    String MAC = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity whose getModel and getViewDelegate return HomeModel and
        // HomeViewDelegate, or these casts throw ClassCastException.
        model = (HomeModel) ((BaseActivity) context).getModel();
        viewDelegate = (HomeViewDelegate) ((BaseActivity) context).getViewDelegate();

        // Registering lets the onEventMainThread overloads receive posted events on the main
        // thread; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        MobclickAgent.onEvent(getActivity(), "findfragment");
    }

    @Override
    public void onDestroyView() {
        // Disposing stops pending responses from touching views that are being torn down; the null
        // check covers a view destroyed before onViewCreated made the container.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    RelativeLayout find_title_rl;
    BannerView1 banner_view0;
    View spaceview1;
    private ObserveScrollView2 scrollView;
    FixHeightRecyclerView recycler_view2, recycler_view3;

    SimpleDraweeView study_vip, study_course;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        //标题
        find_title_rl = view.findViewById(R.id.find_title_rl);

        //轮播图
        banner_view0 = view.findViewById(R.id.banner_view0);
        spaceview1 = view.findViewById(R.id.spaceview1);
        //最底部
        scrollView = view.findViewById(R.id.scrollView);
        recycler_view2 = view.findViewById(R.id.recycler_view2);
        recycler_view3 = view.findViewById(R.id.recycler_view3);

        study_vip = view.findViewById(R.id.study_vip);
        study_course = view.findViewById(R.id.study_course);

        // Fixed size tells each RecyclerView that adapter changes won't change its own size, which
        // avoids a relayout of the parent.
        recycler_view3.setHasFixedSize(true);
        recycler_view2.setHasFixedSize(true);
        recycler_view2.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_view3.setLayoutManager(new LinearLayoutManager(getContext()));

        // 使用简单的Adapter
        adapter2 = new ProductInfoDataAdapter(getLayoutInflater());
        adapter3 = new ProductInfoDataAdapter2(getLayoutInflater(), getContext());

        recycler_view2.setAdapter(adapter2);
        recycler_view3.setAdapter(adapter3);

        ((PullToRefreshLayout) view.findViewById(R.id.refresh_view)).setOnRefreshListener(this);

        adapter2.setOnItemClickListener(new ProductInfoDataAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(QueryProductInfoResult.Data productInfo, int position) {
                //处理两次点击时间
                long currentThreadTimeMillis = System.currentTimeMillis();
                // Example: with the last accepted tap at 10,000 ms, a tap at 10,300 gives 300 <
                // 500 and is dropped, while a tap at 10,600 is accepted and becomes the new
                // reference. Every listener shares the field, so a tap on one item also blocks a
                // tap on another within that window.
                if (currentThreadTimeMillis - tempClickThreadTimeMillis < 500) {
                    Logger.i("onClick 返回了");
                    return;
                } else {
                    tempClickThreadTimeMillis = currentThreadTimeMillis;
                }
                // Reports the click with type "2"; when the report returns, clickCalucate also
                // requests product type 1008.
                clickCalucate(String.valueOf(productInfo.productid), "2");

                OpenBannerUrlUtil.openUrl(getActivity(), new GuangGao(productInfo.advertype,productInfo.productname,productInfo.producthttpurl));

                MobclickAgent.onEvent(getActivity(), "hotRrecommend");
            }

            @Override
            public void OnClickMore() {


            }
        });
        adapter3.setOnItemClickListener(new ProductInfoDataAdapter2.OnItemClickListener() {
            @Override
            public void OnItemClick(QueryNearActivityInfoResult.Jinqihuodonglist productInfo, int position) {
                // An activity whose huodongstate is "0" has ended, and tapping it does nothing: no
                // click is reported and the timestamp is not checked.
                if ("0".equals(productInfo.huodongstate)) {
                    Logger.i("活动已结束");
                    return;
                }
                clickCalucate(String.valueOf(productInfo.productid), "2");
                OpenBannerUrlUtil.openUrl(getActivity(), new GuangGao(productInfo.advertype, productInfo.producthttpurl));

                MobclickAgent.onEvent(getActivity(), "latelyActivity");
            }

            @Override
            public void OnClickMore() {
                // The list's "more" action opens the full activity screen.
                startActivity(new Intent(getActivity(), WelfareV5Activity_.class));
            }
        });

        appDefault = new AppDefault();
        userid = appDefault.getUserid();
        userkey = appDefault.getUserkey();
        MAC = MacUtils.getMobileMAC(getActivity());//手机MAC地址
        IMEI = MobileInfoUtil.getIMEI(getActivity());//手机IMEI地址
        // The user id and key are appended to the query string without encoding, and the result
        // goes to HttpH5Params.getH5SuffixUrl.
        String suffixurl = "http://businessapp.example/eqchtml/GrowupHtml/love_study_List.html?userid=" + userid + "&userkey=" + userkey;

        HttpH5Params.getH5SuffixUrl(suffixurl);

        ((BaseActivity) getActivity()).showProgress();

        find_title_rl.setVisibility(View.GONE);

        // The 32 dp threshold is converted to pixels once and captured by the scroll listener
        // below.
        final int height = DensityUtil.dip2px(getActivity(), 32);

        scrollView.setOnScrollChangedListener3(new OnObserveScrollChangedListener3() {
            @Override
            public void onScrollChanged(int y, int scrollY) {
                // The title bar stays hidden while the scroll offset is below the threshold and
                // appears once it reaches it, so a full-height title does not cover the banner at
                // the top.
                if (y < height) {
                    find_title_rl.setVisibility(View.GONE);
                } else {
                    find_title_rl.setVisibility(View.VISIBLE);
                }
            }
        });

        find_title_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        study_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentThreadTimeMillis = System.currentTimeMillis();
                if (currentThreadTimeMillis - tempClickThreadTimeMillis < 500) {
                    Logger.i("onClick 返回了");
                    return;
                }
                // The tile's data stays null until processData gets at least five products, so an
                // early tap is ignored; unlike the list handler, the timestamp is updated only
                // after a tap succeeds.
                if (mStudy_course_data == null) {
                    return;
                }
                clickCalucate(String.valueOf(mStudy_course_data.productid), "2");
                OpenBannerUrlUtil.openUrl(getActivity(), new GuangGao(mStudy_course_data.advertype, mStudy_course_data.producthttpurl));

                MobclickAgent.onEvent(getContext(), "studyCourse");
                tempClickThreadTimeMillis = currentThreadTimeMillis;
            }
        });

        view.findViewById(R.id.task_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentThreadTimeMillis = System.currentTimeMillis();
                if (currentThreadTimeMillis - tempClickThreadTimeMillis < 500) {
                    Logger.i("onClick 返回了");
                    return;
                }
                tempClickThreadTimeMillis = currentThreadTimeMillis;
                // userInfoResult is filled asynchronously by getUserinfo, so a tap before that
                // response shows the toast and does not open the score screen.
                if (userInfoResult == null) {
                    Toast.makeText(getContext(), "数据不能为空，请下拉刷新后重试！", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(getActivity(), MyScoreActivity_.class);
                // terminals may still be null if setTerminals was never called, and the cast needs
                // a serializable List implementation.
                intent.putExtra("list", (Serializable) terminals);
                if (userInfoResult != null) {
                    intent.putExtra("userinfo", userInfoResult);
                }
                startActivity(intent);
                MobclickAgent.onEvent(getContext(), "studyMall");
            }
        });

        study_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentThreadTimeMillis = System.currentTimeMillis();
                if (currentThreadTimeMillis - tempClickThreadTimeMillis < 500) {
                    Logger.i("onClick 返回了");
                    return;
                }
                if (mStudy_vip_data == null) {
                    return;
                }
                clickCalucate(String.valueOf(mStudy_vip_data.productid), "2");
                OpenBannerUrlUtil.openUrl(getActivity(), new GuangGao(mStudy_vip_data.advertype, mStudy_vip_data.producthttpurl));
                MobclickAgent.onEvent(getContext(), "studyVip");
                tempClickThreadTimeMillis = currentThreadTimeMillis;
            }
        });
    }

    /**
     * Supplied from outside through setTerminals and only forwarded to MyScoreActivity_.
     */
    List<Terminal> terminals = null;

    public void setTerminals(List<Terminal> terminals) {
        this.terminals = terminals;
    }

    private GetUserInfoResult userInfoResult;
    private QueryProductInfoResult.Data mStudy_vip_data;
    private QueryProductInfoResult.Data mStudy_course_data;
    /**
     * Time of the last accepted tap, shared by all the debounced listeners.
     */
    private long tempClickThreadTimeMillis;
    /**
     * True from onRefresh until the first response handler finishes the refresh;
     * pullToRefreshLayout is set only in onRefresh, so refreshFinish is reached only while the
     * flag is true.
     */
    private boolean mIsfresh;
    private PullToRefreshLayout pullToRefreshLayout;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // A new container is made for each view because onDestroyView disposes the previous one,
        // and a disposed container disposes anything added to it. Loading starts here, after
        // initView has bound the views the responses fill.
        compositeDisposable = new CompositeDisposable();
        queryStudyData();
    }

    @Override
    public void onStart() {
        super.onStart();
        MobclickAgent.onEvent(getActivity(), "xiguapi_faxian");
    }

    public void onEventMainThread(Event message) {

    }

    //广告
    public void onEventMainThread(List<QueryBannerListResult.Data> result) {
        // The banner is shown only for an entry with gtype "1", ifopen 1, gpostion "17" and a
        // non-empty ad list; this handler never hides it again.
        for (QueryBannerListResult.Data data : result) {
            //首页轮播图
            if ("1".equals(data.gtype) && 1 == data.ifopen && "17".equals(data.gpostion) && data.listguanggao.size() > 0) {
                banner_view0.setVisibility(View.VISIBLE);
            }
        }
    }

    private void queryStudyData() {
        // The three requests run independently, and their responses may arrive in any order.
        getProductInof(1009);
        getNearActivityData();
        getUserinfo();
    }

    private void getNearActivityData() {
        model.getNearActivityData().subscribe(new Observer<QueryNearActivityInfoResult>() {

            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(QueryNearActivityInfoResult queryNearActivityInfoResult) {
                // Code 0 means success; a missing or empty list leaves the adapter's earlier data
                // in place.
                if (queryNearActivityInfoResult.code == 0) {
                    QueryNearActivityInfoResult.Result result1 = queryNearActivityInfoResult.result;
                    if (result1 != null) {
                        List<QueryNearActivityInfoResult.Jinqihuodonglist> list = result1.jinqihuodonglist;
                        if (list != null && list.size() > 0) {
                            adapter3.setData(list);
                        }
                    }
                }
                // Unlike the product handler, this one finishes a pending refresh whatever the
                // response code.
                if (mIsfresh) {
                    mIsfresh = false;
                    pullToRefreshLayout.refreshFinish(0);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void getProductInof(final int productType) {
        model.getProductInfoData(productType).subscribe(new Observer<QueryProductInfoResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(QueryProductInfoResult productInfoResult) {
                if (productInfoResult.code == 0) {
                    List<QueryProductInfoResult.Data> result = productInfoResult.result;
                    if (result != null) {
                        // Only type 1009 fills the UI; the type-1008 response that follows a click
                        // report still passes through here, so it can show the failure toast, hide
                        // the spinner and finish a refresh.
                        if (productType == 1009) {
                            if (result.size() > 0) {
                                processData(result);
                            } else {
                                // An empty result hides the list, and nothing in this class shows
                                // it again.
                                recycler_view2.setVisibility(View.GONE);
                            }
                        }
                    }
                    if (mIsfresh) {
                        mIsfresh = false;
                        pullToRefreshLayout.refreshFinish(0);
                    }
                } else {
                    PromptUtil.toast(getActivity(), getString(R.string.load_fail));
                }

                // getActivity returns null once the fragment is detached, so the check keeps a
                // late response from throwing.
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null) {//必须
                    activity.hideProgress();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null) {
                    activity.hideProgress();
                }
                if (mIsfresh) {
                    mIsfresh = false;
                    pullToRefreshLayout.refreshFinish(0);
                }
            }
        });
    }

    private void processData(List<QueryProductInfoResult.Data> result) {
        List<QueryProductInfoResult.Data> data = new ArrayList<>();
        // Example: with five products, indexes 0–2 go to the list, index 3 becomes the VIP tile
        // and index 4 the course tile. With four, index 3 is assigned but get(4) throws before any
        // image is set, and the catch swallows it; with fewer, both tiles keep their earlier data.
        for (int i = 0; i < 3 && i < result.size(); i++) {
            data.add(result.get(i));
        }
        adapter2.setData(data);
        try {
            mStudy_vip_data = result.get(3);
            mStudy_course_data = result.get(4);
            study_vip.setImageURI(mStudy_vip_data.productimageurl);
            study_course.setImageURI(mStudy_course_data.productimageurl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getUserinfo() {
        // The received user info is kept only for the task container's tap, which passes it to the
        // score screen.
        Disposable disposable = model.getUserInfo().subscribe(new Consumer<GetUserInfoResult>() {
            @Override
            public void accept(GetUserInfoResult getUserInfoResult) throws Exception {
                FindFragment.this.userInfoResult = getUserInfoResult;
            }
        });
        compositeDisposable.add(disposable);
    }


    public Disposable disposable;
    public CompositeDisposable compositeDisposable;

    private void clickCalucate(String productpayid, String type) {
        // The field holds only the latest report, while the composite keeps all of them so
        // onDestroyView still disposes every one.
        disposable = model.calculateDearClickNum("1", type, productpayid)
                .subscribe(new Consumer<BasicResult>() {
                    @Override
                    public void accept(BasicResult basicResult) throws Exception {
                        // A successful report triggers a type-1008 product request, whose data
                        // getProductInof does not show.
                        getProductInof(1008);
                    }
                });

        compositeDisposable.add(disposable);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        this.pullToRefreshLayout = pullToRefreshLayout;
        // The flag is set before the requests start so their handlers know to finish the pull
        // gesture.
        mIsfresh = true;
        Logger.i("刷新");
        queryStudyData();
        // The banner reloads its own content alongside the three requests.
        banner_view0.reflesh();

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // There is no more data to load, so the gesture is finished at once.
        pullToRefreshLayout.refreshFinish(0);
    }

    List<AdConfigResult.Listguanggao> listguanggaos = null;

    /**
     * Keeps the given ad list; this class only stores it.
     */
    public void setSteamAd(List<AdConfigResult.Listguanggao> listguanggao) {
        this.listguanggaos = listguanggao;
    }

}
