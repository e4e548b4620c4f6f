/*
 * View side of the menu screen. It lays the menu items out in a two-column grid. On an item tap it
 * reports the click through the model and opens a web page for the product's URL. When the click
 * report yields a result, it posts REFRESH_CLICK_NUM on EventBus; the activity answers by
 * reloading the list and calling setData again. Its click-report subscriptions are kept in a
 * CompositeDisposable that onDestroy disposes.
 */
package com.obdevex.kids.ui.MenuMore;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.Event;
import com.obdevex.kids.base.SimpleViewDelegate;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.MenuListResult;
import com.obdevex.kids.ui.youzan.YouzanActivity;
import com.obdevex.kids.view.Title;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;

@EBean
public class FoodMenuViewDelegateImp extends SimpleViewDelegate implements FoodMenuViewDelegate{
    /**
     * Used here only for the click-count request.
     */
    @Bean(FoodMenuModelImp.class)
    FoodMenuModel model;
    @RootContext
    BaseActivity context;
    @ViewById(R.id.title)
    Title title;
    @ViewById(R.id.recycler_view)
    RecyclerView recycler_view;
    MenuAdapter adapter;
    MenuListResult data;
    CompositeDisposable compositeDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_food_menu;
    }

    @AfterViews
    void afterViews(){
        compositeDisposable = new CompositeDisposable();
        title.setTitle(R.string.dear_menu);
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });

        adapter = new MenuAdapter(context.getLayoutInflater());
        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(new GridLayoutManager(context,2));
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new MenuAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(final MenuListResult.FoodMenu foodMenu, int position) {
                // The click is reported and the page is opened at once. The refresh event fires
                // later, and only if the model emits a result.
                Disposable disposable = model.calculateDearClickNum("1","2",foodMenu.productid).subscribe(new Consumer<BasicResult>() {
                    @Override
                    public void accept(BasicResult basicResult) throws Exception {
                        EventBus.getDefault().post(Event.REFRESH_CLICK_NUM);
                    }
                });
                compositeDisposable.add(disposable);

                Intent intent = new Intent();
                intent.setClass(context, YouzanActivity.class);
                intent.putExtra("url", foodMenu.producthttpurl);
                intent.putExtra("title","");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void setData(MenuListResult data) {
        this.data = data;
        // Only data.result reaches the adapter, while the whole response is kept in the data
        // field. data is non-null here because the model emits only non-null responses.
        adapter.setData(data.result);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }
}
