package com.obdevex.kids.logic;

/**
 * 首页宝贝卡片的地图管理。MyPagerAdapter 在构造时接收它，卡片上没有地图视图，
 * 位置以文字显示（address_tv），所以这里不持有地图对象。
 */
public class MapManager {
}
