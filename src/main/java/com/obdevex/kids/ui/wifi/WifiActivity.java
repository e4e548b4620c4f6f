package com.obdevex.kids.ui.wifi;

import android.widget.EditText;

import com.obdevex.kids.R;
import com.obdevex.kids.network.request.GetWifiInfoParams;
import com.obdevex.kids.network.request.SetWifiInfoParams;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.GetWifiInfoResult;
import com.obdevex.kids.ui.tool.WatchSettingActivity;
import com.obdevex.kids.utils.PromptUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 手表连接的 WiFi：名称和密码
 */
@EActivity(R.layout.activity_wifi)
public class WifiActivity extends WatchSettingActivity {

    @ViewById
    EditText wifiname_et;
    @ViewById
    EditText wifipwd_et;

    @AfterViews
    void afterViews() {
        initTitle(R.string.tool_wifi);
        request(GetWifiInfoResult.class, new GetWifiInfoParams(userkey, userid, terminal.terminalid), result -> {
            if (result.result != null) {
                wifiname_et.setText(result.result.wifiname);
                wifipwd_et.setText(result.result.wifipwd);
            }
        });
    }

    @Click(R.id.save_btn)
    void save() {
        String name = wifiname_et.getText().toString().trim();
        request(BasicResult.class, new SetWifiInfoParams(userkey, userid, terminal.terminalid, name, wifipwd_et.getText().toString()),
                result -> PromptUtil.toast(this, R.string.send_success));
    }
}
