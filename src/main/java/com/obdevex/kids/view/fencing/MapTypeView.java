package com.obdevex.kids.view.fencing;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * 地图类型切换：点一下在标准地图（0）和卫星地图（1）之间切换，新的类型从 getType 发出
 */
public class MapTypeView extends TextView implements View.OnClickListener {

    private int type;
    private BaseActivity context;
    private PublishSubject<Integer> subject = PublishSubject.create();

    public MapTypeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setContext(BaseActivity context) {
        this.context = context;
    }

    public void setType(int type) {
        this.type = type;
        setText(type == 1 ? R.string.map_type_satellite : R.string.map_type_normal);
    }

    public Observable<Integer> getType() {
        return subject;
    }

    @Override
    public void onClick(View v) {
        setType(type == 1 ? 0 : 1);
        subject.onNext(type);
    }
}
