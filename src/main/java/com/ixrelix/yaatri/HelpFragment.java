package com.ixrelix.yaatri;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class HelpFragment extends Fragment {

    Typeface tf;
    String language = "english";
    float baseTextSize = 24;
    SharedPreferences settings;
    TextView tv;
    ImageView iv;
    double textSizeMultiplier = 0.8; // default multiplier for text size
    public HelpFragment() {}

    /**
     * The page is fixed at construction. The pager must create one instance per page number.
     * It is also kept as an argument, which the framework hands back to a re-created fragment.
     */
    public HelpFragment(int pageNumber) {
        this.pageNumber = pageNumber;
        Bundle arguments = new Bundle();
        arguments.putInt("pageNumber", pageNumber);
        setArguments(arguments);
    }
    int pageNumber = 0;
    ActionBar actionBar;
    Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.help_fragment, container, false);
        pageNumber = getArguments().getInt("pageNumber");

// Read Shared Preferences
        settings = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        language = settings.getString("language", "english"); // default language is English
        // The saved size replaces the field default of 24, giving 28 * 0.8 = 22.4 sp when nothing
        // is saved.
        baseTextSize = settings.getFloat("baseTextSize", 28); // default base text size
        tf = YaatriTools.setTypeface(getActivity(), language);

        tv = (TextView)rootView.findViewById(R.id.help_text);
        iv = (ImageView)rootView.findViewById(R.id.help_image);

// Get Resources according to the language
        String[] helpSet = YaatriTools.helpSetArrayResourceString(getActivity(),language);
// Set the content correctly
        tv.setTypeface(tf);
        tv.setTextSize((float) (baseTextSize * textSizeMultiplier));
        // pageNumber indexes both helpSet and YaatriTools.helpImages, so both need an entry for
        // every page shown.
        tv.setText(helpSet[pageNumber]);
        iv.setImageDrawable(getActivity().getResources().getDrawable(YaatriTools.helpImages[pageNumber]));

        return rootView;
    }

}
