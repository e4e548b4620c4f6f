package com.obdevex.kids.ui.groupchatsettings;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.SimpleViewDelegate;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.response.QueryGroupInfoResult;
import com.obdevex.kids.network.response.QuerySilenceResult;
import com.obdevex.kids.view.Title;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;

/**
 * 家庭群设置：群成员（手表在最前）、免打扰、上课禁用时段、清空聊天记录
 */
@EBean
public class SettingsViewDelegateImp extends SimpleViewDelegate implements SettingsViewDelegate {

    @RootContext
    BaseActivity context;
    @ViewById(R.id.title)
    Title title;
    @ViewById
    RecyclerView guardians_rv;
    @ViewById
    CheckBox distrub_cb;
    @ViewById
    TextView silent_tv;
    @ViewById
    View clear_tv;

    private GuardiansAdapter adapter;
    private final PublishSubject<Boolean> distrub = PublishSubject.create();
    private final CompoundButton.OnCheckedChangeListener onDistrubChanged = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            distrub.onNext(isChecked);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_chat_settings;
    }

    @AfterViews
    void afterViews() {
        title.setTitle(R.string.group_chat_settings);
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });
        guardians_rv.setLayoutManager(new GridLayoutManager(context, 5));
        adapter = new GuardiansAdapter(context.getLayoutInflater());
        guardians_rv.setAdapter(adapter);
        distrub_cb.setOnCheckedChangeListener(onDistrubChanged);
    }

    /**
     * "@0" 是手表自己
     */
    @Override
    public void setTerminal(Terminal terminal) {
        List<QueryGroupInfoResult.Data> members = new ArrayList<>();
        QueryGroupInfoResult.Data watch = new QueryGroupInfoResult.Data();
        watch.openuserid = "@0";
        watch.relation = terminal.name;
        watch.icon = terminal.icon == null ? null : terminal.icon.toString();
        members.add(watch);
        if (terminal.groupInfos != null) {
            members.addAll(terminal.groupInfos);
        }
        adapter.setData(members);
    }

    @Override
    public void setIsDistrub(boolean isDistrub) {
        distrub_cb.setOnCheckedChangeListener(null);
        distrub_cb.setChecked(isDistrub);
        distrub_cb.setOnCheckedChangeListener(onDistrubChanged);
    }

    /**
     * 开着的时段，如 "08:00-11:30 14:00-16:30"
     */
    @Override
    public void setSilentList(List<QuerySilenceResult.Data> list) {
        List<String> periods = new ArrayList<>();
        for (QuerySilenceResult.Data data : list) {
            if (data.isopen == 1) {
                periods.add(data.begintime + "-" + data.endtime);
            }
        }
        silent_tv.setText(periods.isEmpty() ? context.getString(R.string.silent_none) : TextUtils.join(" ", periods));
    }

    @Override
    public Observable<Object> onClear() {
        return RxView.clicks(clear_tv);
    }

    @Override
    public Observable<Boolean> onUpdateDistrub() {
        return distrub;
    }
}
