/*
 * A list screen for downloading themes. onCreate sets up the action bar and starts loading the
 * theme list through ThemeListLoader. It also registers receivers for package installs and
 * removals and for a finish broadcast, and onDestroy unregisters them. getPreviewUri gets a
 * package's preview image, cached in a previews folder on external storage, and returns its path
 * as a Uri. The loading flag, checked in synchronized loadThemes, stops a second list load from
 * starting while one is marked active. onCreateDialog builds dialogs 1 to 3 when they are first
 * requested.
 */
package com.caldanix.applockex.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.caldanix.applockex.R;
import com.caldanix.applockex.Utils;
import com.markupartist.android.widget.ActionBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;

public class ThemeDownload extends ListActivity {
	ActionBar actionBar;
	List themes = new ArrayList();
	/**
	 * Item labels of dialog 2; the tapped index is passed to MarketLaunchListener.
	 */
	final String[] themeNames = {"Super Keyboard Free", "Super Keyboard Pro"};
	ExecutorService executor = Executors.newFixedThreadPool(3);
	/**
	 * Cache root on external storage; previews are kept in its previews subfolder, one file per
	 * package name.
	 */
	private File cacheDir = new File(new File(Environment.getExternalStorageDirectory(), "ba-superkeyboard"), "cache2");
	private BroadcastReceiver packageReceiver = null;
	/**
	 * Set by loadThemes before a loader starts; while it is true, further loadThemes calls do
	 * nothing.
	 */
	boolean loading = false;
	private FinishReceiver finishReceiver = new FinishReceiver(this);

	// 0 for GO Keyboard themes, 1 for all others
	static int checkTheme(ThemeEntry theme) {
		return theme.packageName.startsWith("com.jb.gokeyboard.theme") ? 0 : 1;
	}

	/**
	 * Copies input to output in 1024-byte chunks until read returns -1, and returns the byte
	 * total; a 2500-byte stream copies as 1024, 1024 and 452. Neither stream is closed here.
	 */
	private static int copyStream(InputStream input, OutputStream output) throws IOException {
		byte[] buffer = new byte[1024];
		int count = 0;
		int n = 0;

		while((n = input.read(buffer)) != -1)
		{
			output.write(buffer, 0, n);
			count += n;
		}

		return count;
	}

	/**
	 * True only when file's canonical path lies under base. The separator is added so that a
	 * sibling such as previews2 does not pass as inside previews. Canonical paths resolve ..
	 * segments, and any IOException counts as outside.
	 */
	private static boolean isWithin(File base, File file) {
		try {
			String basePath = base.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(basePath);
		}
		catch(IOException e) {
			return false;
		}
	}

	/**
	 * Returns a local path Uri for the package's preview. It returns null when external storage is
	 * unreadable, when the path leaves the previews folder, or when the image is neither cached
	 * nor downloaded. A cached readable file is used before the network. Otherwise a download is
	 * tried only when storage is writable and a network is available, and only a 200 response is
	 * saved.
	 */
	final Uri getPreviewUri(String packageName) {
		// The package name is appended to a base address that a preference can override.
		String url = android.preference.PreferenceManager.getDefaultSharedPreferences(this)
				.getString("theme_preview_url", "http://themes.example/pp/") + packageName;
		Uri best = null;
		if(Environment.getExternalStorageDirectory().canRead()) {
			File previewDir = new File(cacheDir, "previews");
			File dest = new File(previewDir, packageName);
			// packageName becomes part of a file path, so the resolved path is checked before any
			// folder is created or any file is written.
			if(!isWithin(previewDir, dest)) {
				return null;
			}
			// Also creates any subdirectories named inside packageName.
			dest.getParentFile().mkdirs();
			if(dest.exists() && dest.canRead()) {
				best = Uri.parse(dest.getAbsolutePath());
			}
			else if(Environment.getExternalStorageDirectory().canWrite()) {
				if(Utils.isNetworkAvailable(this)) {
					HttpClient client = new DefaultHttpClient();
					HttpGet getRequest = new HttpGet(url);
					InputStream in = null;
					FileOutputStream out = null;
					try {
						BasicHttpParams params = new BasicHttpParams();
						// Redirects are followed, so the status tested below is that of the final
						// response.
						HttpClientParams.setRedirecting(params, true);
						getRequest.setParams(params);
						HttpResponse response = client.execute(getRequest);
						final int statusCode = response.getStatusLine().getStatusCode();
						if (statusCode == HttpStatus.SC_OK) {
							in = response.getEntity().getContent();
							out = new FileOutputStream(dest);
							copyStream(in, out);
							out.close();
							in.close();
							best = Uri.parse(dest.getAbsolutePath());
						}
					}
					catch(Exception e) {
						// Aborting releases the connection after any failure in the request or the
						// copy.
						getRequest.abort();
						// a partly written file would be taken for a cached preview
						dest.delete();
						e.printStackTrace();
					}
					finally {
						try {
							// Each cleanup call sits in its own try. in and out stay null when no
							// 200 response arrived, and the resulting exception must not stop the
							// remaining cleanup.
							getRequest.abort();
						}
						catch(Exception ee) {
						}
						try { out.close(); } catch(Exception ee) { }
						try { in.close(); } catch(Exception ee) { }
					}
				}
			}
		}

		return best;
	}

