package com.obdevex.kids.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.video.DLVideoFragment;
import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.BaseFragment;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.DearDataResult;
import com.obdevex.kids.ui.home.HomeModel;
import com.obdevex.kids.ui.home.HomeViewDelegate;
import com.obdevex.kids.ui.home.adapter.DearDataBaiKeAdapter;
import com.obdevex.kids.ui.home.adapter.DearDataCourseAdapter;
import com.obdevex.kids.ui.home.adapter.DearDataGoodsAdapter;
import com.obdevex.kids.ui.home.adapter.DearDataHeadAdapter;
import com.obdevex.kids.ui.home.adapter.DearDataKnowledgeAdapter;
import com.obdevex.kids.ui.MenuMore.FoodMenuActivity_;
import com.obdevex.kids.ui.home.adapter.DearDataMenuAdapter;
import com.obdevex.kids.ui.home.adapter.DearDataStoryAdapter2;
import com.obdevex.kids.ui.youzan.YouzanActivity;
import com.obdevex.kids.utils.Logger;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页商城页：不占底部标签，积分任务要“浏览商铺”（Event.SELECT_STORE_FRAGMENT）或“我的关注”
 * （Event.SELECT_DEAR_FRAGMENT）时首页把它放在标签页的位置上。
 * 第一页是亲子商品的各栏目（model.getDearData），其余各页是首页五个标签之外的标签页，
 * 页签的图标和文字取自它们的 getTabImageId/getTabTextId。
 */
public class StoreFragment extends BaseFragment {

    private HomeModel model;
    private HomeViewDelegate viewDelegate;
    private CompositeDisposable compositeDisposable;

    /** 第 1 页起的各页（第 0 页是商品栏目） */
    private final List<BaseFragment> pages = new ArrayList<>();
    private int currentPage = 0;

    private TabLayout store_tabs;
    private View store_sections;
    private View store_pages;

    private DearDataHeadAdapter headAdapter;
    private DearDataCourseAdapter courseAdapter;
    private DearDataGoodsAdapter goodsAdapter;
    private DearDataBaiKeAdapter baiKeAdapter;
    private DearDataKnowledgeAdapter knowledgeAdapter;
    private DearDataMenuAdapter menuAdapter;
    private DearDataStoryAdapter2 storyAdapter;

    public StoreFragment() {
        pages.add(new DearFragment2());
        pages.add(new KnowledgeFragment());
        pages.add(new FindFragment());
        pages.add(new ProfileFragment());
        pages.add(new DLVideoFragment());
    }

    @Override
    public int getTabImageId() {
        return R.drawable.tab_store;
    }

    @Override
    public int getTabTextId() {
        return R.string.store;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        viewDelegate = (HomeViewDelegate) ((BaseActivity) context).getViewDelegate();
        model = (HomeModel) ((BaseActivity) context).getModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        compositeDisposable = new CompositeDisposable();
        store_sections = view.findViewById(R.id.store_sections);
        store_pages = view.findViewById(R.id.store_pages);
        initTabs(view);
        initSections(view);
        loadData();
        showPage(currentPage);
    }

