package com.obdevex.kids.ui.fee;

import android.widget.EditText;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.network.request.GetCheckBillParams;
import com.obdevex.kids.network.request.GetQuerySIMInfoWayParams;
import com.obdevex.kids.network.request.SendCheckBillParams;
import com.obdevex.kids.network.request.UpdateQuerySIMInfoWayParams;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.GetCheckBillResult;
import com.obdevex.kids.network.response.QuerySIMInfoWayResult;
import com.obdevex.kids.ui.tool.WatchSettingActivity;
import com.obdevex.kids.utils.PromptUtil;
import com.obdevex.kids.utils.UserDefault;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 话费查询：手表最近查到的话费，让手表去查一次，和查询方式（发给运营商的号码和指令）
 */
@EActivity(R.layout.activity_fee)
public class FeeActivity extends WatchSettingActivity {

    @ViewById
    TextView bill_tv;
    @ViewById
    EditText number_et;
    @ViewById
    EditText cxye_et;
    @ViewById
    EditText numberll_et;
    @ViewById
    EditText cxll_et;

    @AfterViews
    void afterViews() {
        initTitle(R.string.tool_fee);
        request(GetCheckBillResult.class, new GetCheckBillParams(userkey, userid, terminal.terminalid), result -> {
            if (result.result != null) {
                bill_tv.setText(result.result.datetime + " " + result.result.bill);
            }
        });
        request(QuerySIMInfoWayResult.class, new GetQuerySIMInfoWayParams(userkey, userid, terminal.terminalid), result -> {
            if (result.result != null) {
                number_et.setText(result.result.number);
                cxye_et.setText(result.result.cxye);
                numberll_et.setText(result.result.numberll);
                cxll_et.setText(result.result.cxll);
            }
        });
    }

    @Click(R.id.check_btn)
    void checkBill() {
        String username = new UserDefault(userid).getLoginUsername();
        request(BasicResult.class, new SendCheckBillParams(userkey, userid, terminal.terminalid, username, 0),
                result -> PromptUtil.toast(this, R.string.send_success));
    }

    @Click(R.id.save_btn)
    void save() {
        String number = number_et.getText().toString().trim();
        String cxye = cxye_et.getText().toString().trim();
        request(BasicResult.class, new UpdateQuerySIMInfoWayParams(userkey, userid, terminal.terminalid,
                        cxll_et.getText().toString().trim(), cxye, number, numberll_et.getText().toString().trim()),
                result -> PromptUtil.toast(this, R.string.send_success));
    }
}
