/*
 * Supplies a MagicIndicator CommonNavigator with one title view per TerminalTitleInfo and a single
 * line indicator, tied to a ViewPager. Each title is a ScaleTransitionPagerTitleView wrapped in a
 * BadgePagerTitleView. Tapping a title first notifies the optional BadgePagerTitleClickListener,
 * then switches the pager to that index. update swaps in a new list and asks the navigator to
 * rebuild its views.
 */
package com.obdevex.kids.ui.home.fragment;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.entities.TerminalTitleInfo;
import com.obdevex.kids.view.my_indicator.ScaleTransitionPagerTitleView;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

/**
 * Description:适配器
 */
public class MyIndicatorAdapter extends CommonNavigatorAdapter {


    /**
     * May be null; getCount then reports zero, while getTitleView indexes it directly.
     */
    List<TerminalTitleInfo> mTitleDataList;
    ViewPager mView_pager;
    private boolean hasRedPointText;
    /**
     * -1 means use the default color_444444; any other value is treated as a color resource id,
     * not an ARGB value.
     */
    private int indicatorColor = -1;

    public MyIndicatorAdapter(List<TerminalTitleInfo> list, ViewPager viewPager, boolean hasRedPointText) {
        mTitleDataList = list;
        mView_pager = viewPager;
        this.hasRedPointText = hasRedPointText;
    }

    /**
     * Same as the three-argument constructor, plus a color resource id for the indicator line.
     */
    public MyIndicatorAdapter(List<TerminalTitleInfo> list, ViewPager viewPager, boolean hasRedPointText, int indicatorColor) {
        mTitleDataList = list;
        mView_pager = viewPager;
        this.hasRedPointText = hasRedPointText;
        this.indicatorColor = indicatorColor;
    }

    /**
     * A null list is ignored and the old titles stay. A non-null list replaces the stored
     * reference before the navigator is told to refresh.
     */
    public void update(List<TerminalTitleInfo> list) {
        if (list!=null){
            mTitleDataList=list;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mTitleDataList == null ? 0 : mTitleDataList.size();
    }

    @Override
    public IPagerTitleView getTitleView(final Context context, final int index) {
        // index comes from the navigator and is expected to be below getCount.
        final TerminalTitleInfo terminalTitleInfo = mTitleDataList.get(index);
        BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
        SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
        simplePagerTitleView.setText(terminalTitleInfo.name);
        simplePagerTitleView.setTextSize(18);
        ((ScaleTransitionPagerTitleView) simplePagerTitleView).setMinScale(0.84f);
        // titleColor -1 picks gray for unselected and darkGray for selected. Any other value is a
        // color resource used for both states, so the text color then does not change on
        // selection.
        if (terminalTitleInfo.titleColor==-1){
            simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.gray));//未选中的颜色
            simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.darkGray));//被选中的颜色
        }else {
            simplePagerTitleView.setNormalColor(context.getResources().getColor(terminalTitleInfo.titleColor));//未选中的颜色
            simplePagerTitleView.setSelectedColor(context.getResources().getColor(terminalTitleInfo.titleColor));//被选中的颜色
        }

        // The listener sees the tapped item before the pager moves, and both index and item are
        // captured per title.
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (badgePagerTitleClickListener !=null){
                    badgePagerTitleClickListener.onSimplePagerTitleClick(terminalTitleInfo);
                }
                mView_pager.setCurrentItem(index);
            }
        });
        badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
        // A badge is added only for items whose own hasRedPointText is set; the inflated view gets
        // empty text, so only the layout's own look shows.
        if (terminalTitleInfo.hasRedPointText){
            TextView badgeTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.simple_count_badge_layout, null);
            badgeTextView.setText("");
            badgePagerTitleView.setBadgeView(badgeTextView);
        }
        // The badge sits at the content's right edge, pulled left by 2dp, and 10 raw pixels below
        // the content top (not converted from dp).
        badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(context, 2)));
        badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 10));
        // Keeps the badge visible after its tab is selected.
        badgePagerTitleView.setAutoCancelBadge(false);

        return badgePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed 20dp width set below instead of matching the
        // title width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.dip2px(context, 2.5));
        indicator.setLineWidth(UIUtil.dip2px(context, 20));
        // A radius of 1.25dp is half the 2.5dp height, so the line ends are fully rounded.
        indicator.setRoundRadius(UIUtil.dip2px(context, 1.25));//设置线圆角
        if (indicatorColor !=-1){
            indicator.setColors(context.getResources().getColor(indicatorColor));//设置线条的颜色
        }else {
            indicator.setColors(context.getResources().getColor(R.color.color_444444));//设置线条的颜色
        }
        return indicator;
    }

    public interface BadgePagerTitleClickListener {
        void onSimplePagerTitleClick(TerminalTitleInfo terminalTitleInfo);
    }

    /**
     * Null until setOnItemClickListener is called; the click handler checks for null before
     * calling it.
     */
    BadgePagerTitleClickListener badgePagerTitleClickListener;

    public void setOnItemClickListener(BadgePagerTitleClickListener badgePagerTitleClickListener) {
        this.badgePagerTitleClickListener = badgePagerTitleClickListener;
    }
}
