package com.obdevex.kids.ui.my_personalinfo;

import com.obdevex.kids.base.SimpleModel;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.network.request.UpdateUserInfoOtherParams;
import com.obdevex.kids.network.request.UpdateUserParams;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.GetUserInfoResult;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.ThreadTransformer;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.androidannotations.annotations.EBean;

@EBean
public class My_personalInfoModelImp extends SimpleModel implements My_personalInfoModel {

    @Override
    public Observable<Boolean> updateUserinfo(GetUserInfoResult userInfo) {
        // 只改昵称，密码留空不改
        AppDefault appDefault = new AppDefault();
        return send(new UpdateUserParams(appDefault.getUserkey(), appDefault.getUserid(), userInfo.name, "", ""));
    }

    @Override
    public Observable<Boolean> updatePhoneNumber(String areacode, String phone) {
        AppDefault appDefault = new AppDefault();
        return send(new UpdateUserInfoOtherParams(appDefault.getUserid(), appDefault.getUserkey(), areacode, phone));
    }

    private Observable<Boolean> send(Object params) {
        return MyApplication.getInstance().getNetworkClient().socketRequest(BasicResult.class, params)
                .map(new Function<BasicResult, Boolean>() {
                    @Override
                    public Boolean apply(BasicResult result) throws Exception {
                        return result.code == 0;
                    }
                })
                .compose(new ThreadTransformer<Boolean>());
    }
}
