/*
 * Opens a WebView on the URL passed in the "url" extra, under an action bar styled for the saved
 * language. A status bar layout stays visible until the first page finishes loading, and then it
 * is hidden.
 */
package com.ixrelix.yaatri;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

/**
 * Shows the page named by the "url" extra, the way FlightsFragment shows its page.
 */
public class DisplayWebPageActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webpage_display);

		// When the settings file has never stored a language, "english" is used.
		String language = getSharedPreferences("settings", MODE_PRIVATE).getString("language", "english");
		ActionBar actionBar = getSupportActionBar();
		YaatriTools.customActionbar(this, actionBar, language, getResources().getString(R.string.app_name), 1);

		final WebView webView = (WebView) findViewById(R.id.display_web_page);
		final LinearLayout layout = (LinearLayout) findViewById(R.id.web_status_bar);

		// JavaScript is switched on before any page is loaded, so the first page already runs its
		// scripts.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets this WebView load the tapped link itself instead of handing
				// it to another app.
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// This runs for every finished page, including later link loads; nothing shown
				// here makes the bar visible again.
				layout.setVisibility(View.GONE);
			}
		});

		String url = getIntent().getStringExtra("url");
		// A missing extra leaves the WebView without a page.
		if (url != null)
			webView.loadUrl(url);
	}
}