	/**
	 * synchronized makes the check and the set of loading one step, so two calls from different
	 * threads still start only one ThemeListLoader.
	 */
	final synchronized void loadThemes() {
		if(!loading) {
			loading = true;
			ThemeListLoader loader = new ThemeListLoader(this);
			loader.execute(new String[0]);
		}
	}

	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.themedownload);
		actionBar = (ActionBar)findViewById(R.id.actionbar);
		actionBar.setTitle("Theme download");
		actionBar.setDisplayHomeAsUpEnabled(true);

		actionBar.setHomeAction(new ThemeDownloadHomeAction(this));
		actionBar.addAction(new ThemeDownloadKeyboardAction(this));
		actionBar.addAction(new ThemeDownloadRefreshAction(this));
		loadThemes();
		// Package added and removed broadcasts carry a package data URI, so the filter needs the
		// package scheme to match them.
		packageReceiver = new PackageChangeReceiver(this);
		IntentFilter packageFilter = new IntentFilter();
		packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		packageFilter.addDataScheme("package");
		registerReceiver(packageReceiver, packageFilter);
		// The finish receiver is registered for broadcasts of the FINISH_THEMEDOWNLOAD action.
		registerReceiver(finishReceiver, finishFilter);
	}

	public static final IntentFilter finishFilter;
	static {
		finishFilter = new IntentFilter();
		finishFilter.addAction("com.caldanix.applockex.FINISH_THEMEDOWNLOAD");
	}

	/**
	 * Managed dialogs: ids 1 to 3 are built here and reused by the activity after the first
	 * showDialog, and other ids go to the superclass.
	 */
	protected Dialog onCreateDialog(int id) {
		if(id == 1) {
			return new AlertDialog.Builder(this)
			.setTitle(R.string.theme_set_title)
			.setMessage(R.string.theme_set_message)
			.setPositiveButton("OK", null)
			.setNegativeButton(R.string.preview, new OpenCustomizationListener(this)).create();
		}
		else if(id == 2) {
			return new AlertDialog.Builder(this).setTitle("Try Super Keyboard?").setItems(themeNames, new MarketLaunchListener(this)).setPositiveButton(R.string.cancel, null).create();
		}
		else if(id == 3) {
			return new AlertDialog.Builder(this)
			.setTitle("Try Super Keyboard?")
			.setMessage("Theme list powered by Super Keyboard")
			.setPositiveButton(R.string.ok, new ThemeDownloadDialogListener(this))
			.setNegativeButton(R.string.cancel, null).create();
		}
		return super.onCreateDialog(id);
	}

	protected void onDestroy() {
		super.onDestroy();
		if(packageReceiver != null)
			unregisterReceiver(packageReceiver);
		try {
			// unregisterReceiver throws for a receiver that is not registered, so the call is
			// wrapped and the exception ignored.
			unregisterReceiver(finishReceiver);
		}
		catch(Exception e) {
		}
	}
}
