package com.obdevex.kids.ui.vip.myvip;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.SimpleViewDelegate;
import com.obdevex.kids.logic.PayUtil;
import com.obdevex.kids.network.response.BuyInfo;
import com.obdevex.kids.network.response.VipBuyInfoResult;
import com.obdevex.kids.ui.vip.storyvip.StoryVipActivity_;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.view.PayPopupWindow;
import com.obdevex.kids.view.SimpleAdapter;
import com.obdevex.kids.view.Title;
import com.google.gson.Gson;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;

/**
 * 我的会员：每种会员一行（有效、已过期或未开通）；有效的口袋故事会员打开它的会员页，其他的付款开通
 */
@EBean
public class MyVipViewDelegateImp extends SimpleViewDelegate implements MyVipViewDelegate {

    @RootContext
    BaseActivity context;
    @ViewById(R.id.title)
    Title title;
    @ViewById(R.id.recycler_view)
    RecyclerView recycler_view;

    int type;
    SimpleAdapter<VipBuyInfoResult.Result, RecyclerView.ViewHolder> adapter;
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.activity_title_list;
    }

    @AfterViews
    void afterViews() {
        title.setTitle(R.string.my_vip);
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });
        adapter = new SimpleAdapter<VipBuyInfoResult.Result, RecyclerView.ViewHolder>(context.getLayoutInflater()) {
            @Override
            protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(inflater.inflate(android.R.layout.simple_list_item_2, parent, false)) {
                };
            }

            @Override
            protected void bindViewHolder(final VipBuyInfoResult.Result result, RecyclerView.ViewHolder holder, int position) {
                final boolean valid = "1".equals(result.ifbuy) && "1".equals(new Gson().fromJson(result.buyinfo, BuyInfo.class).ifyouxiao);
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(result.productname);
                ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(valid ? "有效期内"
                        : ("1".equals(result.ifbuy) ? "已过期，" : "未开通，") + "开通 " + result.productmoney + "元");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!valid) {
                            showPayDialog(result);
                        } else if (type == 0) {
                            context.startActivity(new Intent(context, StoryVipActivity_.class));
                        }
                    }
                });
            }
        };
        recycler_view.setLayoutManager(new LinearLayoutManager(context));
        recycler_view.setAdapter(adapter);
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void setData(List<VipBuyInfoResult.Result> list) {
        adapter.setData(list);
    }

    private void showPayDialog(final VipBuyInfoResult.Result result) {
        PayPopupWindow popupWindow = PayPopupWindow.create(context);
        popupWindow.setListener(new PayPopupWindow.Listener() {
            @Override
            public void onAlipay() {
                AppDefault appDefault = new AppDefault();
                PayUtil.alipay(context, appDefault.getUserkey(), appDefault.getUserid(), "", result.productpayid, "1").subscribe(new PayObserver());
            }

            @Override
            public void onWxpay() {
                AppDefault appDefault = new AppDefault();
                PayUtil.wxpay(context, appDefault.getUserkey(), appDefault.getUserid(), "", result.productpayid, "1").subscribe(new PayObserver());
            }
        });
        popupWindow.setPrice(String.format("%s元", result.productmoney));
        popupWindow.show(context);
    }

    /**
     * 付款成功时重建页面（重新取会员信息），失败时提示
     */
    private class PayObserver implements SingleObserver<String> {
        @Override
        public void onSubscribe(Disposable d) {
            compositeDisposable.add(d);
        }

        @Override
        public void onSuccess(String s) {
            Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
            context.recreate();
        }

        @Override
        public void onError(Throwable e) {
            Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
    }
}