    private void initTabs(View view) {
        store_tabs = (TabLayout) view.findViewById(R.id.store_tabs);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i <= pages.size(); i++) {
            BaseFragment f = i == 0 ? this : pages.get(i - 1);
            View customView = inflater.inflate(R.layout.tab_with_icon, null, false);
            ((ImageView) customView.findViewById(R.id.tab_icon)).setImageResource(f.getTabImageId());
            ((TextView) customView.findViewById(R.id.tab_text)).setText(f.getTabTextId());
            store_tabs.addTab(store_tabs.newTab().setCustomView(customView), i == currentPage);
        }
        store_tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // showPage 自己选中页签时不再切一次
                if (tab.getPosition() != currentPage) {
                    showPage(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void initSections(View view) {
        LayoutInflater inflater = getLayoutInflater();
        Context context = getContext();

        headAdapter = new DearDataHeadAdapter(inflater);
        headAdapter.setOnItemClickListener(new DearDataHeadAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(DearDataResult.DearHeadBean dearHeadBean, int position) {
                openProduct(dearHeadBean.productid, dearHeadBean.producthttpurl, "1");
            }
        });
        setupList(view, R.id.dear_head_list, new GridLayoutManager(context, 4), headAdapter);

        courseAdapter = new DearDataCourseAdapter(context, inflater);
        courseAdapter.setOnItemClickListener(new DearDataCourseAdapter.OnItemClickListener() {
            @Override
            public void OnClickMore() {
                // 栏目没有单独的列表页
            }

            @Override
            public void OnItemClick(DearDataResult.QualityCourseList qualityCourseList, int position) {
                openProduct(qualityCourseList.productid, qualityCourseList.producthttpurl, "1");
            }
        });
        setupList(view, R.id.dear_course_list, new GridLayoutManager(context, 2), courseAdapter);

        goodsAdapter = new DearDataGoodsAdapter(context, inflater);
        goodsAdapter.setOnItemClickListener(new DearDataGoodsAdapter.OnItemClickListener() {
            @Override
            public void OnClickMore() {
            }

            @Override
            public void OnItemClick(DearDataResult.DearGoodsList dearGoodsList, int position) {
                openProduct(dearGoodsList.productid, dearGoodsList.producthttpurl, "1");
            }
        });
        setupList(view, R.id.dear_goods_list, new GridLayoutManager(context, 3), goodsAdapter);

        baiKeAdapter = new DearDataBaiKeAdapter(context, inflater);
        baiKeAdapter.setOnItemClickListener(new DearDataBaiKeAdapter.OnItemClickListener() {
            @Override
            public void OnClickMore() {
                // 栏目没有单独的列表页
            }

            @Override
            public void OnItemClick(DearDataResult.DearBaiKeList dearBaiKeList, int position) {
                openProduct(dearBaiKeList.productid, dearBaiKeList.producthttpurl, "1");
            }
        });
        setupList(view, R.id.dear_baike_list, new LinearLayoutManager(context), baiKeAdapter);

        knowledgeAdapter = new DearDataKnowledgeAdapter(inflater);
        knowledgeAdapter.setOnItemClickListener(new DearDataKnowledgeAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(DearDataResult.DearKnowledgeList result, int position) {
                openProduct(result.productid, result.producthttpurl, "1");
            }
        });
        setupList(view, R.id.dear_knowledge_list, new LinearLayoutManager(context), knowledgeAdapter);

        menuAdapter = new DearDataMenuAdapter(inflater);
        menuAdapter.setOnItemClickListener(new DearDataMenuAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(DearDataResult.HealthMenuList result, int position) {
                // 健康食谱的点击类型是 "2"，同食谱列表页（FoodMenuViewDelegateImp）
                openProduct(result.productid, result.producthttpurl, "2");
            }
        });
        setupList(view, R.id.dear_menu_list, new GridLayoutManager(context, 2), menuAdapter);
        // 食谱栏目的“更多”：全部健康食谱
        view.findViewById(R.id.dear_menu_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FoodMenuActivity_.class));
            }
        });

        storyAdapter = new DearDataStoryAdapter2(context, inflater);
        storyAdapter.setOnItemClickListener(new DearDataStoryAdapter2.OnItemClickListener() {
            @Override
            public void OnItemClick(DearDataResult.ErTongGuShi result, int position) {
                openProduct(result.productid, result.producthttpurl, "1");
            }
        });
        setupList(view, R.id.dear_story_list, new GridLayoutManager(context, 3), storyAdapter);
    }

    private void setupList(View view, int id, RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter adapter) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(id);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    private void loadData() {
        compositeDisposable.add(model.getDearData().subscribe(new Consumer<DearDataResult>() {
            @Override
            public void accept(DearDataResult dearDataResult) throws Exception {
                DearDataResult.Result result = dearDataResult.result;
                headAdapter.setData(result.headlist);
                courseAdapter.setData(result.courselist);
                goodsAdapter.setData(result.goodslist);
                baiKeAdapter.setData(result.baikelist);
                knowledgeAdapter.setData(result.knowledgelist);
                menuAdapter.setData(result.menulist);
                storyAdapter.setData(result.storylist);
            }
        }));
    }

    /**
     * 记一次点击，打开商品的有赞页面；点击数记上后重新取一次栏目（显示新的人数）
     */
    private void openProduct(String productid, String url, String type) {
        compositeDisposable.add(model.calculateDearClickNum("1", type, productid).subscribe(new Consumer<BasicResult>() {
            @Override
            public void accept(BasicResult basicResult) throws Exception {
                loadData();
            }
        }));
        Intent intent = new Intent(getActivity(), YouzanActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "");
        startActivity(intent);
    }

    /**
     * 切到第 index 页（0 是商品栏目）；视图还没建好时记下，建好后再切
     */
    public void showPage(int index) {
        currentPage = index;
        if (getView() == null) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < pages.size(); i++) {
            BaseFragment page = pages.get(i);
            if (i + 1 == index) {
                if (page.isAdded()) {
                    transaction.show(page);
                } else {
                    transaction.add(R.id.store_pages, page);
                }
            } else if (page.isAdded()) {
                transaction.hide(page);
            }
        }
        transaction.commit();
        store_sections.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        store_pages.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
        TabLayout.Tab tab = store_tabs.getTabAt(index);
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
    }

    /**
     * 手表列表交给要它的页（发现页把它带给积分页）
     */
    public void setTerminals(List<Terminal> terminals) {
        for (BaseFragment page : pages) {
            if (page instanceof FindFragment) {
                ((FindFragment) page).setTerminals(terminals);
            }
        }
    }

    /**
     * 切到亲子页：页签文字是 R.string.dear 的第一页
     */
    public void selectDearPage() {
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).getTabTextId() == R.string.dear) {
                showPage(i + 1);
                return;
            }
        }
    }

    /**
     * 页面自己处理了返回键时返回 true：在其他页时回到商品栏目，在商品栏目时回到底部选中的标签页
     */
    public boolean onBackPressed() {
        if (currentPage != 0) {
            showPage(0);
        } else {
            Logger.i("商城页返回标签页");
            viewDelegate.selectLastFragment();
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }
}
