// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by any registry): the mark under the
// selected tab title; it follows the pager while it scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {

    /** 各标题的 View，用来确定指示器的位置 */
    void onPositionDataProvide(List<View> titleViews);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
