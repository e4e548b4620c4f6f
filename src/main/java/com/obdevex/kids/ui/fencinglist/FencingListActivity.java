package com.obdevex.kids.ui.fencinglist;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.network.request.DeleteFencingParams;
import com.obdevex.kids.network.request.FencingListParams;
import com.obdevex.kids.network.request.QueryFencingRelationParams;
import com.obdevex.kids.network.request.SaveFencingParams;
import com.obdevex.kids.network.request.UpdateFencingParams;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.FencingListResult;
import com.obdevex.kids.ui.tool.WatchSettingActivity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 安全区域（圆形，进出都提醒，高德地图坐标）：列表，点一项修改，长按删除（先查区域和手表的关系，再删关系），表单添加
 */
@EActivity(R.layout.activity_fencing_list)
public class FencingListActivity extends WatchSettingActivity implements WatchSettingActivity.ItemListener<FencingListResult.Data> {

    private static final int CIRCLE = 1;
    private static final int NOTICE_BOTH = 2;
    private static final int AMAP = 2;

    @ViewById
    ListView list;
    @ViewById
    EditText name_et;
    @ViewById
    EditText desc_et;
    @ViewById
    TextView save_btn;

    private FencingListResult.Data editing;

    @AfterViews
    void afterViews() {
        initTitle(R.string.tool_safearea);
        load();
    }

    private void load() {
        editing = null;
        save_btn.setText(R.string.add);
        request(FencingListResult.class, new FencingListParams(userkey, terminal.terminalid), result -> {
            List<FencingListResult.Data> items = result.result == null ? new ArrayList<FencingListResult.Data>() : result.result;
            List<String> texts = new ArrayList<>();
            for (FencingListResult.Data data : items) {
                texts.add(data.fencingname + " " + data.fencingdesc);
            }
            showList(list, items, texts, this);
        });
    }

    @Click(R.id.save_btn)
    void save() {
        String name = name_et.getText().toString().trim();
        String desc = desc_et.getText().toString().trim();
        Object params = editing == null
                ? new SaveFencingParams(userkey, terminal.terminalid, desc, name, CIRCLE, NOTICE_BOTH, AMAP, 0)
                : new UpdateFencingParams(userkey, terminal.terminalid, desc, name, CIRCLE, NOTICE_BOTH, editing.fencingid, AMAP);
        request(BasicResult.class, params, result -> load());
    }

    @Override
    public void onEdit(FencingListResult.Data item) {
        editing = item;
        name_et.setText(item.fencingname);
        desc_et.setText(item.fencingdesc);
        save_btn.setText(R.string.save);
    }

    @Override
    public void onDelete(FencingListResult.Data item) {
        request(FencingListResult.class, new QueryFencingRelationParams(userkey, terminal.terminalid, item.fencingid), relations -> {
            if (relations.result != null && !relations.result.isEmpty()) {
                request(BasicResult.class, new DeleteFencingParams(userkey, relations.result.get(0).fencingid), result -> load());
            }
        });
    }
}
