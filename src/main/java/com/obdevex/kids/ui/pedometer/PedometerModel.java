package com.obdevex.kids.ui.pedometer;

import com.obdevex.kids.base.Model;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.response.QueryStepDayListResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * 计步数据：计步服务推来的今天的步数
 */
public interface PedometerModel extends Model {

    Observable<QueryStepDayListResult.Data> onPedometerChange();

    ObservableSource<Boolean> updateTerminalInfo(Terminal terminal);
}
