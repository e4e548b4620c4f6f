package com.obdevex.kids.ui.vip.mybrought;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.base.ThemedActivity;
import com.obdevex.kids.network.response.VipBuyInfoResult;
import com.obdevex.kids.ui.BuyCourse.BuyCourseModel;
import com.obdevex.kids.ui.BuyCourse.BuyCourseModelImp;
import com.obdevex.kids.ui.youzan.YouzanActivity;
import com.obdevex.kids.view.SimpleAdapter;
import com.obdevex.kids.view.Title;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 已购课程（购买课程页进入）：两类课程（"1004"、"1006"）里买过的，点一门打开它的课程页
 */
@EActivity(R.layout.activity_title_list)
public class MyBroughtActivity extends ThemedActivity {

    @Bean(BuyCourseModelImp.class)
    BuyCourseModel model;

    @ViewById(R.id.title)
    Title title;

    @ViewById(R.id.recycler_view)
    RecyclerView recycler_view;

    private final List<VipBuyInfoResult.Result> brought = new ArrayList<>();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @AfterViews
    void afterViews() {
        title.setTitle(R.string.brought_course);
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final SimpleAdapter<VipBuyInfoResult.Result, RecyclerView.ViewHolder> adapter = new SimpleAdapter<VipBuyInfoResult.Result, RecyclerView.ViewHolder>(getLayoutInflater(), brought) {
            @Override
            protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            protected void bindViewHolder(final VipBuyInfoResult.Result result, RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(result.productname);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyBroughtActivity.this, YouzanActivity.class);
                        intent.putExtra("url", result.producthttpurl);
                        intent.putExtra("title", result.productname);
                        startActivity(intent);
                    }
                });
            }
        };
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setAdapter(adapter);
        for (String category : new String[]{"1004", "1006"}) {
            compositeDisposable.add(model.getBuyInfoData(category).subscribe(new Consumer<List<VipBuyInfoResult.Result>>() {
                @Override
                public void accept(List<VipBuyInfoResult.Result> results) throws Exception {
                    for (VipBuyInfoResult.Result result : results) {
                        if ("1".equals(result.ifbuy)) {
                            brought.add(result);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
    }
}
