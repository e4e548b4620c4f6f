package com.obdevex.kids.ui.mymessage;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.BaseFragment;
import com.obdevex.kids.entities.AuthPhone;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.logic.MessageEventHandler;
import com.obdevex.kids.ui.pipi.PipiModel;
import com.obdevex.kids.ui.pipi.PipiModelImp_;
import com.obdevex.kids.utils.PromptUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 我的消息的手表页：所有手表的通知（新的在前，之后到的追加），点一条记为已读；家人的关注申请在这里同意或拒绝（皮皮通知的 authphone）
 */
public class WatchMessageFragment extends BaseFragment implements MessageEventHandler.AuthPhoneHandler {

    private List<Terminal> terminals;
    private MyMessageModel model;
    private PipiModel pipiModel;
    private ChatAdapterMessage adapter;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void setTerminals(List<Terminal> terminals) {
        this.terminals = terminals;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        model = (MyMessageModel) ((BaseActivity) context).getModel();
        pipiModel = PipiModelImp_.getInstance_(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_message, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new ChatAdapterMessage(getContext());
        adapter.setTerminals(terminals);
        adapter.setListener(new ChatAdapterMessage.Listener() {
            @Override
            public void upDateReadStatus(Object o) {
                model.updateSportsMessage(o, null);
            }
        });
        RecyclerView recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_view.setAdapter(adapter);
        compositeDisposable.add(model.getData(terminals).subscribe(new Consumer<List<Object>>() {
            @Override
            public void accept(List<Object> list) throws Exception {
                adapter.setData(list);
            }
        }));
        MessageEventHandler.setAuthPhoneHandler(this);
        model.onNewMessage(null);
    }

    /**
     * 同意或拒绝成功后这条通知（同一个对象）已记为处理过，重画显示结果
     */
    @Override
    public void onAuthPhone(AuthPhone authPhone, boolean pass) {
        Terminal terminal = null;
        for (Terminal t : terminals) {
            if (t.terminalid.equals(authPhone.getTerminalid())) {
                terminal = t;
            }
        }
        compositeDisposable.add(pipiModel.onAuthPhone(authPhone, pass, terminal).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean ok) throws Exception {
                if (ok) {
                    adapter.notifyDataSetChanged();
                } else {
                    PromptUtil.toast(getContext(), R.string.auth_phone_fail);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                PromptUtil.toast(getContext(), R.string.auth_phone_fail);
            }
        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MessageEventHandler.setAuthPhoneHandler(null);
        compositeDisposable.dispose();
    }

    @Override
    public int getTabImageId() {
        return 0;
    }

    @Override
    public int getTabTextId() {
        return 0;
    }
}
