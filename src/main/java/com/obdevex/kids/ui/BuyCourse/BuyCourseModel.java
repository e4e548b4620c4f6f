package com.obdevex.kids.ui.BuyCourse;

import com.obdevex.kids.base.Model;
import com.obdevex.kids.network.response.VipBuyInfoResult;

import io.reactivex.Observable;

import java.util.List;

/**
 * 购买课程数据接口
 */
public interface BuyCourseModel extends Model {

    /**
     * 某类课程的购买信息
     */
    Observable<List<VipBuyInfoResult.Result>> getBuyInfoData(String category);
}
