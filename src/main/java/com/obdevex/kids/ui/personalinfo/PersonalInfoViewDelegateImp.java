package com.obdevex.kids.ui.personalinfo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.aigestudio.wheelpicker.widgets.IWheeAgePicker;
import com.aigestudio.wheelpicker.widgets.WheelAgePicker;
import com.aigestudio.wheelpicker.widgets.WheelGradePicker;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.SimpleViewDelegate;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.view.Title;

import java.util.Calendar;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;

/**
 * 宝贝资料：头像、名字、关系、性别、年龄（改生日的年份）、年级、身高体重、手表号码。
 * 选过年级时按宝贝信息保存（带年级），否则只改终端资料。
 */
@EBean
public class PersonalInfoViewDelegateImp extends SimpleViewDelegate implements PersonalInfoViewDelegate {

    private static final int PICK_ICON = 1;

    @RootContext
    BaseActivity context;
    @ViewById(R.id.title)
    Title title;
    @ViewById
    SimpleDraweeView icon_sdv;
    @ViewById
    EditText name_et;
    @ViewById
    EditText relation_et;
    @ViewById
    RadioGroup gender_rg;
    @ViewById
    WheelAgePicker age_picker;
    @ViewById
    WheelGradePicker grade_picker;
    @ViewById
    EditText height_et;
    @ViewById
    EditText weight_et;
    @ViewById
    EditText mobile_et;

    private final PublishSubject<String> iconSubject = PublishSubject.create();
    private final PublishSubject<Terminal> terminalInfoSubject = PublishSubject.create();
    private final PublishSubject<Terminal> babyInfoSubject = PublishSubject.create();

    private Terminal terminal;
    private String age;
    private String grade;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @AfterViews
    void afterViews() {
        title.setTitle(R.string.baby_info);
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        age_picker.setOnAgeSelectedListener(new WheelAgePicker.OnAgeSelectedListener() {
            @Override
            public void onAgeSelected(WheelAgePicker picker, String age) {
                PersonalInfoViewDelegateImp.this.age = age;
            }
        });
        grade_picker.setOnGradeSelectedListener(new WheelGradePicker.OnGradeSelectedListener() {
            @Override
            public void onGradeSelected(WheelGradePicker picker, String grade) {
                PersonalInfoViewDelegateImp.this.grade = grade;
            }
        });
    }

    @Override
    public void setTerminal(Terminal terminal) {
        this.terminal = terminal;
        icon_sdv.setImageURI(terminal.icon);
        name_et.setText(terminal.name);
        relation_et.setText(terminal.relation);
        gender_rg.check(terminal.gender == 2 ? R.id.girl_rb : R.id.boy_rb);
        if (!TextUtils.isEmpty(terminal.birthday) && terminal.birthday.length() >= 4) {
            int years = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(terminal.birthday.substring(0, 4));
            if (years >= IWheeAgePicker.MIN_VALUE && years <= IWheeAgePicker.MAX_VALUE) {
                age_picker.setSelectedAge(String.valueOf(years));
            }
        }
        height_et.setText(String.valueOf(terminal.height));
        weight_et.setText(String.valueOf(terminal.weight));
        mobile_et.setText(terminal.mobile);
    }

    @Click(R.id.icon_sdv)
    void pickIcon() {
        context.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_ICON);
    }

    @Click(R.id.save_btn)
    void save() {
        String name = name_et.getText().toString().trim();
        terminal.name = name;
        terminal.relation = relation_et.getText().toString().trim();
        terminal.gender = gender_rg.getCheckedRadioButtonId() == R.id.girl_rb ? 2 : 1;
        terminal.height = toInt(height_et.getText().toString());
        terminal.weight = toInt(weight_et.getText().toString());
        terminal.mobile = mobile_et.getText().toString().trim();
        if (age != null) {
            // 年龄只改生日的年份，月日不变
            String monthDay = terminal.birthday != null && terminal.birthday.length() == 10 ? terminal.birthday.substring(4) : "-01-01";
            terminal.birthday = (Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(age)) + monthDay;
        }
        if (grade != null) {
            terminal.grade = grade;
            babyInfoSubject.onNext(terminal);
        } else {
            terminalInfoSubject.onNext(terminal);
        }
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public Observable<String> onUploadTerminalIcon() {
        return iconSubject;
    }

    @Override
    public void uploadSuccess(Uri uri) {
        icon_sdv.setImageURI(uri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_ICON || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Cursor cursor = context.getContentResolver().query(data.getData(), new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                iconSubject.onNext(cursor.getString(0));
            }
            cursor.close();
        }
    }

    @Override
    public void onBackPressed() {
        context.finish();
    }

    @Override
    public Observable<Terminal> updateTerminalInfo() {
        return terminalInfoSubject;
    }

    @Override
    public Observable<Terminal> updateBabyInfo() {
        return babyInfoSubject;
    }
}
