/*
 * Shows the help section as a swipeable pager of help pages, with the action bar styled for help.
 * onCreateView only inflates the layout; onViewCreated then looks up the pager in that view, reads
 * the language from the "settings" preferences, sets the help icon, green background and localized
 * title on the support action bar, and attaches a HelpPagerAdapter.
 */
package com.ixrelix.yaatri;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class HelpFragmentTab extends Fragment {

    // Declare Variables
    ActionBar actionBar;
    Typeface tf;
    ViewPager viewPager;
    String language = "english";
    int selectedTabPane = 0;
    int numberOfFragments = 7;

    // For Internal Storage
    SharedPreferences settings;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Generate the Xml Layout
        return inflater.inflate(R.layout.help_tab, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read Shared Preferences
        settings = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        language = settings.getString("language", "english");

        // Initialize the ViewPager and set an adapter
        viewPager = (ViewPager) view.findViewById(R.id.helpTabs);

        // The cast requires the host activity to be an ActionBarActivity; any other host throws
        // ClassCastException here.
        actionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
        actionBar.setIcon(getActivity().getResources().getDrawable(R.drawable.help));
        actionBar.setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.tile_green)));
        String[] drawerMenu = YaatriTools.drawerMenuResourceSring(getActivity(),language);
        // The title is entry 6 of the drawer menu strings localized for the chosen language.
        YaatriTools.customActionbar(getActivity(), actionBar , language, drawerMenu[6], 0);

// The help pages are nested fragments, so the child fragment manager is used

        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        // Keeps one page on each side of the visible one alive, so swiping to a neighbour does not
        // rebuild it.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new HelpPagerAdapter(getChildFragmentManager()));


// Loading the Custom Font
        tf = YaatriTools.setTypeface(getActivity(),language);
    }

}
