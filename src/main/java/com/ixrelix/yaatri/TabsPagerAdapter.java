/*
 * Supplies a ViewPager with two pages, both DownLineFragment instances: position 0 built with "up"
 * and position 1 with "down"; tabCount must stay 2, since getItem returns null for any other
 * position.
 */
package com.ixrelix.yaatri;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TabsPagerAdapter extends FragmentPagerAdapter {

    int tabCount = 2;
    public TabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }
    @Override
    public Fragment getItem(int item) {
        switch (item) {
    
        case 0:
            return new DownLineFragment("up");
        case 1:
            return new DownLineFragment("down");
        }
        return null;
    }

    @Override
    public int getCount() {
        // get item count - equal to number of tabs
        return tabCount;
    }
 
}
