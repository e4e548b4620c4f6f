package com.obdevex.kids.ui.volume;

import android.widget.SeekBar;

import com.obdevex.kids.R;
import com.obdevex.kids.network.request.SetWatchVolumeParams;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.ui.tool.WatchSettingActivity;
import com.obdevex.kids.utils.PromptUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 手表的铃声和通话音量（0-6）
 */
@EActivity(R.layout.activity_volume)
public class VolumeActivity extends WatchSettingActivity {

    @ViewById
    SeekBar ring_sb;
    @ViewById
    SeekBar call_sb;

    @AfterViews
    void afterViews() {
        initTitle(R.string.tool_volume);
        ring_sb.setProgress(terminal.ring_vol);
        call_sb.setProgress(terminal.call_vol);
    }

    @Click(R.id.save_btn)
    void save() {
        final int ring = ring_sb.getProgress();
        final int call = call_sb.getProgress();
        request(BasicResult.class, new SetWatchVolumeParams(userkey, userid, terminal.terminalid, ring, call), result -> {
            terminal.ring_vol = ring;
            terminal.call_vol = call;
            PromptUtil.toast(this, R.string.send_success);
        });
    }
}
