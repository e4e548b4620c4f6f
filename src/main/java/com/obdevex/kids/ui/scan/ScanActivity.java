package com.obdevex.kids.ui.scan;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.obdevex.kids.R;
import com.obdevex.kids.network.request.AddTerminalParams;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.ui.home.HomeActivity_;
import com.obdevex.kids.ui.tool.WatchSettingActivity;
import com.obdevex.kids.utils.PromptUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 添加手表：手输手表的编码（16 位是 cid，否则是 IMEI）、宝贝名字和关系；绑定后回到首页，首页重新加载手表
 */
@EActivity(R.layout.activity_scan)
public class ScanActivity extends WatchSettingActivity {

    @ViewById
    EditText code_et;
    @ViewById
    EditText name_et;
    @ViewById
    EditText relation_et;

    @AfterViews
    void afterViews() {
        initTitle(R.string.add_watch);
    }

    @Click(R.id.save_btn)
    void bind() {
        String code = code_et.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            PromptUtil.toast(this, R.string.watch_code_not_empty);
            return;
        }
        AddTerminalParams params = new AddTerminalParams(code);
        params.userkey = userkey;
        params.userid = userid;
        params.terminalname = name_et.getText().toString().trim();
        params.relation = relation_et.getText().toString().trim();
        request(BasicResult.class, params, result -> {
            startActivity(new Intent(this, HomeActivity_.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        });
    }
}
