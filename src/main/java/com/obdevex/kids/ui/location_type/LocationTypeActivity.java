package com.obdevex.kids.ui.location_type;

import android.widget.RadioGroup;

import com.obdevex.kids.R;
import com.obdevex.kids.network.request.LocationActiveParams;
import com.obdevex.kids.network.request.SetLocModeParams;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.ui.tool.WatchSettingActivity;
import com.obdevex.kids.utils.PromptUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 定位模式：1 紧急定位，2@N 每 N 分钟定时定位；也可以让手表马上定位一次
 */
@EActivity(R.layout.activity_location_type)
public class LocationTypeActivity extends WatchSettingActivity {

    @ViewById
    RadioGroup mode_rg;

    @AfterViews
    void afterViews() {
        initTitle(R.string.tool_location);
        mode_rg.check("1".equals(terminal.workmode) ? R.id.mode_emergency : "2@10".equals(terminal.workmode) ? R.id.mode_10 : R.id.mode_1);
    }

    @Click(R.id.save_btn)
    void save() {
        int checked = mode_rg.getCheckedRadioButtonId();
        final String workmode = checked == R.id.mode_emergency ? "1" : checked == R.id.mode_10 ? "2@10" : "2@1";
        request(BasicResult.class, new SetLocModeParams(userkey, userid, terminal.terminalid, workmode), result -> {
            terminal.workmode = workmode;
            PromptUtil.toast(this, R.string.send_success);
        });
    }

    @Click(R.id.locate_btn)
    void locate() {
        request(BasicResult.class, new LocationActiveParams(userkey, userid, terminal.terminalid),
                result -> PromptUtil.toast(this, R.string.send_success));
    }
}
