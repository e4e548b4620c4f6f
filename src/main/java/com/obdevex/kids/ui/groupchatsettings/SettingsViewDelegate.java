package com.obdevex.kids.ui.groupchatsettings;

import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.response.QuerySilenceResult;

import io.reactivex.Observable;

import java.util.List;

public interface SettingsViewDelegate extends ViewDelegate {

    void setTerminal(Terminal terminal);

    void setIsDistrub(boolean isDistrub);

    void setSilentList(List<QuerySilenceResult.Data> list);

    /**
     * 点了清空聊天记录
     */
    Observable<Object> onClear();

    /**
     * 免打扰开关变了
     */
    Observable<Boolean> onUpdateDistrub();
}
