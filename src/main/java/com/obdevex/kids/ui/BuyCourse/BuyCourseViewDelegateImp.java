/*
 * View side of the purchase screen. It loads a fixed shop page into an embedded browser and lets
 * the back button walk the browser history before closing the activity. An image button opens the
 * purchased-courses screen. setData receives two lists in turn from the activity, merges them, and
 * shows the button area only when at least one merged entry is marked bought.
 */
package com.obdevex.kids.ui.BuyCourse;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.SimpleViewDelegate;
import com.obdevex.kids.network.response.VipBuyInfoResult;
import com.obdevex.kids.ui.vip.mybrought.MyBroughtActivity_;
import com.obdevex.kids.view.Title;
import com.youzan.androidsdk.basic.YouzanBrowser;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;

@EBean
public class BuyCourseViewDelegateImp extends SimpleViewDelegate implements BuyCourseViewDelegate{
    @RootContext
    BaseActivity context;
    @ViewById(R.id.title)
    Title title;
    @ViewById(R.id.view_hybrid)
    YouzanBrowser view_hybrid;
    @ViewById(R.id.image_layout)
    RelativeLayout image_layout;
    @ViewById(R.id.image_btn)
    ImageView image_btn;

    /**
     * Call counter for setData: 1 means the first list has not arrived yet, and 2 means the next
     * call completes the pair.
     */
    int times=1;
    /**
     * results collects both lists; haveBuy keeps the entries whose ifbuy is "1".
     */
    List<VipBuyInfoResult.Result> results=new ArrayList<>();
    List<VipBuyInfoResult.Result> haveBuy=new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_course;
    }

    @AfterViews
    void afterViews(){
        title.setTitle("购买课程");
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        view_hybrid.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String titleString) {
                super.onReceivedTitle(view, titleString);
            }
        });
        view_hybrid.loadUrl("https://shop.example/wscvis/knowledge/index?p=mypay&kdt_id=KDT_ID_PLACEHOLDER&reft=1566613517244&spm=uc.KDT_ID_PLACEHOLDER#/mypay?p=mypay&kdt_id=KDT_ID_PLACEHOLDER&reft=1566613517244&spm=uc.KDT_ID_PLACEHOLDER");
        clickFun();
    }

    /**
     * Back navigation steps through pages inside the embedded browser first. It finishes the
     * activity only when the browser has no history left.
     */
    void goBack(){
        if(view_hybrid.canGoBack()){
            view_hybrid.goBack();
        }else{
            context.finish();
        }
    }

    private void clickFun(){
        image_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到 已购课程界面
                Intent intent=new Intent(context, MyBroughtActivity_.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void setData(List<VipBuyInfoResult.Result> list) {
        // The first call only stores its list and advances the counter; visibility is not decided
        // until both lists are in.
        if (times==1){
          results.addAll(list);
          times=2;
          return;
        }
        if (times==2){
            results.addAll(list);
            // Example: if the first list has entries with ifbuy "0" and "1" and the second has one
            // with "0", haveBuy ends with one entry and the layout becomes visible. If every entry
            // is "0", the layout is hidden.
            for (VipBuyInfoResult.Result result:results){
                if (result.ifbuy.equals("1")){
                    haveBuy.add(result);
                }
            }
            if (haveBuy.isEmpty()||haveBuy.size()==0){
                image_layout.setVisibility(View.GONE);
            }else {
                image_layout.setVisibility(View.VISIBLE);
            }
        }

    }

}
