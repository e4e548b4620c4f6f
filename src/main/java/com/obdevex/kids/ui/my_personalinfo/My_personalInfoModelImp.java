package com.obdevex.kids.ui.my_personalinfo;

import com.obdevex.kids.base.SimpleModel;
import com.obdevex.kids.network.response.GetUserInfoResult;

import io.reactivex.Observable;

import org.androidannotations.annotations.EBean;

@EBean
public class My_personalInfoModelImp extends SimpleModel implements My_personalInfoModel {

    @Override
    public Observable<Boolean> updateUserinfo(GetUserInfoResult userInfo) {
        return Observable.empty();
    }

    @Override
    public Observable<Boolean> updatePhoneNumber(String areacode, String phone) {
        return Observable.empty();
    }
}
