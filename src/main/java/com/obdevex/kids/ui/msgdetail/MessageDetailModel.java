package com.obdevex.kids.ui.msgdetail;

import com.obdevex.kids.base.Model;
import com.obdevex.kids.network.response.FencingListResult;

import io.reactivex.Observable;

/**
 * 消息详情数据接口
 */
public interface MessageDetailModel extends Model {

    Observable<String> getAddress(double lat, double lng);

    Observable<FencingListResult.Data> getFencing(String terminalid, String fencingid);
}
