/*
 * Shows a subscription screen with a back-arrow title and eight toggle switches that mirror an int
 * array of on/off flags. A caller first passes the flags to setSubscribeInfo. After that, each
 * toggle writes 1 or 0 into the same array and pushes the whole array through the subject returned
 * by onChange. Toggles made before that first call emit nothing.
 */
package com.obdevex.kids.ui.subscribe;

import android.view.View;
import android.widget.CompoundButton;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.SimpleViewDelegate;
import com.obdevex.kids.view.Title;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;

/**
 * 皮皮通知栏
 */

@EBean
public class PipiNoticeSubscribeViewDelegateImp extends SimpleViewDelegate
        implements PipiNoticeSubscribeViewDelegate{

    @ViewById(R.id.title)
    Title title;
    @ViewById(R.id.pipi_notice_switch_1)
    CompoundButton pipi_notice_switch_1;
    @ViewById(R.id.pipi_notice_switch_2)
    CompoundButton pipi_notice_switch_2;
    @ViewById(R.id.pipi_notice_switch_3)
    CompoundButton pipi_notice_switch_3;
    @ViewById(R.id.pipi_notice_switch_4)
    CompoundButton pipi_notice_switch_4;
    @ViewById(R.id.pipi_notice_switch_5)
    CompoundButton pipi_notice_switch_5;
    @ViewById(R.id.pipi_notice_switch_6)
    CompoundButton pipi_notice_switch_6;
    @ViewById(R.id.pipi_notice_switch_7)
    CompoundButton pipi_notice_switch_7;
    @ViewById(R.id.pipi_notice_switch_8)
    CompoundButton pipi_notice_switch_8;
    @RootContext
    BaseActivity context;

    /**
     * A hot subject with no replay, so a subscriber only sees toggles made after it subscribes.
     */
    PublishSubject<int[]> subject = PublishSubject.create();
    /**
     * Holds the caller's own array by reference and edits it in place; it stays null until
     * setSubscribeInfo runs.
     */
    int[] subscribeInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pipi_notice_subscribe;
    }

    @AfterViews
    void afterViews(){
        title.setTitle("订阅");
        title.setLeftButton(R.drawable.black_backarrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });
    }

    @Override
    public void setSubscribeInfo(int[] info) {
        // Index i drives switch i+1, so info needs at least eight entries; only the value 1 turns
        // a switch on, so 2 or -1 both show it off.
        pipi_notice_switch_1.setChecked(info[0]==1);
        pipi_notice_switch_2.setChecked(info[1]==1);
        pipi_notice_switch_3.setChecked(info[2]==1);
        pipi_notice_switch_4.setChecked(info[3]==1);
        pipi_notice_switch_5.setChecked(info[4]==1);
        pipi_notice_switch_6.setChecked(info[5]==1);
        pipi_notice_switch_7.setChecked(info[6]==1);
        pipi_notice_switch_8.setChecked(info[7]==1);
        // Assigned only after the switches are set, so on the first fill the checked-change
        // callbacks fired by setChecked still see null and return instead of emitting.
        subscribeInfo = info;
    }


    @CheckedChange({R.id.pipi_notice_switch_1, R.id.pipi_notice_switch_2, R.id.pipi_notice_switch_3, R.id.pipi_notice_switch_4,
                    R.id.pipi_notice_switch_5, R.id.pipi_notice_switch_6, R.id.pipi_notice_switch_7, R.id.pipi_notice_switch_8})
    void  clickButtons(CompoundButton button,boolean isChecked){
        // Ignores toggles until flags have been supplied, which also keeps the first fill of the
        // switches silent.
        if (subscribeInfo == null)
            return;
        switch (button.getId()){
            case R.id.pipi_notice_switch_1: subscribeInfo[0] = isChecked?1:0; break;
            case R.id.pipi_notice_switch_2: subscribeInfo[1] = isChecked?1:0; break;
            case R.id.pipi_notice_switch_3: subscribeInfo[2] = isChecked?1:0; break;
            case R.id.pipi_notice_switch_4: subscribeInfo[3] = isChecked?1:0; break;
            case R.id.pipi_notice_switch_5: subscribeInfo[4] = isChecked?1:0; break;
            case R.id.pipi_notice_switch_6: subscribeInfo[5] = isChecked?1:0; break;
            case R.id.pipi_notice_switch_7: subscribeInfo[6] = isChecked?1:0; break;
            case R.id.pipi_notice_switch_8: subscribeInfo[7] = isChecked?1:0; break;
        }
        // The same array instance is emitted every time, so a subscriber holding it sees later
        // edits too; for example, turning switch 3 off writes 0 at index 2 and emits all eight
        // flags.
        subject.onNext(subscribeInfo);
    }

    @Override
    public Observable<int[]> onChange() {
        return subject;
    }
}
