package com.obdevex.kids.ui.alarmlist;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.network.request.DeleteAlarmParams;
import com.obdevex.kids.network.request.QueryAlarmParams;
import com.obdevex.kids.network.request.SaveAlarmParams;
import com.obdevex.kids.network.request.UpdateAlarmParams;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.QueryAlarmResult;
import com.obdevex.kids.ui.tool.WatchSettingActivity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 手表闹钟：列表，点一项修改，长按删除，表单添加
 */
@EActivity(R.layout.activity_alarm_list)
public class AlarmListActivity extends WatchSettingActivity implements WatchSettingActivity.ItemListener<QueryAlarmResult.Data> {

    @ViewById
    ListView list;
    @ViewById
    EditText name_et;
    @ViewById
    EditText time_et;
    @ViewById
    EditText week_et;
    @ViewById
    CheckBox open_cb;
    @ViewById
    TextView save_btn;

    private QueryAlarmResult.Data editing;

    @AfterViews
    void afterViews() {
        initTitle(R.string.tool_alarm);
        load();
    }

    private void load() {
        editing = null;
        save_btn.setText(R.string.add);
        request(QueryAlarmResult.class, new QueryAlarmParams(userkey, terminal.terminalid), result -> {
            List<QueryAlarmResult.Data> items = result.result == null ? new ArrayList<QueryAlarmResult.Data>() : result.result;
            List<String> texts = new ArrayList<>();
            for (QueryAlarmResult.Data data : items) {
                texts.add(data.time + " " + data.name + " " + data.week + (data.isopen == 1 ? "" : " " + getString(R.string.closed)));
            }
            showList(list, items, texts, this);
        });
    }

    @Click(R.id.save_btn)
    void save() {
        String name = name_et.getText().toString().trim();
        String time = time_et.getText().toString().trim();
        int week;
        try {
            week = week_et.length() == 0 ? 12345 : Integer.parseInt(week_et.getText().toString());
        } catch (NumberFormatException e) {
            week_et.requestFocus();
            return;
        }
        int isopen = open_cb.isChecked() ? 1 : 0;
        Object params = editing == null
                ? new SaveAlarmParams(userkey, userid, terminal.terminalid, time, isopen, 1, week, name)
                : new UpdateAlarmParams(userkey, userid, terminal.terminalid, editing.alarmid, time, isopen, editing.ringid, week, name);
        request(BasicResult.class, params, result -> load());
    }

    @Override
    public void onEdit(QueryAlarmResult.Data item) {
        editing = item;
        name_et.setText(item.name);
        time_et.setText(item.time);
        week_et.setText(String.valueOf(item.week));
        open_cb.setChecked(item.isopen == 1);
        save_btn.setText(R.string.save);
    }

    @Override
    public void onDelete(QueryAlarmResult.Data item) {
        request(BasicResult.class, new DeleteAlarmParams(userkey, userid, terminal.terminalid, item.alarmid), result -> load());
    }
}
