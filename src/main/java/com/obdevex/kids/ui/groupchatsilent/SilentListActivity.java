package com.obdevex.kids.ui.groupchatsilent;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.network.request.DeleteSilenceParams;
import com.obdevex.kids.network.request.QuerySilenceParams;
import com.obdevex.kids.network.request.SaveSilenceParams;
import com.obdevex.kids.network.request.UpdateSilenceParams;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.QuerySilenceResult;
import com.obdevex.kids.ui.tool.WatchSettingActivity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 上课禁用时段：列表，点一项修改，长按删除，表单添加
 */
@EActivity(R.layout.activity_silent_list)
public class SilentListActivity extends WatchSettingActivity implements WatchSettingActivity.ItemListener<QuerySilenceResult.Data> {

    @ViewById
    ListView list;
    @ViewById
    EditText begin_et;
    @ViewById
    EditText end_et;
    @ViewById
    EditText week_et;
    @ViewById
    CheckBox open_cb;
    @ViewById
    TextView save_btn;

    private QuerySilenceResult.Data editing;

    @AfterViews
    void afterViews() {
        initTitle(R.string.tool_silence);
        load();
    }

    private void load() {
        editing = null;
        save_btn.setText(R.string.add);
        request(QuerySilenceResult.class, new QuerySilenceParams(userkey, terminal.terminalid), result -> {
            List<QuerySilenceResult.Data> items = result.result == null ? new ArrayList<QuerySilenceResult.Data>() : result.result;
            List<String> texts = new ArrayList<>();
            for (QuerySilenceResult.Data data : items) {
                texts.add(data.begintime + "-" + data.endtime + " " + data.week + (data.isopen == 1 ? "" : " " + getString(R.string.closed)));
            }
            showList(list, items, texts, this);
        });
    }

    @Click(R.id.save_btn)
    void save() {
        String begin = begin_et.getText().toString().trim();
        String end = end_et.getText().toString().trim();
        int week;
        try {
            week = week_et.length() == 0 ? 12345 : Integer.parseInt(week_et.getText().toString());
        } catch (NumberFormatException e) {
            week_et.requestFocus();
            return;
        }
        int isopen = open_cb.isChecked() ? 1 : 0;
        Object params = editing == null
                ? new SaveSilenceParams(userkey, userid, terminal.terminalid, begin, end, isopen, week)
                : new UpdateSilenceParams(userkey, userid, terminal.terminalid, begin, end, isopen, week, editing.silenceid);
        request(BasicResult.class, params, result -> load());
    }

    @Override
    public void onEdit(QuerySilenceResult.Data item) {
        editing = item;
        begin_et.setText(item.begintime);
        end_et.setText(item.endtime);
        week_et.setText(String.valueOf(item.week));
        open_cb.setChecked(item.isopen == 1);
        save_btn.setText(R.string.save);
    }

    @Override
    public void onDelete(QuerySilenceResult.Data item) {
        request(BasicResult.class, new DeleteSilenceParams(userkey, userid, terminal.terminalid, item.silenceid), result -> load());
    }
}
