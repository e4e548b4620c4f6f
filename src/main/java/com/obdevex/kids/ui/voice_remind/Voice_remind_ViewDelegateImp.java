package com.obdevex.kids.ui.voice_remind;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.SimpleViewDelegate;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.response.VoiceScheduleListResult;
import com.obdevex.kids.utils.PromptUtil;
import com.obdevex.kids.utils.SwipeRefreshObservable;
import com.obdevex.kids.view.Title;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;

/**
 * 语音提醒列表：下拉刷新，左滑删除一条，标题右边清空
 */
@EBean
public class Voice_remind_ViewDelegateImp extends SimpleViewDelegate implements Voice_remind_ViewDelegate, MyVoiceAdapter.Listener {

    @RootContext
    BaseActivity context;
    @ViewById(R.id.title)
    Title title;
    @ViewById
    SwipeRefreshLayout swipe_refresh_ly;
    @ViewById
    RecyclerView recycler_view;

    private final PublishSubject<VoiceScheduleListResult.Data> deleteSubject = PublishSubject.create();
    private final PublishSubject<List<VoiceScheduleListResult.Data>> cleanSubject = PublishSubject.create();
    private MyVoiceAdapter adapter;
    private List<VoiceScheduleListResult.Data> datas = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_voice_remind;
    }

    @AfterViews
    void afterViews() {
        title.setTitle(R.string.tool_voice);
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });
        title.setRightText(R.string.clean, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!datas.isEmpty()) {
                    cleanSubject.onNext(datas);
                }
            }
        });
        recycler_view.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MyVoiceAdapter(context.getLayoutInflater());
        adapter.setListener(this);
        recycler_view.setAdapter(adapter);
    }

    @Override
    public void setTerminal(Terminal terminal) {
    }

    @Override
    public void setData(List<VoiceScheduleListResult.Data> datas) {
        swipe_refresh_ly.setRefreshing(false);
        this.datas = datas == null ? new ArrayList<VoiceScheduleListResult.Data>() : new ArrayList<>(datas);
        adapter.setData(this.datas);
    }

    @Override
    public void deleteSuccess(VoiceScheduleListResult.Data data) {
        datas.remove(data);
        adapter.setData(datas);
    }

    @Override
    public void onNetworkError(int operation) {
        swipe_refresh_ly.setRefreshing(false);
        PromptUtil.toast(context, operation == Voice_remindActivity.OPERATION_LIST ? R.string.load_fail_retry : R.string.send_fail);
    }

    @Override
    public void onServerError(int operation, int code) {
        PromptUtil.toast(context, R.string.send_fail);
    }

    @Override
    public Observable<Object> onRefresh() {
        return new SwipeRefreshObservable(swipe_refresh_ly).startWith(swipe_refresh_ly);
    }

    @Override
    public Observable<VoiceScheduleListResult.Data> onDelete() {
        return deleteSubject;
    }

    @Override
    public Observable<List<VoiceScheduleListResult.Data>> onClean() {
        return cleanSubject;
    }

    @Override
    public void onClick(VoiceScheduleListResult.Data data) {
    }

    @Override
    public void onDelete(VoiceScheduleListResult.Data data) {
        deleteSubject.onNext(data);
    }
}
