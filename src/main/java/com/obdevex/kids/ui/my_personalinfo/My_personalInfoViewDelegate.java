package com.obdevex.kids.ui.my_personalinfo;

import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.network.response.GetUserInfoResult;

import io.reactivex.Observable;

/**
 * 个人信息视图接口
 */
public interface My_personalInfoViewDelegate extends ViewDelegate {

    void setUserInfo(GetUserInfoResult userInfo);

    /**
     * 提交修改后的个人信息
     */
    Observable<GetUserInfoResult> updateUserInfo();

    /**
     * 提交关联手机：{区号, 号码}
     */
    Observable<String[]> updatePhoneNumber();
}
