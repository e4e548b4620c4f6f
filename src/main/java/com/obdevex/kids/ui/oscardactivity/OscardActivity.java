package com.obdevex.kids.ui.oscardactivity;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.network.request.GetProductUrlParams;
import com.obdevex.kids.network.request.OscardPictureDownParams;
import com.obdevex.kids.network.request.OscardPicturesParams;
import com.obdevex.kids.network.request.OscardProductsParams;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.OscardPicturesResult;
import com.obdevex.kids.network.response.OscardProductsResult;
import com.obdevex.kids.network.response.ProductUrlResult;
import com.obdevex.kids.ui.browser.BrowserActivity_;
import com.obdevex.kids.ui.tool.WatchSettingActivity;
import com.obdevex.kids.utils.PromptUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

/**
 * OS卡（宝贝卡片的 OS 卡栏和手表设置进入）：手表的卡，点一张看里面的图片，下载到手表，或打开购买页
 */
@EActivity(R.layout.activity_oscard)
public class OscardActivity extends WatchSettingActivity {

    @ViewById
    ListView list;
    @ViewById
    TextView product_tv;
    @ViewById
    ListView picture_list;

    private List<OscardProductsResult.Data> products = new ArrayList<>();
    private OscardProductsResult.Data selected;

    @AfterViews
    void afterViews() {
        initTitle(R.string.os_card);
        request(OscardProductsResult.class, new OscardProductsParams(userkey, userid, terminal.terminalid), result -> {
            List<String> names = new ArrayList<>();
            if (result.result != null) {
                products = result.result;
                for (OscardProductsResult.Data product : products) {
                    names.add(product.productname);
                }
            }
            list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
            if (!products.isEmpty()) {
                select(0);
            }
        });
    }

    @ItemClick(R.id.list)
    void select(int position) {
        selected = products.get(position);
        product_tv.setText(selected.productname);
        request(OscardPicturesResult.class, new OscardPicturesParams(userkey, userid, terminal.terminalid, selected.productpayid), result -> {
            List<String> names = new ArrayList<>();
            if (result.result != null) {
                for (OscardPicturesResult.Data picture : result.result) {
                    names.add(picture.picname);
                }
            }
            picture_list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        });
    }

    @Click(R.id.down_btn)
    void down() {
        if (selected != null) {
            request(BasicResult.class, new OscardPictureDownParams(userkey, userid, terminal.terminalid, selected.productpayid, selected.orderid),
                    result -> PromptUtil.toast(this, R.string.send_success));
        }
    }

    @Click(R.id.buy_btn)
    void buy() {
        if (selected != null) {
            request(ProductUrlResult.class, new GetProductUrlParams(selected.producttype), result -> {
                if (result.result != null) {
                    startActivity(new Intent(this, BrowserActivity_.class).putExtra("url", result.result.url).putExtra("title", selected.productname));
                }
            });
        }
    }
}
