package com.obdevex.kids.ui.vip.myvip;

import com.obdevex.kids.ui.BuyCourse.BuyCourseModel;

/**
 * 我的会员数据：某类会员（商品类型）的购买信息，同购买课程
 */
public interface MyVipModel extends BuyCourseModel {
}
