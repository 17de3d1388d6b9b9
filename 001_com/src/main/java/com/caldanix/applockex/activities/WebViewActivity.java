/*
 * Shows a web page whose address and action bar title arrive as intent extras, with home and
 * refresh actions and a long-click handler. It closes at once when either extra is missing, and
 * listens for a finish broadcast while it is open.
 */
package com.caldanix.applockex.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.webkit.WebView;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.ActionBar;

public class WebViewActivity extends Activity {
	WebView webView;
	public static final IntentFilter finishFilter;
	String title = "";
	static {
		finishFilter = new IntentFilter();
		finishFilter.addAction("com.caldanix.applockex.FINISH_WEBVIEW");
	}

	private FinishReceiver finishReceiver = new FinishReceiver(this);

	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		Intent current = getIntent();
		// The url and title extras are both required. Without either one, the activity finishes
		// without setting a layout or registering the receiver.
		if(current != null && current.getStringExtra("url") != null && current.getStringExtra("title") != null) {
			title = current.getStringExtra("title");
			setContentView(R.layout.web);
			ActionBar actionBar = (ActionBar)findViewById(R.id.actionbar);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeAction(new WebViewHomeAction(this));
			actionBar.addAction(new WebViewRefreshAction(this));
			webView = (WebView)findViewById(R.id.webview);
			webView.setOnLongClickListener(new WebViewLongClickListener(this));
			webView.setWebViewClient(new ActionBarWebViewClient(this, actionBar));
			webView.loadUrl(current.getStringExtra("url"));
			// The receiver is registered only on this path. When it never was, onDestroy ignores
			// the exception that unregisterReceiver throws.
			registerReceiver(finishReceiver, finishFilter);
		}
		else {
			finish();
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		try {
			unregisterReceiver(finishReceiver);
		}
		catch(Exception e) {
		}
	}
}
