package com.obdevex.kids.ui.msgdetail;

import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.response.FencingListResult;

/**
 * 消息详情视图接口：地图上的消息位置、地址和围栏
 */
public interface MessageDetailViewDelegate extends ViewDelegate {

    void setData(Terminal terminal, String time, double lat, double lng, int notice_id, int error, String notice);

    void setAddress(String address);

    void setFencing(FencingListResult.Data data);
}
