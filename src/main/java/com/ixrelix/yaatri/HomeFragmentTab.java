/*
 * Shows the train-line pages in a swipeable pager and mirrors them with action bar tabs, titled
 * and styled for the language stored in the "settings" preferences. onViewCreated reads that
 * language, picks a font and a title array, rebuilds numberOfFragments tabs in order, and colours
 * the bar for the selected one. The two controls then follow each other: picking a tab moves the
 * pager through onTabSelected, and a swipe selects the tab and recolours the bar and titles
 * through the page listener. onViewCreated must run before any tab callback, since it assigns
 * viewPager and actionBar.
 */
package com.ixrelix.yaatri;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class HomeFragmentTab extends Fragment implements ActionBar.TabListener {

    ViewPager viewPager;
    ActionBar actionBar;
    String language = "english";
    SharedPreferences settings;
    /**
     * Tab and page index shown first. It stays 0 unless the action bar already showed tabs when
     * the view was created, in which case that selection is kept. It also indexes
     * YaatriTools.colorId.
     */
    int selectedTabPane = 0;
    /**
     * Count of tabs built and of title strings read from the chosen array.
     */
    int numberOfFragments = 7;
    /**
     * Font for the tab titles, chosen by language in onViewCreated.
     */
    Typeface tf;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.activity_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // MainActivity reads the same "settings" file.
        settings = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Falls back to "english" when no language has been saved yet.
        language = settings.getString("language", "english");

        viewPager = (ViewPager) view.findViewById(R.id.trainLinesTabs);
        actionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
        String[] tabTitles = null;

        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(new TrainLineHomePagerAdapter(getChildFragmentManager()));
        actionBar.setIcon(getActivity().getResources().getDrawable(R.drawable.drawer_mumbai_local));
        String [] drawerMenu = YaatriTools.drawerMenuResourceSring(getActivity(), language);
        YaatriTools.customActionbar(getActivity(), actionBar, language, drawerMenu[0],0);

        // If an earlier screen left tabs on the shared action bar, their selected index is saved
        // before they are cleared, so the rebuilt tabs reopen on the same line.
        if (actionBar.getNavigationMode() == ActionBar.NAVIGATION_MODE_TABS) {
            if (actionBar.getTabCount() > 0) {
                selectedTabPane = actionBar.getSelectedNavigationIndex();
                actionBar.removeAllTabs();
            }
        }
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        // Clearing here as well leaves the bar empty before the loop. Tab positions then run 0 to
        // numberOfFragments - 1 and match pager pages one to one, which onTabSelected relies on.
        if (actionBar.getTabCount() > 0) {
            actionBar.removeAllTabs();
        }

        // Sized by numberOfFragments, which the loop below fills. Each title array and
        // YaatriTools.colorId are indexed by tab position, so all must hold at least that many
        // items.
        final ActionBar.Tab[] tabs = new ActionBar.Tab[numberOfFragments];

        // Hindi and Marathi share the same font. Any unrecognised value is handled exactly like
        // "english".
        switch (language) {
            case "english":
                tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Light.ttf");
                tabTitles = getActivity().getResources().getStringArray(R.array.lines_en);
                break;
            case "hindi":
                tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/mangal.ttf");
                tabTitles = getActivity().getResources().getStringArray(R.array.lines_hi);
                break;
            case "marathi":
                tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/mangal.ttf");
                tabTitles = getActivity().getResources().getStringArray(R.array.lines_ma);
                break;
            default:
                tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Light.ttf");
                tabTitles = getActivity().getResources().getStringArray(R.array.lines_en);
                break;
        }

        for (int i = 0; i < numberOfFragments; i++) {
            tabs[i] = actionBar.newTab();
            tabs[i].setCustomView(R.layout.custom_tab_text);
            //get the view and then do selective modifications
            TextView tabTitle = (TextView) tabs[i].getCustomView().findViewById(R.id.tabTitle);
            // Every title starts bold in the heading colour; only the selected tab is switched to
            // white afterwards.
            tabTitle.setTypeface(tf, Typeface.BOLD);
            tabTitle.setText(tabTitles[i]);
            tabTitle.setTextColor(getActivity().getResources().getColor(R.color.heading_color));
            tabs[i].setTabListener(this);
            actionBar.addTab(tabs[i]);
        }


        // select and highlight the initially selected tab
        actionBar.setSelectedNavigationItem(selectedTabPane);
        actionBar.setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(YaatriTools.colorId[selectedTabPane])));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(YaatriTools.colorId[selectedTabPane])));
        TextView tabTitle = (TextView) tabs[selectedTabPane].getCustomView().findViewById(R.id.tabTitle);
        tabTitle.setTextColor(getActivity().getResources().getColor(R.color.tile_white));

        /**
         * on swiping the viewpager make respective tab selected
         * */
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Swiping from page 2 to page 3 selects tab 3, paints both bar backgrounds with
            // colorId[3], resets all seven titles to the heading colour, and then whitens title 3.
            @Override
            public void onPageSelected(int position) {
                actionBar.setSelectedNavigationItem(position);
                actionBar.setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(YaatriTools.colorId[position])));
                actionBar.setStackedBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(YaatriTools.colorId[position])));
                // Every title is reset, not just the previous one, so exactly one title stays
                // highlighted however the page was reached.
                for (int i = 0; i < numberOfFragments; i++) {
                    TextView tabTitle = (TextView) tabs[i].getCustomView().findViewById(R.id.tabTitle);
                    tabTitle.setTextColor(getActivity().getResources().getColor(R.color.heading_color));
                }

                TextView tabTitle = (TextView) tabs[position].getCustomView().findViewById(R.id.tabTitle);
                tabTitle.setTextColor(getActivity().getResources().getColor(R.color.tile_white));
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // on tab selected show respective fragment view
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }
}
