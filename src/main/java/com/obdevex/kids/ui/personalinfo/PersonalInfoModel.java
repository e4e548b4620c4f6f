/*
 * Contract for the profile screen's model: upload an icon from a path, push terminal or baby info
 * updates that report a success flag, and fetch the current step score for a task.
 */
package com.obdevex.kids.ui.personalinfo;

import android.net.Uri;

import com.obdevex.kids.base.Model;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.response.CurrentStepScoreResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public interface PersonalInfoModel extends Model {

  ObservableSource<Uri> uploadIcon(String path,Terminal terminal);

  ObservableSource<Boolean> updateTerminalinfo(Terminal terminal);

  ObservableSource<Boolean> updateBabyInfo(Terminal terminal);

  Observable<CurrentStepScoreResult> getCurrentStepScore(Terminal terminal, String taskid);
}
