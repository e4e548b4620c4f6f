package com.obdevex.kids.ui.BuyCourse;

import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.network.response.VipBuyInfoResult;

import java.util.List;

/**
 * 购买课程视图接口
 */
public interface BuyCourseViewDelegate extends ViewDelegate {

    /**
     * 依次交给它两类课程的购买信息（"1004"、"1006"）
     */
    void setData(List<VipBuyInfoResult.Result> list);
}
