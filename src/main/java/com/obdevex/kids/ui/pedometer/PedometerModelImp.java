/*
 * Binds the hosting activity to CoreService, relays the step data the service sends back, and
 * sends terminal profile updates over the network client. afterInject starts the binding; once it
 * connects, the binder is wrapped in a Messenger and onStart sends a message whose replyTo is this
 * model's own Messenger. Messages passed to handleMessage feed a BehaviorSubject, which
 * onPedometerChange exposes with repeats removed. onStart and onStop send nothing while
 * disconnected.
 */
package com.obdevex.kids.ui.pedometer;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.IHandler;
import com.obdevex.kids.base.SimpleModel;
import com.obdevex.kids.base.StaticHandler;
import com.obdevex.kids.components.CoreService;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.request.UpdateUserTerminalInfoParams;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.QueryStepDayListResult;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.utils.ThreadTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiPredicate;
import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class PedometerModelImp extends SimpleModel
    implements PedometerModel, IHandler, ServiceConnection {

  @RootContext
  BaseActivity context;
  /**
   * Handed to the service as replyTo on every outgoing message, so the service has an address to
   * answer; StaticHandler gets this model as its IHandler.
   */
  private Messenger replyTo = new Messenger(new StaticHandler(this));
  Messenger coreService;

  /**
   * A BehaviorSubject replays the latest step data to each new subscriber, so a screen that
   * subscribes after the first push still gets a value.
   */
  BehaviorSubject<QueryStepDayListResult.Data> subject = BehaviorSubject.create();

  @Override
  public Observable<QueryStepDayListResult.Data> onPedometerChange() {
    // A value is dropped only when both today's step count and endtime equal the previous one; for
    // example, 500 steps twice at the same endtime emits once, while 500 then 520 emits both.
    return subject.distinctUntilChanged(new BiPredicate<QueryStepDayListResult.Data, QueryStepDayListResult.Data>() {
      @Override
      public boolean test(@NonNull QueryStepDayListResult.Data data, @NonNull QueryStepDayListResult.Data data2) throws Exception {
        return data.todayStep == data2.todayStep && data.endtime.equals(data2.endtime);
      }
    });
  }

  @AfterInject
  void afterInject() {
    Intent intent = new Intent(context, CoreService.class);
    context.bindService(intent, this, BaseActivity.BIND_AUTO_CREATE);
    Logger.i("context.bindService CoreService.class");
  }

  @Override
  public void onDestroy() {
    // Unbinds whether or not the connection is currently up, since afterInject always binds.
    if (context != null)
      context.unbindService(this);

    context = null;
  }

  @Override
  public void onStart() {
    if (coreService != null) {
      // Sends code 1003 with replyTo set; because onServiceConnected also calls onStart, a start
      // requested before the connection exists is still sent once it connects.
      Message msg = Message.obtain(null, 1003);
      try {
        msg.replyTo = replyTo;
        coreService.send(msg);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onStop() {
    if (coreService != null) {
      // Mirror of onStart with code 1004; a send failure is only printed and the model stays as it
      // was.
      Message msg = Message.obtain(null, 1004);
      try {
        msg.replyTo = replyTo;
        coreService.send(msg);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      // today's step data pushed by the service
      case 1007:
        // The step data arrives as a Parcelable under the key param_1 in the message's bundle.
        QueryStepDayListResult.Data data = msg.getData().getParcelable("param_1");
        subject.onNext(data);
        break;
      default:
        break;
    }
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    coreService = new Messenger(service);
    onStart();
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    // Clearing the reference turns onStart and onStop into no-ops until the service reconnects.
    coreService = null;
  }

  @Override
  public ObservableSource<Boolean> updateTerminalInfo(final Terminal terminal) {
    return MyApplication.getInstance().getNetworkClient().socketRequest(BasicResult.class,
        new UpdateUserTerminalInfoParams(new AppDefault().getUserkey(), terminal.userterminalid,
            terminal.birthday, "", terminal.mobile, terminal.name, terminal.relation,
            terminal.height, terminal.weight, terminal.gender, terminal.mobile2,
            terminal.mobiletype, terminal.areacode, terminal.areacode2))
        .map(new Function<BasicResult, Boolean>() {
          @Override
          public Boolean apply(@NonNull BasicResult result)
              throws Exception {
            // Only a response code of 0 counts as success.
            return result.code == 0;
          }
        })
        .compose(new ThreadTransformer<Boolean>());
  }




}
