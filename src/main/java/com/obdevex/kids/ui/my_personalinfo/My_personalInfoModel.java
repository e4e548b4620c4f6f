package com.obdevex.kids.ui.my_personalinfo;

import com.obdevex.kids.base.Model;
import com.obdevex.kids.network.response.GetUserInfoResult;

import io.reactivex.Observable;

/**
 * 个人信息数据接口
 */
public interface My_personalInfoModel extends Model {

    Observable<Boolean> updateUserinfo(GetUserInfoResult userInfo);

    Observable<Boolean> updatePhoneNumber(String areacode, String phone);
}
