/*
 * Supplies the home pager's pages: each position from 0 to 6 gets a new CentralLineHomeFragment
 * built with a one-letter line code and that position.
 */
package com.ixrelix.yaatri;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TrainLineHomePagerAdapter extends FragmentPagerAdapter{
    public TrainLineHomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
    // Positions outside 0-6 fall through the switch and return null.
    Fragment fragment=null;
        switch(i){
            case 0:fragment=new CentralLineHomeFragment("C",i);
                break;
            case 1:fragment=new CentralLineHomeFragment("W",i);
                break;
            case 2:fragment=new CentralLineHomeFragment("H",i);
                break;
            case 3:fragment=new CentralLineHomeFragment("T",i);
                break;
            case 4:fragment=new CentralLineHomeFragment("M",i);
                break;
            case 5:fragment=new CentralLineHomeFragment("V",i);
                break;
            case 6:fragment=new CentralLineHomeFragment("O",i);
                break;
        }
        return fragment;
    }
    @Override
    public int getCount() {
        // The page count comes from YaatriTools.numberOfLines and must stay within the seven cases
        // above.
        return YaatriTools.numberOfLines;
    }
}
