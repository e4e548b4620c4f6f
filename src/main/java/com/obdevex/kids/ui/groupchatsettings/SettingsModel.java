package com.obdevex.kids.ui.groupchatsettings;

import com.obdevex.kids.base.Model;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.QuerySilenceResult;

import io.reactivex.Observable;

import java.util.List;

public interface SettingsModel extends Model {

    Observable<Boolean> isDistrub(Terminal terminal);

    Observable<BasicResult> updateDistrub(boolean isDistrub, Terminal terminal);

    Observable<List<QuerySilenceResult.Data>> getSilentTime(Terminal terminal);
}
