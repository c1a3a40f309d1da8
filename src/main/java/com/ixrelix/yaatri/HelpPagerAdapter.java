/*
 * Supplies help pages to a pager by position.
 */
package com.ixrelix.yaatri;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * One HelpFragment per help page, in the order of YaatriTools.helpImages.
 */
public class HelpPagerAdapter extends FragmentPagerAdapter {

    public HelpPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int item) {
        // FragmentPagerAdapter calls this only for a position it has no fragment for yet, passing
        // the 0-based page index on to HelpFragment.
        return new HelpFragment(item);
    }

    @Override
    public int getCount() {
        return YaatriTools.helpImages.length;
    }

}
