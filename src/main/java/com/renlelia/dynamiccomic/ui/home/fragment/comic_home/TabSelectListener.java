/*
 * Moves HomeFragment's pager to the tab picked in the tag dialog; the position is the tag's index
 * in tagList.
 */
package com.renlelia.dynamiccomic.ui.home.fragment.comic_home;

import r7.OnTabSelectListener;

public class TabSelectListener implements OnTabSelectListener {

    public final HomeFragment homeFragment;

    public TabSelectListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onTabSelected(int position) {
        HomeFragment.getViewPager(homeFragment).setCurrentItem(position);
    }
}
