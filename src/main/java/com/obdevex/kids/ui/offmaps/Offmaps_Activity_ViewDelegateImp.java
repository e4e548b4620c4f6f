package com.obdevex.kids.ui.offmaps;

import android.view.View;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.SimpleViewDelegate;
import com.obdevex.kids.view.Title;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;

@EBean
public class Offmaps_Activity_ViewDelegateImp extends SimpleViewDelegate implements Offmaps_Activity_ViewDelegate {

    @RootContext
    BaseActivity context;

    @ViewById(R.id.title)
    Title title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_title_page;
    }

    @AfterViews
    void afterViews() {
        title.setTitle(R.string.offline_map);
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });
    }
}
