/*
 * Screen for editing a terminal's profile. It hands the terminal passed in as an extra to the view
 * delegate, then subscribes to three delegate streams: icon uploads, terminal info updates and
 * baby info updates. Each stream is forwarded to the model with a progress indicator around the
 * call. On success the terminal is broadcast on RxBus, EventBus or both, depending on whether the
 * screen was opened from home, and the two info updates close the screen. All subscriptions share
 * one CompositeDisposable, which is disposed in onDestroy.
 */
package com.obdevex.kids.ui.personalinfo;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.Model;
import com.obdevex.kids.base.RxBus;
import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.entities.Terminal;

import de.greenrobot.event.EventBus;

import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity
public class PersonalInfoActivity extends BaseActivity {

  @Bean(value = PersonalInfoViewDelegateImp.class)
  PersonalInfoViewDelegate personalInfoViewDelegate;
  @Bean(value = PersonalInfoModelImp.class)
  PersonalInfoModel personalInfoModel;

  @Extra(value = "terminal")
  Terminal terminal;

  @Extra(value = "home")
  boolean fromHomeActivity;

  private CompositeDisposable compositeDisposable;

  @Override
  public ViewDelegate getViewDelegate() {
    return personalInfoViewDelegate;
  }

  @Override
  public Model getModel() {
    return personalInfoModel;
  }


  @AfterViews
  void afterViews() {
    personalInfoViewDelegate.setTerminal(terminal);
    compositeDisposable = new CompositeDisposable();
    // Each chain shows progress inside flatMap, hides it in doOnError, and then retry resubscribes
    // to the delegate stream, so a failed call does not end the stream and the user can try again;
    // the two info streams below follow the same pattern.
    Disposable disposable = personalInfoViewDelegate.onUploadTerminalIcon()
        .flatMap(new Function<String, ObservableSource<Uri>>() {
          @Override
          public ObservableSource<Uri> apply(@NonNull String s) throws Exception {
            showProgress();
            return personalInfoModel.uploadIcon(s, terminal);
          }
        })
        .doOnError(new Consumer<Throwable>() {
          @Override
          public void accept(@io.reactivex.annotations.NonNull Throwable throwable)
              throws Exception {
            hideProgress();
          }
        })
        .retry()
        .subscribe(new Consumer<Uri>() {
          @Override
          public void accept(@io.reactivex.annotations.NonNull Uri uri) throws Exception {
            hideProgress();
            personalInfoViewDelegate.uploadSuccess(uri);
            // The uploaded icon is stored on the activity's terminal before broadcasting, so
            // listeners receive the new Uri.
            terminal.icon = uri;
            // An icon change goes only to RxBus when the screen was opened from home, and
            // otherwise only to EventBus.
            if (fromHomeActivity)
              RxBus.getInstance().post(terminal);
            else
              EventBus.getDefault().post(terminal);
          }
        });
    compositeDisposable.add(disposable);
    disposable = personalInfoViewDelegate.updateTerminalInfo()
        .flatMap(new Function<Terminal, ObservableSource<Boolean>>() {
          @Override
          public ObservableSource<Boolean> apply(@NonNull Terminal terminal) throws Exception {
            showProgress();
            return personalInfoModel.updateTerminalinfo(terminal);
          }
        })
        .doOnError(new Consumer<Throwable>() {
          @Override
          public void accept(@io.reactivex.annotations.NonNull Throwable throwable)
              throws Exception {
            hideProgress();
          }
        })
        .retry()
        .subscribe(new Consumer<Boolean>() {
          @Override
          public void accept(@io.reactivex.annotations.NonNull Boolean aBoolean) throws Exception {
            hideProgress();
            // A false result skips the broadcasts, but finish still runs, so the screen closes
            // either way; when opened from home the terminal goes to both buses.
            if (aBoolean)
              if (fromHomeActivity) {
                RxBus.getInstance().post(terminal);
                EventBus.getDefault().post(terminal);
              } else
                EventBus.getDefault().post(terminal);
            finish();
          }
        });
    compositeDisposable.add(disposable);

    disposable = personalInfoViewDelegate.updateBabyInfo()
        .flatMap(new Function<Terminal, ObservableSource<Boolean>>() {
          @Override
          public ObservableSource<Boolean> apply(@NonNull Terminal terminal) throws Exception {
            showProgress();
            return personalInfoModel.updateBabyInfo(terminal);
          }
        })
        .doOnError(new Consumer<Throwable>() {
          @Override
          public void accept(@io.reactivex.annotations.NonNull Throwable throwable)
              throws Exception {
            hideProgress();
          }
        })
        .retry()
        .subscribe(new Consumer<Boolean>() {
          @Override
          public void accept(@io.reactivex.annotations.NonNull Boolean aBoolean) throws Exception {
            hideProgress();
            // Same outcome handling as the terminal info stream: broadcast only on true, and close
            // the screen regardless.
            if (aBoolean)
              if (fromHomeActivity) {
                RxBus.getInstance().post(terminal);
                EventBus.getDefault().post(terminal);
              } else
                EventBus.getDefault().post(terminal);
            finish();
          }
        });
    compositeDisposable.add(disposable);

  }

  @Override
  protected void onDestroy() {
    // Null if afterViews never ran; disposing stops all three streams, including their retries.
    if (compositeDisposable != null)
      compositeDisposable.dispose();
    super.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwarded after the base class handles it, so the delegate sees every activity result.
    personalInfoViewDelegate.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key is handed to the delegate and consumed, so the activity does not close by
    // itself; other keys keep their default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      personalInfoViewDelegate.onBackPressed();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
