package com.obdevex.kids.ui.welfareactivity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obdevex.kids.R;
import com.obdevex.kids.base.GuangGao;
import com.obdevex.kids.base.ThemedActivity;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.network.request.GetNearActivityInfoParams;
import com.obdevex.kids.network.response.QueryNearActivityInfoResult;
import com.obdevex.kids.ui.home.adapter.ProductInfoDataAdapter2;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.OpenBannerUrlUtil;
import com.obdevex.kids.utils.ThreadTransformer;
import com.obdevex.kids.view.Title;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 福利活动（发现页近期活动的“更多”、“我的”页的福利进入）：全部近期活动（queryproductcontentinfohandler），
 * 点一项和发现页一样打开它的链接，已结束的不打开
 */
@EActivity(R.layout.activity_welfare_v5)
public class WelfareV5Activity extends ThemedActivity {

    @ViewById(R.id.title)
    Title title;

    @ViewById(R.id.recycler_view)
    RecyclerView recycler_view;

    Disposable disposable;

    @AfterViews
    void afterViews() {
        title.setTitle(R.string.welfare);
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final ProductInfoDataAdapter2 adapter = new ProductInfoDataAdapter2(getLayoutInflater(), this);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new ProductInfoDataAdapter2.OnItemClickListener() {
            @Override
            public void OnItemClick(QueryNearActivityInfoResult.Jinqihuodonglist productInfo, int position) {
                if ("0".equals(productInfo.huodongstate)) {
                    return;
                }
                OpenBannerUrlUtil.openUrl(WelfareV5Activity.this, new GuangGao(productInfo.advertype, productInfo.producthttpurl));
            }

            @Override
            public void OnClickMore() {
            }
        });
        disposable = Observable.create(new ObservableOnSubscribe<QueryNearActivityInfoResult>() {
            @Override
            public void subscribe(ObservableEmitter<QueryNearActivityInfoResult> e) throws Exception {
                AppDefault appDefault = new AppDefault();
                QueryNearActivityInfoResult result = MyApplication.getInstance().getNetworkClient().socketBlockingRequestAD(
                        QueryNearActivityInfoResult.class, new GetNearActivityInfoParams(appDefault.getUserid(), appDefault.getUserkey()));
                if (result != null && result.code == 0 && result.result != null) {
                    e.onNext(result);
                }
                e.onComplete();
            }
        }).compose(new ThreadTransformer<QueryNearActivityInfoResult>()).subscribe(new Consumer<QueryNearActivityInfoResult>() {
            @Override
            public void accept(QueryNearActivityInfoResult result) throws Exception {
                adapter.setData(result.result.jinqihuodonglist);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposable.dispose();
    }
}
