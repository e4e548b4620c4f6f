/*
 * Lets the user pick one of four phone notification modes, shown as checked text views, each tied
 * to a code from 0 to 3. setNotification shows the stored code when the screen opens. A click
 * checks its own view, unchecks the other three and publishes the code through the subject that
 * onSettingsChange exposes, and a listener reacts to those codes. The title's back button closes
 * the screen, and a separate button opens another activity.
 */
package com.obdevex.kids.ui.my_notifyset;

import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.SimpleViewDelegate;
import com.obdevex.kids.ui.wechat_offical_account.Wechat_offical_account_Activity_;
import com.obdevex.kids.view.Title;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;

@EBean
public class My_notify_setViewDelegateImp extends SimpleViewDelegate implements My_notify_setViewDelegate {
    @RootContext
    BaseActivity context;

    @ViewById(R.id.notify_set_title)
    Title notify_set_title;
    @ViewById(R.id.mobile_notify_voice)
    CheckedTextView mobile_notify_voice;
    @ViewById(R.id.mobile_notify_shake)
    CheckedTextView mobile_notify_shake;
    @ViewById(R.id.mobile_notify_voice_shake)
    CheckedTextView mobile_notify_voice_shake;
    @ViewById(R.id.mobile_notify_silent)
    CheckedTextView mobile_notify_silent;

    /**
     * A PublishSubject does not replay, so a subscriber only sees clicks that happen after it
     * subscribes. The initial value set by setNotification is never emitted.
     */
    PublishSubject<Integer> subject = PublishSubject.create();//0声音，1震动，2声音和震动，3静音

    @Override
    public int getLayoutId() {
        return R.layout.notify_set;
    }

    @AfterViews
    void afterViews() {
        initTitle();
    }

    private void initTitle() {
        notify_set_title.setLeftButton(R.drawable.black_backarrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });
        notify_set_title.setTitle(R.string.notify_set_title);
    }

    @Override
    public void setNotification(int notification) {
        switch (notification) {
            case 0:
                mobile_notify_voice.setChecked(true);
                break;
            case 1:
                mobile_notify_shake.setChecked(true);
                break;
            case 2:
                mobile_notify_voice_shake.setChecked(true);
                break;
            case 3:
                mobile_notify_silent.setChecked(true);
                break;
        }
    }

    @Click(R.id.mobile_notify_voice)
    void pressVoice() {
        // Each click handler sets all four views so that exactly one is checked, and only then
        // emits, so the screen already matches the code when a listener receives it.
        mobile_notify_voice.setChecked(true);
        mobile_notify_shake.setChecked(false);
        mobile_notify_voice_shake.setChecked(false);
        mobile_notify_silent.setChecked(false);
        // Clicking the option that is already selected emits its code again, so listeners can get
        // the same value twice in a row.
        subject.onNext(0);
    }

    @Click(R.id.mobile_notify_shake)
    void pressShake() {
        mobile_notify_voice.setChecked(false);
        mobile_notify_shake.setChecked(true);
        mobile_notify_voice_shake.setChecked(false);
        mobile_notify_silent.setChecked(false);
        subject.onNext(1);
    }

    @Click(R.id.mobile_notify_voice_shake)
    void pressVoiceShake() {
        mobile_notify_voice.setChecked(false);
        mobile_notify_shake.setChecked(false);
        mobile_notify_voice_shake.setChecked(true);
        mobile_notify_silent.setChecked(false);
        subject.onNext(2);
    }

    @Click(R.id.mobile_notify_silent)
    void pressSilent() {
        mobile_notify_voice.setChecked(false);
        mobile_notify_shake.setChecked(false);
        mobile_notify_voice_shake.setChecked(false);
        mobile_notify_silent.setChecked(true);
        subject.onNext(3);
    }

    @Override
    public Observable<Integer> onSettingsChange() {
        return subject;
    }

    @Click(R.id.add_attention)
    void pressAddattention(){
        // Starts the subclass that AndroidAnnotations generates, with the trailing underscore,
        // because only that subclass runs the injection.
        context.startActivity(new Intent(context,Wechat_offical_account_Activity_.class));
    }
}
