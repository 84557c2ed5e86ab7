/*
 * Supplies tab title views for a MagicIndicator CommonNavigator, one per string in tabTitleList.
 * Each view is built from item_tab2 and has a text and an underline view. Tapping a tab reports
 * that page to the given MagicIndicator directly and then tells the OnListClickListener. Colours
 * come from the title change callbacks: #2E2A29 text with a #9CA0DB underline when selected, and
 * #B9B9B9 text with a transparent underline when not. The indicator drawn under the tabs is
 * whatever was passed to setiPagerIndicator.
 */
package com.zaltabex.module_host.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltabex.libbasecoreui.listener.OnListClickListener;
import com.zaltabex.module_host.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class HomeTabAdapter extends CommonNavigatorAdapter {


    private String[] tabTitleList;
    private OnListClickListener<Integer> onListClickListener;
    private int unselectColor = Color.parseColor("#999999");
    private int selectColor = Color.WHITE;
    private IPagerIndicator iPagerIndicator;
    /**
     * Given in the constructor. Each tab tap reports a page change to it.
     */
    private MagicIndicator magicIndicator;

    public HomeTabAdapter(MagicIndicator magicIndicator, String[] tabTitleList) {
        this.tabTitleList = tabTitleList;
        this.magicIndicator = magicIndicator;
    }

    @Override
    public int getCount() {
        // Its length sets the number of tabs, so tabTitleList must not be null.
        return tabTitleList.length;
    }

    @Override
    public IPagerTitleView getTitleView(final Context context, final int index) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        commonPagerTitleView.setContentView(R.layout.item_tab2);
        final TextView title_text = commonPagerTitleView.findViewById(R.id.title_text);
        RelativeLayout rela = commonPagerTitleView.findViewById(R.id.rela);
        final View view = commonPagerTitleView.findViewById(R.id.view);

        title_text.setText(tabTitleList[index]);

        // The first tab starts with the selected text colour but a transparent underline. Until a
        // selection callback runs, it shows as chosen without its bar.
        if (index == 0){
            title_text.setTextColor(Color.parseColor("#2E2A29"));
            view.setBackgroundColor(Color.parseColor("#00000000"));
        }

        commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onPageSelected and then onPageScrolled with zero offset report to the indicator
                // a page settled at index, in the order a pager reports them.
                magicIndicator.onPageSelected(index);
                magicIndicator.onPageScrolled(index, 0, 0);
                if (onListClickListener != null) {
                    // The tab index is passed as both arguments of itemClick.
                    onListClickListener.itemClick(index, index);
                }
            }
        });
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {
                title_text.setTextColor(Color.parseColor("#2E2A29"));
                view.setBackgroundColor(Color.parseColor("#9CA0DB"));
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                title_text.setTextColor(Color.parseColor("#B9B9B9"));
                view.setBackgroundColor(Color.parseColor("#00000000"));
            }

            // onLeave and onEnter are left empty, so the colours switch at once on select and
            // deselect instead of blending during a scroll.
            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }
        });
        return commonPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Null until setiPagerIndicator is called.
        return iPagerIndicator;
    }

    public void setOnListClickListener(OnListClickListener<Integer> onListClickListener) {
        this.onListClickListener = onListClickListener;
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
    }

    public void setUnselectColor(int unselectColor) {
        this.unselectColor = unselectColor;
    }

    public void setiPagerIndicator(IPagerIndicator iPagerIndicator) {
        this.iPagerIndicator = iPagerIndicator;
    }
}
