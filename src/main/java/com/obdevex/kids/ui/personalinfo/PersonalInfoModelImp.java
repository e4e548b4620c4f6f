/*
 * Implements the profile model on top of the shared network client and the icon upload service.
 * Icon upload and step score run blocking work inside Observable.create and report through the
 * emitter, while terminal and baby info updates turn a socket response code into a Boolean. Baby
 * info first checks whether the child is linked to the terminal, then either creates that link or
 * updates the existing record. The step score request carries the count of filled profile fields
 * from getNowNum. Every result is composed with ThreadTransformer.
 */
package com.obdevex.kids.ui.personalinfo;

import android.net.Uri;
import android.text.TextUtils;

import com.obdevex.kids.base.SimpleModel;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.logic.TerminalIconService;
import com.obdevex.kids.network.NetworkClient;
import com.obdevex.kids.network.NetworkException;
import com.obdevex.kids.network.request.AddChildrenlRelationParams;
import com.obdevex.kids.network.request.CurrentStepScoreParams2;
import com.obdevex.kids.network.request.UpdateUserTerminalInfoParams;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.CurrentStepScoreResult;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.CommonUtil;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.utils.ThreadTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import org.androidannotations.annotations.EBean;

@EBean
public class PersonalInfoModelImp extends SimpleModel
    implements PersonalInfoModel {

  /**
   * Read once when the bean is created, so a user key or id changed later is not seen by this
   * instance, whereas getCurrentStepScore reads AppDefault afresh on each subscription.
   */
  private final String userkey = new AppDefault().getUserkey();
  private final String userid = new AppDefault().getUserid();

  @Override
  public ObservableSource<Uri> uploadIcon(final String path, final Terminal terminal) {
    return Observable.create(new ObservableOnSubscribe<Uri>() {
      @Override
      public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<Uri> e)
          throws Exception {
        // A blocking call that runs on subscription; a null url is treated as a failure and
        // becomes a NetworkException.
        String url = TerminalIconService.updateIconUrl(path, userkey, terminal.userterminalid);
        if (url == null) {
          // The isDisposed checks avoid signalling a subscriber that has already disposed.
          if (!e.isDisposed()) {
            e.onError(new NetworkException());
          }
        } else {
          if (!e.isDisposed()) {
            e.onNext(Uri.parse(url));
            e.onComplete();
          }
        }
      }
    }).compose(new ThreadTransformer<Uri>());
  }


  @Override
  public ObservableSource<Boolean> updateTerminalinfo(final Terminal terminal) {
    NetworkClient networkClient = MyApplication.getInstance().getNetworkClient();
    // Grade is sent as an empty string here, unlike the update path of updateBabyInfo, which sends
    // terminal.grade.
    UpdateUserTerminalInfoParams params2 = new UpdateUserTerminalInfoParams(userkey, terminal.userterminalid,
        terminal.birthday, "", terminal.mobile, terminal.name, terminal.relation,
        terminal.height, terminal.weight, terminal.gender, terminal.mobile2,
        terminal.mobiletype, terminal.areacode, terminal.areacode2);

    return networkClient.socketRequest(BasicResult.class, params2)
        .map(new Function<BasicResult, Boolean>() {
          @Override
          public Boolean apply(@io.reactivex.annotations.NonNull BasicResult result)
              throws Exception {
            if (result.code == 0) {
              return true;
            } else {
              return false;
            }
          }
        })
        .compose(new ThreadTransformer<Boolean>());
  }


  @Override
  public Observable<CurrentStepScoreResult> getCurrentStepScore(final Terminal terminal, final String taskid) {
    return Observable.create(new ObservableOnSubscribe<CurrentStepScoreResult>() {
      @Override
      public void subscribe(ObservableEmitter<CurrentStepScoreResult> e) throws Exception {
        NetworkClient networkClient = MyApplication.getInstance().getNetworkClient();
        AppDefault appDefault = new AppDefault();
        // Sends getNowNum's count of filled profile fields along with the task id.
        CurrentStepScoreResult result = networkClient.socketBlockingRequestAD(CurrentStepScoreResult.class,
                new CurrentStepScoreParams2(appDefault.getUserid(), appDefault.getUserkey(), taskid, getNowNum(terminal)));

        // A null result or a non-zero code emits nothing, but the stream still completes, so
        // subscribers see an empty stream rather than an error.
        if (result != null && result.code == 0) {
          if (!e.isDisposed()) {
            e.onNext(result);
          }
        }
        if (!e.isDisposed()) {
          e.onComplete();
        }
      }
    }).compose(new ThreadTransformer<CurrentStepScoreResult>());
  }

  @Override
  public ObservableSource<Boolean> updateBabyInfo(final Terminal terminal) {
    NetworkClient networkClient = MyApplication.getInstance().getNetworkClient();
    //检查当前孩子跟终端是否已经建立关系
    int relationship = CommonUtil.checkWatchTerminal(terminal.terminalid, terminal.childrenid);
    // Only NO_WATCH takes the add-relation path; any other value from checkWatchTerminal goes to
    // the plain update.
    if (relationship == CommonUtil.NO_WATCH) {
      //如果当前终端跟这个孩子没建立关系，则需建立相应的关系
      AddChildrenlRelationParams params = new AddChildrenlRelationParams(userkey, userid
          , terminal.birthday, terminal.grade, terminal.relation, terminal.name,
          terminal.height, terminal.weight, terminal.gender);
      // The add-relation request carries the user key and id plus profile fields, but no terminal
      // id, mobile numbers or area codes.
      return networkClient.socketRequest(BasicResult.class, params)
          .map(new Function<BasicResult, Boolean>() {
            @Override
            public Boolean apply(@io.reactivex.annotations.NonNull BasicResult result)
                throws Exception {
              if (result.code == 0) {
                return true;
              } else {
                return false;
              }
            }
          })
          .compose(new ThreadTransformer<Boolean>());
    } else {
      // The same request as updateTerminalinfo apart from the grade.
      UpdateUserTerminalInfoParams params2 = new UpdateUserTerminalInfoParams(userkey, terminal.userterminalid,
          terminal.birthday, terminal.grade, terminal.mobile, terminal.name, terminal.relation,
          terminal.height, terminal.weight, terminal.gender, terminal.mobile2,
          terminal.mobiletype, terminal.areacode, terminal.areacode2);

      return networkClient.socketRequest(BasicResult.class, params2)
          .map(new Function<BasicResult, Boolean>() {
            @Override
            public Boolean apply(@io.reactivex.annotations.NonNull BasicResult result)
                throws Exception {
              if (result.code == 0) {
                return true;
              } else {
                return false;
              }
            }
          })
          .compose(new ThreadTransformer<Boolean>());
    }
  }

  // counts how many profile fields of the terminal are filled in
  private int getNowNum(Terminal terminal) {
    // Each of eight checks adds one point, so the result ranges from 0 to 8; for example, a
    // terminal with a name, a mobile, gender 2 and height 120 but nothing else scores 4.
    int filledCount=0;
    // A null icon scores no icon point; filledCount is only assigned after every check.
    try {
      int iconPoint = 0;
      // The icon is tested by its string form, so a matching extension anywhere in it counts; for
      // example, a path ending .png scores 1, while .jpeg or .Png scores 0.
      String url = String.valueOf(terminal.icon);
      if(url.contains("jpg") || url.contains("png") || url.contains("JPG") || url.contains("PNG")){
        iconPoint=1;
      }
      Logger.i(url);
      int namePoint=0;
      if (!TextUtils.isEmpty(terminal.name)) {
        namePoint = 1;
      }
      int mobilePoint = 0;
      if (!TextUtils.isEmpty(terminal.mobile)) {
        mobilePoint = 1;
      }
      int genderPoint = 0;
      // Only gender values 1 and 2 score; 0 or any other value counts as unfilled.
      if (terminal.gender == 1 || terminal.gender == 2) {
        genderPoint = 1;
      }

      int birthdayPoint = 0;
      if (!TextUtils.isEmpty(terminal.birthday)) {
        birthdayPoint = 1;
      }

      int heightPoint=0;
      // Height and weight score whenever they are non-zero, so even a negative value counts as
      // filled.
      if (terminal.height != 0) {
        heightPoint = 1;
      }
      int weightPoint=0;
      if (terminal.weight != 0) {
        weightPoint = 1;
      }
      int relationPoint=0;
      if (!TextUtils.isEmpty(terminal.relation)) {
        relationPoint = 1;
      }
      filledCount = iconPoint + namePoint + mobilePoint + birthdayPoint + genderPoint + heightPoint + weightPoint + relationPoint ;
    } catch (Exception e) {
      e.printStackTrace();
    }
    Logger.i("nownum=" + filledCount);
    return filledCount;
  }

}
