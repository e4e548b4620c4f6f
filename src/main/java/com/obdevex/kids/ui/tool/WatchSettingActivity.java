package com.obdevex.kids.ui.tool;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obdevex.kids.R;
import com.obdevex.kids.base.ThemedActivity;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.dialog.CustomDialog;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.PromptUtil;
import com.obdevex.kids.utils.ThreadTransformer;
import com.obdevex.kids.view.Title;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * 手表设置打开的小页面（上课禁用、安全区域、闹钟、音量、定位模式、话费、WiFi、OS卡）的基类：
 * extra "terminal" 的手表，标题栏，发请求（code 0 时回调，否则提示失败），
 * 列表页的列表（点一项修改，长按确认后删除）
 */
public abstract class WatchSettingActivity extends ThemedActivity {

    protected Terminal terminal;
    protected String userkey;
    protected String userid;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public interface ItemListener<D> {
        void onEdit(D item);

        void onDelete(D item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        terminal = getIntent().getParcelableExtra("terminal");
        AppDefault appDefault = new AppDefault();
        userkey = appDefault.getUserkey();
        userid = appDefault.getUserid();
    }

    protected void initTitle(int titleId) {
        Title title = (Title) findViewById(R.id.title);
        title.setTitle(titleId);
        title.setLeftButton(R.drawable.icon_back, v -> finish());
    }

    protected <T extends BasicResult> void request(Class<T> clazz, Object params, final Consumer<T> onOk) {
        showProgress();
        disposables.add(MyApplication.getInstance().getNetworkClient().socketRequest(clazz, params)
                .compose(new ThreadTransformer<T>())
                .subscribe(result -> {
                    hideProgress();
                    if (result.code == 0) {
                        onOk.accept(result);
                    } else {
                        PromptUtil.toast(this, R.string.send_fail);
                    }
                }, throwable -> {
                    hideProgress();
                    PromptUtil.toast(this, R.string.send_fail);
                }));
    }

    protected <D> void showList(ListView list, final List<D> items, List<String> texts, final ItemListener<D> listener) {
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, texts));
        list.setOnItemClickListener((parent, view, position, id) -> listener.onEdit(items.get(position)));
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            CustomDialog dialog;

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                dialog = new CustomDialog.Builder(WatchSettingActivity.this)
                        .setText(R.string.ensure_delete)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.sure, v -> {
                            dialog.dismiss();
                            listener.onDelete(items.get(position));
                        })
                        .build();
                dialog.show();
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }
}
