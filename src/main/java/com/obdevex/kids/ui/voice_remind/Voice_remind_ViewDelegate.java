package com.obdevex.kids.ui.voice_remind;

import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.response.VoiceScheduleListResult;

import java.util.List;

import io.reactivex.Observable;

/**
 * 语音提醒视图接口
 */
public interface Voice_remind_ViewDelegate extends ViewDelegate {

    void setTerminal(Terminal terminal);

    /** null 表示清空 */
    void setData(List<VoiceScheduleListResult.Data> datas);

    void deleteSuccess(VoiceScheduleListResult.Data data);

    void onNetworkError(int operation);

    void onServerError(int operation, int code);

    /** 进入页面和每次下拉 */
    Observable<Object> onRefresh();

    Observable<VoiceScheduleListResult.Data> onDelete();

    Observable<List<VoiceScheduleListResult.Data>> onClean();
}
