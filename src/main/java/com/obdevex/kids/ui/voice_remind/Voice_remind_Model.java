package com.obdevex.kids.ui.voice_remind;

import com.obdevex.kids.base.Model;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.VoiceScheduleListResult;

import java.util.List;

import io.reactivex.Observable;

/**
 * 语音提醒数据接口
 */
public interface Voice_remind_Model extends Model {

    Observable<List<VoiceScheduleListResult.Data>> getData(Terminal terminal);

    Observable<BasicResult> delete(VoiceScheduleListResult.Data data, Terminal terminal);

    /** 逐条删除，全部成功时 code 0 */
    Observable<BasicResult> clean(List<VoiceScheduleListResult.Data> datas, Terminal terminal);
}
