package com.obdevex.kids.ui.vip.myvip;

import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.network.response.VipBuyInfoResult;

import java.util.List;

/**
 * 我的会员视图接口
 */
public interface MyVipViewDelegate extends ViewDelegate {

    /**
     * 会员的种类：0 口袋故事会员（同“我的”页的会员栏）
     */
    void setType(int type);

    void setData(List<VipBuyInfoResult.Result> list);
}
