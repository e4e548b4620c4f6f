package com.obdevex.kids.ui.welfare;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.base.ThemedActivity;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.network.request.WelfareHandlerParams;
import com.obdevex.kids.network.response.WelfareResult;
import com.obdevex.kids.ui.browser.WelfareDetailActivity_;
import com.obdevex.kids.utils.ThreadTransformer;
import com.obdevex.kids.view.Title;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 福利活动（首页的福利入口、“我的”页的福利进入）：服务器的福利（querywelfaretchandler），点一项打开它的网页
 */
@EActivity(R.layout.activity_welfare)
public class WelfareActivity extends ThemedActivity {

    @ViewById(R.id.title)
    Title title;

    @ViewById(R.id.welfare_ll)
    LinearLayout welfare_ll;

    Disposable disposable;

    @AfterViews
    void afterViews() {
        title.setTitle(R.string.welfare);
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        disposable = Observable.create(new ObservableOnSubscribe<WelfareResult>() {
            @Override
            public void subscribe(ObservableEmitter<WelfareResult> e) throws Exception {
                WelfareResult result = MyApplication.getInstance().getNetworkClient().socketBlockingRequestAD(WelfareResult.class, new WelfareHandlerParams());
                if (result != null && result.code == 0 && result.result != null) {
                    e.onNext(result);
                }
                e.onComplete();
            }
        }).compose(new ThreadTransformer<WelfareResult>()).subscribe(new Consumer<WelfareResult>() {
            @Override
            public void accept(WelfareResult result) throws Exception {
                for (final WelFareData data : result.result) {
                    View row = View.inflate(WelfareActivity.this, R.layout.item_welfare, null);
                    ((TextView) row.findViewById(R.id.title_tv)).setText(data.title);
                    ((TextView) row.findViewById(R.id.desc_tv)).setText(data.descinfo.replace("\\n", "\n"));
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(WelfareActivity.this, WelfareDetailActivity_.class).putExtra("url", data.htmlurl));
                        }
                    });
                    welfare_ll.addView(row);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposable.dispose();
    }
}
