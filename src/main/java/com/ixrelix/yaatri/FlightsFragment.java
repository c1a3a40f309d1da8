/*
 * Shows a flight search page in a WebView and restyles the host's action bar for this screen.
 * onCreateView sets standard navigation, the orange tile colour and the flights icon, then has
 * YaatriTools.customActionbar title the bar from drawer menu entry 10 in the saved language. The
 * page loads with JavaScript on, and a status bar view is hidden once loading finishes.
 */
package com.ixrelix.yaatri;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public class FlightsFragment extends Fragment {

	public FlightsFragment() {
		// Empty constructor required for fragment subclasses
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.webpage_display, container,
				false);

		// The cast requires the host to be an ActionBarActivity; any other host throws
		// ClassCastException here.
		final ActionBar actionBar = ((ActionBarActivity) getActivity())
				.getSupportActionBar();

		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setBackgroundDrawable(new ColorDrawable(
				((getActivity().getResources()).
						getColor(R.color.tile_orange_1))));
		actionBar.setIcon(getActivity().getResources().getDrawable(
				R.drawable.flights));

		String language = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE).getString("language", "english");
		String[] drawerMenu = YaatriTools.drawerMenuResourceSring(getActivity(), language);
		YaatriTools.customActionbar(getActivity(), actionBar, language, drawerMenu[10], 0);

		String url = "https://www.google.co.in/flights/#search;f=BOM";

		final WebView webView = (WebView) rootView
				.findViewById(R.id.display_web_page);

		final LinearLayout layout = (LinearLayout) rootView
				.findViewById(R.id.web_status_bar);

		webView.getSettings().setJavaScriptEnabled(true);

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false keeps link navigation inside this WebView rather than handing it
				// to another app.
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Runs after every finished page, including later navigations, hiding the status
				// bar for good.
				layout.setVisibility(View.GONE);
			}
		});

		webView.loadUrl(url);

		return rootView;
	}
}
