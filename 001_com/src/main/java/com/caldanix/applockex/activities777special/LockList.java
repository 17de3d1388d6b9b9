/*
 * Shows installed apps in a list and lets the user set per-app lock settings: password protection,
 * a rotation lock and a brightness lock. loadApps reads the stored settings from the
 * PackagesContract provider into protectionMap and builds the app list for a filter mode. Dialogs
 * and toggles then edit protectionMap in memory, and onPause writes it back to the provider and
 * passes it to AppLockService. Filter changes, searches and package add/remove notices are posted
 * to the handler as messages rather than handled inline. The static helpers take the activity as
 * an argument and read or change its package-private state.
 */
package com.caldanix.applockex.activities777special;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanix.applockex.AppLockService;
import com.caldanix.applockex.BrightnessSettings;
import com.caldanix.applockex.PackagesContract;
import com.caldanix.applockex.R;
import com.caldanix.applockex.ScreenDimService;
import com.caldanix.applockex.activities.FinishReceiver;
import com.markupartist.android.widget.ActionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The activity is its own listener for dialog buttons, dialog cancels, search text changes, view
 * clicks and list item clicks, so each callback has to tell apart which source fired it.
 */
public class LockList extends ListActivity
		implements
			DialogInterface.OnCancelListener,
			DialogInterface.OnClickListener,
			TextWatcher,
			View.OnClickListener,
			AdapterView.OnItemClickListener {
	/**
	 * MSG_FILTER_APPS carries the filter mode in arg1 and a search flag in arg2. The package
	 * messages carry the package name in their data bundle under the key "p".
	 */
	static final int MSG_POPULATE_LIST = 1;
	static final int MSG_PACKAGE_REMOVED = 3;
	static final int MSG_FILTER_APPS = 4;
	static final int MSG_PACKAGE_ADDED = 5;

	/**
	 * Assigned in onCreate. Any cache entry whose icon is this very object is treated like one
	 * with no icon, and its real icon is fetched before a dialog shows it.
	 */
	static Drawable defaultIcon;
	static int translucentGray;
	/**
	 * Filled in onCreate. The chosen index is the stored rotation value, and index 2 (the default
	 * setting) is preselected for packages that have no entry.
	 */
	static final CharSequence[] labelRotation;
	/**
	 * onItemClick passes these rows to LockModeAdapter together with a text that reads Add or
	 * Remove password protection, depending on the app's current state.
	 */
	static final String[] protectMenuItems;
	static final int[] listIcons;
	/**
	 * additionalLockNames and additionalLockKeys are parallel arrays: the name at index i belongs
	 * to the preference key at index i.
	 */
	static final String[] additionalLockNames = { "App Install/Uninstall",
			"Incoming calls", "Outgoing calls" };
	static final String[] additionalLockKeys = { "l-pmanager",
			"l-incoming", "l-outgoing" };
	/**
	 * Registered with finishReceiver in onCreate and unregistered in onDestroy, so the broadcast
	 * is received for as long as the activity exists.
	 */
	public static final IntentFilter finishFilter;

	static {
		// An alpha of 77 out of 255 makes this gray about 30 percent opaque.
		translucentGray = Color.argb(77, 100, 100, 100);
		labelRotation = new CharSequence[3];
		protectMenuItems = (new String[]{
				"Add to protection list", "Lock rotation setting",
				"Lock brightness setting"});
		listIcons = (new int[]{android.R.drawable.sym_def_app_icon,
				android.R.drawable.sym_call_incoming,
				android.R.drawable.sym_call_outgoing});
		finishFilter = new IntentFilter();
		finishFilter.addAction("com.caldanix.applockex.FINISH_LOCKLIST");
	}

	private ProgressDialog    loadingDialog;
	private AlertDialog       itemMenuDialog;
	AlertDialog               brightnessDialog;
	AlertDialog               lockDialog;
	/**
	 * At most one loader is kept: startIconLoader cancels a live one before it starts another, and
	 * onStop cancels it as well.
	 */
	AppLoaderThread           loaderThread;
	String                    lastPackage;
	AlertDialog               filterDialog;
	AppListAdapter            appAdapter;
	PackageManager            packageManager;
	private PackageChangeReceiver packageReceiver;
	/**
	 * startLoading replaces this with a new TreeMap, and clearPendingPackages empties it.
	 */
	Map                       pendingPackages;
	LayoutInflater            inflater;
	ListView                  listView;
	int                       lastFilter;
	/**
	 * Follows the filter dialog's item index, with its last choice stored as -1. filterApps has
	 * branches for -1, 1, 2 and 3, and any other value takes its default loop. It starts at 3,
	 * matching the loadApps(3) call in onCreate.
	 */
	int                       filterMode;
	/**
	 * Keyed by package name. It is activated in onCreate and deactivated in onDestroy.
	 */
	AppInfoCache              appCache;
	/**
	 * startLoading clears listLoaded, and markListLoaded or finishLoading sets it again.
	 */
	boolean                   listLoaded;
	/**
	 * Lets populateList attach the adapter and configure the list view only on its first call.
	 */
	boolean                   firstLoad;
	boolean                   loading;
	/**
	 * Starts true and is cleared only by clearReloadPending, which finishLoading calls.
	 */
	boolean                   reloadPending;
	Handler                   handler;
	/**
	 * Maps a package name to its ActivityState. It is filled from the provider, edited in memory
	 * by the dialogs and persisted only in onPause.
	 */
	Map                       protectionMap;
	private CheckBox          advancedCheckBox;
	/**
	 * Set from the "show_protected" intent extra, and passed to filterApps as isShowProtectedOnly.
	 */
	boolean                   showProtectedOnly;
	/**
	 * Holds 48 until onCreate replaces it with the platform's app icon size in pixels.
	 */
	int                       iconSize;
	ActionBar                 actionBar;
	private AlertDialog       additionalDialog;
	/**
	 * An empty value means no search. It may hold the live Editable of the search box, in which
	 * case it follows later typing without being reassigned.
	 */
	CharSequence              searchText;
	private FinishReceiver    finishReceiver;

	/**
	 * Only objects that need nothing but the activity reference are built here. Anything that
	 * needs resources, system services or views waits for onCreate.
	 */
	public LockList() {
		lastFilter = -1;
		filterMode = 3;
		appCache = new AppInfoCache(this);
		listLoaded = false;
		firstLoad = true;
		loading = false;
		reloadPending = true;
		handler = new LockListHandler(this);
		protectionMap = new HashMap();
		advancedCheckBox = null;
		showProtectedOnly = false;
		iconSize = 48;
		actionBar = null;
		additionalDialog = null;
		searchText = "";
		finishReceiver = new FinishReceiver(this);
	}

	/**
	 * Always posts MSG_FILTER_APPS; the filter mode travels as arg1.
	 * Searches pass 1 as arg; filter choices pass 0.
	 */
	private void sendMessageWithArg(int filter, int arg) {
		Message msg = handler.obtainMessage(MSG_FILTER_APPS);
		msg.arg1 = filter;
		msg.arg2 = arg;
		handler.sendMessage(msg);
	}

	/**
	 * Used for package add and remove notices, where the bundle carries the package name.
	 */
	private void sendMessageWithData(int what, Bundle data) {
		Message msg = handler.obtainMessage(what);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	/**
	 * Static entry point for forwarding a broadcast action and a package name. Actions other than
	 * package added or removed post nothing.
	 */
	static void postPackageChange(LockList list, String action, String pkgName) {
		list.notifyPackageChange(action, pkgName);
	}

	/**
	 * Shows the title-bar spinner, clears listLoaded and resets the pending map, and only then
	 * hands the adapter its new app list and filter.
	 */
	static void startLoading(LockList list, List apps, int filter) {
		list.setProgressBarIndeterminateVisibility(true);
		list.listLoaded = false;
		list.pendingPackages = new TreeMap();
		list.appAdapter.setApps(apps, filter);
	}

	/**
	 * Both action comparisons ignore case.
	 */
	private void notifyPackageChange(String action, String pkgName) {
		if (Intent.ACTION_PACKAGE_ADDED.equalsIgnoreCase(action)) {
			Bundle data = new Bundle();
			data.putString("p", pkgName);
			sendMessageWithData(MSG_PACKAGE_ADDED, data);
		} else if (Intent.ACTION_PACKAGE_REMOVED.equalsIgnoreCase(action)) {
			Bundle data = new Bundle();
			data.putString("p", pkgName);
			sendMessageWithData(MSG_PACKAGE_REMOVED, data);
		}
	}

	/**
	 * Case-insensitive substring test of the app's label against searchText. An empty search lets
	 * every app pass. The label comes from the cache when it has one, otherwise from
	 * PackageManager. Example: the search "cal" matches the label "Calculator" because
	 * "calculator".indexOf("cal") is 0. A null label fails any non-empty search.
	 */
	private boolean matchesSearch(ApplicationInfo info) {
		if (!TextUtils.isEmpty(searchText)) {
			AppCacheEntry entry = null;
			if (appCache != null) {
				entry = appCache.getEntry(info.packageName);
			}
			CharSequence lbl = null;
			if (entry != null && entry.label != null) {
				lbl = entry.label;
			} else {
				lbl = info.loadLabel(packageManager);
			}
			if ((lbl == null)
					|| (String.valueOf(lbl).toLowerCase().indexOf(String
							.valueOf(searchText).toLowerCase()) < 0)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Drops apps the cache does not know yet (posting them as added) and hands
	 * cached packages missing from the list to the adapter for removal.
	 */
	static boolean reconcileWithCache(LockList list, List apps) {
		boolean changed = false;
		// With an empty cache nothing is compared and false is returned, so every app in the list
		// stays.
		if (apps != null && !list.appCache.isEmpty()) {
			Set knownPackages = new HashSet();
			// Walks backwards so that apps.remove(i) does not shift the indices still to be
			// visited.
			for (int i = apps.size() - 1; i >= 0; i--) {
				String pkgName = ((ApplicationInfo) apps.get(i)).packageName;
				if (list.appCache.getEntry(pkgName) != null) {
					knownPackages.add(pkgName);
				} else {
					// Posts MSG_PACKAGE_ADDED for the package, then drops it from this pass.
					list.notifyPackageChange(Intent.ACTION_PACKAGE_ADDED, pkgName);
					apps.remove(i);
					changed = true;
				}
			}
			// Gathers cached packages that are absent from the list. Example: cache {a, b, c} and
			// list {a, c} give the removal list [b].
			List removedPackages = null;
			for (Iterator iterator = list.appCache.packageNames().iterator(); iterator
					.hasNext();) {
				String pkgName = (String) iterator.next();
				if (!knownPackages.contains(pkgName)) {
					if (removedPackages == null) {
						removedPackages = new ArrayList();
					}
					removedPackages.add(pkgName);
					changed = true;
				}
			}
			if (removedPackages != null) {
				list.appAdapter.removePackages(removedPackages);
			}
			return changed;
		}
		return changed;
	}

	/**
	 * With show-protected off, every package passes. With it on, a package passes only if it has
	 * an entry in protMap, whatever that entry's flags are.
	 */
	private static boolean isIncluded(boolean isShowProtected, Map protMap,
			String pkgName) {
		if (!isShowProtected) {
			return true;
		}
		if (protMap != null && protMap.containsKey(pkgName)) {
			return true;
		}

		return false;
	}

	/**
	 * Toast text is the app label followed by the protection message; the label comes from the
	 * cache when available, otherwise from PackageManager.
	 */
	final void showProtectedToast(ApplicationInfo info) {
		AppCacheEntry entry = null;
		if (appCache != null) {
			entry = appCache.getEntry(info.packageName);
		}
		CharSequence lbl = null;
		if (entry != null && entry.label != null) {
			lbl = entry.label;
		} else {
			lbl = info.loadLabel(packageManager);
		}
		Toast.makeText(
				this,
				lbl + getString(R.string._will_be_password_protected_),
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * An arg of 0 marks a filter change, where a search passes 1.
	 */
	static void requestFilter(LockList list, int filter) {
		list.sendMessageWithArg(filter, 0);
	}

	/**
	 * Refuses only when the item is this app itself and its row is checked. Otherwise it flips the
	 * password flag of an existing entry, or adds a new ActivityState for a package without one. A
	 * toast appears when the flag becomes true and whenever a new entry is added. Nothing is
	 * written to the provider until onPause.
	 */
	static void toggleProtection(LockList list, int position) {
		ApplicationInfo item = (ApplicationInfo) list.appAdapter.getItem(position);
		if (list.getPackageName().equals(item.packageName)
				&& list.getListView().isItemChecked(position)) {
			Toast.makeText(list, R.string.already_protected, Toast.LENGTH_SHORT).show();
		} else {
			list.lastPackage = item.packageName;
			if (list.protectionMap.containsKey(item.packageName)) {
				ActivityState state = (ActivityState) list.protectionMap.get(item.packageName);
				state.passwordProtected = !state.passwordProtected;
				if (state.passwordProtected) {
					list.showProtectedToast(item);
				}
			} else {
				list.protectionMap.put(item.packageName, new ActivityState());
				list.showProtectedToast(item);
			}
			if (list.appAdapter != null) {
				list.appAdapter.notifyDataSetChanged();
			}
		}
	}

	static void showRotationDialog(LockList list, int position) {
		try {
			// The pre-selected choice is the stored rotation, or index 2 for a package with no
			// entry. RotationChoiceListener receives the package name so it can apply the new
			// choice.
			String pkgName = ((ApplicationInfo) list.appAdapter.getItem(position)).packageName;
			int checkedItem = list.protectionMap.containsKey(pkgName)
					? ((ActivityState) list.protectionMap.get(pkgName)).rotation
					: 2;
			// Any earlier rotation dialog is dismissed and dropped first, so only one of them is
			// kept and shown.
			if (list.lockDialog != null) {
				try {
					list.lockDialog.dismiss();
				} catch (Exception ignored) {

				}
				list.lockDialog = null;
			}
			list.lockDialog = new AlertDialog.Builder(list)
					.setTitle(R.string.lock_this_app)
					.setSingleChoiceItems(labelRotation, checkedItem,
							new RotationChoiceListener(list, pkgName))
					.setPositiveButton(R.string.ok, null).create();
			// A missing or placeholder icon is fetched from PackageManager and written back into
			// the cache entry, so later dialogs reuse it. Its bounds are set to an iconSize
			// square.
			if (list.appCache != null) {
				AppCacheEntry entry = list.appCache.getEntry(pkgName);
				if (entry != null) {
					if (entry.icon != null && entry.icon != defaultIcon) {
						entry.icon.setBounds(0, 0, list.iconSize, list.iconSize);
						list.lockDialog.setIcon(entry.icon);
					} else {
						try {
							entry.icon = list.packageManager
									.getApplicationIcon(entry.packageName);
							entry.icon.setBounds(0, 0, list.iconSize, list.iconSize);
							list.lockDialog.setIcon(entry.icon);
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (Exception e) {
			// If building the dialog fails, the method returns without showing anything.
			e.printStackTrace();
			return;
		}
		try {
			list.lockDialog.show();
		} catch (Exception ignored) {

		}
	}

	static void markListLoaded(LockList list) {
		list.listLoaded = true;
	}

	static void showBrightnessDialog(LockList list, int position) {
		try {
			String pkgName = ((ApplicationInfo) list.appAdapter.getItem(position)).packageName;
			// -1 stands for a package with no entry. ScreenDimService.decodeSettings turns the
			// stored int into separate brightness, dimAmount and keepScreenOn values.
			int encodedBrightness = list.protectionMap.containsKey(pkgName)
					? ((ActivityState) list.protectionMap.get(pkgName)).brightness
					: -1;
			if (list.brightnessDialog != null) {
				try {
					list.brightnessDialog.dismiss();
				} catch (Exception ignored) {

				}
				list.brightnessDialog = null;
			}
			View view = list.getLayoutInflater().inflate(R.layout.brightness, null);
			BrightnessSettings settings = ScreenDimService.decodeSettings(encodedBrightness);
			CheckBox advancedBox = (CheckBox) view.findViewById(R.id.chk_advanced);
			// The advanced section starts open only when keep-screen-on is set or the dim amount
			// is above zero.
			advancedBox.setChecked(settings.keepScreenOn || settings.dimAmount > 0);
			view.findViewById(R.id.advanced).setVisibility(
					!advancedBox.isChecked() ? View.GONE : View.VISIBLE);
			advancedBox.setOnCheckedChangeListener(new AdvancedToggleListener(list, view));
			SeekBar brightnessBar = (SeekBar) view.findViewById(R.id.brightness);
			TextView brightnessText = (TextView) view.findViewById(R.id.txt_brightness);
			// The listeners are attached before setProgress, so the initial values go through them
			// and the text labels match the bars.
			brightnessBar.setOnSeekBarChangeListener(new BrightnessSeekListener(list,
					brightnessText));
			brightnessBar.setProgress(settings.brightness);
			SeekBar filterBar = (SeekBar) view.findViewById(R.id.filter);
			TextView filterText = (TextView) view.findViewById(R.id.txt_filter);
			filterBar.setOnSeekBarChangeListener(new FilterSeekListener(list, filterText));
			filterBar.setProgress(settings.dimAmount);
			((CheckBox) view.findViewById(R.id.keep_screen_on))
					.setChecked(settings.keepScreenOn);
			view.findViewById(R.id.clear).setOnClickListener(
					new ResetSeekListener(list, brightnessBar, filterBar, view));
			list.brightnessDialog = new AlertDialog.Builder(list)
					.setTitle(R.string.lock_this_app).setView(view)
					.setPositiveButton(R.string.ok, null).create();
			// The settings are read back from the view and saved for pkgName when the dialog is
			// dismissed, whether through OK or otherwise.
			list.brightnessDialog.setOnDismissListener(new BrightnessDismissListener(list,
					view, pkgName));
			if (list.appCache != null) {
				AppCacheEntry entry = list.appCache.getEntry(pkgName);
				if (entry != null) {
					if (entry.icon != null && entry.icon != defaultIcon) {
						entry.icon.setBounds(0, 0, list.iconSize, list.iconSize);
						list.brightnessDialog.setIcon(entry.icon);
					} else {
						try {
							entry.icon = list.packageManager
									.getApplicationIcon(entry.packageName);
							entry.icon.setBounds(0, 0, list.iconSize, list.iconSize);
							list.brightnessDialog.setIcon(entry.icon);
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
					}
				}
			}
			list.brightnessDialog.show();
		} catch (Exception ignored) {

		}
	}

	/**
	 * Callers check the result for null and for an empty list before using it.
	 */
	private List getRunningProcesses() {
		return ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningAppProcesses();
	}

	static void populateList(LockList list) {
		// The adapter is rebuilt on every call. The first call also attaches it, turns on multiple
		// choice mode (toggleProtection reads isItemChecked) and dismisses loading dialog 1.
		list.appAdapter.rebuild();
		if (list.firstLoad) {
			list.firstLoad = false;
			list.listView.setAdapter(list.appAdapter);
			list.listView.setItemsCanFocus(false);
			list.listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			try {
				list.dismissDialog(1);
			} catch (Exception ignored) {

			}
		}
	}

	static void clearReloadPending(LockList list) {
		list.reloadPending = false;
	}

	static void setLoading(LockList list) {
		list.loading = true;
	}

	static void hideProgress(LockList list) {
		list.setProgressBarIndeterminateVisibility(false);
		// dismissDialog throws when dialog 1 was never shown, and that exception is swallowed.
		try {
			list.dismissDialog(1);
		} catch (Exception ignored) {

		}
	}

	static void startIconLoader(LockList list) {
		// Cancels a live loader so that two never run at once. A new thread object is always made,
		// but load starts only for a non-empty list.
		if (list.loaderThread != null && list.loaderThread.isAlive()) {
			list.loaderThread.cancel();
		}
		list.loaderThread = new AppLoaderThread(list);
		List apps = list.appAdapter.getApps();
		if (apps != null && apps.size() > 0) {
			list.loaderThread.load(apps);
		}
	}

	/**
	 * An added package gets its cache entry at once, so the reload that follows keeps it; a
	 * removed one leaves the cache.
	 */
	final void updateCachedPackage(String pkgName, boolean added) {
		if (!added) {
			appCache.remove(pkgName);
			return;
		}
		try {
			// If the package is already gone, NameNotFoundException leaves the cache unchanged.
			appCache.put(new AppCacheEntry(packageManager.getApplicationInfo(pkgName, 0), packageManager));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	final void registerPackageReceiver() {
		packageReceiver.register();
	}

	final void unregisterPackageReceiver() {
		// Unregistering a receiver that is not registered throws, and that exception is swallowed.
		try {
			unregisterReceiver(packageReceiver);
		} catch (Exception e) {
		}
	}

	final void stopLoaderThread() {
		if (loaderThread != null) {
			loaderThread.cancel();
		}
	}

	final void clearPendingPackages() {
		pendingPackages.clear();
	}

	final void clearAppCache() {
		appCache.clear();
	}

	/**
	 * Ends a load: clears loading, sets listLoaded, hides the spinner and dialog 1, and clears
	 * reloadPending.
	 */
	final void finishLoading() {
		loading = false;
		markListLoaded(this);
		hideProgress(this);
		clearReloadPending(this);
	}

	static void clearShowProtectedOnly(LockList list) {
		list.showProtectedOnly = false;
	}

	static void showSearchBar(LockList list) {
		// Swaps the action bar and the additional-locks box for the search bar, then reruns the
		// current filter as a search (arg 1).
		View searchBar = list.findViewById(R.id.searchboxbar);
		searchBar.setVisibility(View.VISIBLE);
		list.actionBar.setVisibility(View.GONE);
		list.findViewById(R.id.additional_box).setVisibility(View.GONE);
		// The bar was just made visible, so the else branch runs and searchText becomes the search
		// box's Editable.
		if (searchBar.getVisibility() == View.GONE) {
			list.searchText = "";
		} else {
			list.searchText = ((EditText) searchBar.findViewById(R.id.searchbox)).getText();
		}
		list.sendMessageWithArg(list.filterMode, 1);
	}

	static void showFilterDialog(LockList list) {
		// Built on the first call and kept afterwards, so its initial check comes from filterMode
		// at that time. Item taps and the Cancel button both reach onClick(DialogInterface, int).
		if (list.filterDialog == null) {
			list.filterDialog = new AlertDialog.Builder(list)
					.setTitle(R.string.filter)
					.setNeutralButton(R.string.cancel, list)
					.setSingleChoiceItems(
							new CharSequence[]{list.getString(R.string.all),
									list.getString(R.string.running),
									list.getString(R.string._3rd_party),
									list.getString(R.string.launchable),
									list.getString(R.string.protected_app)},
							list.filterMode, list).create();
		}
		try {
			list.filterDialog.show();
		} catch (Exception ignored) {

		}
	}

	final List loadApps(int filterMode) {
		// Columns are read by index in the order requested: 0 name, 1 protected flag, 2 rotation,
		// 3 brightness.
		Cursor cursor = getContentResolver().query(PackagesContract.contentUri,
				new String[]{"PNAMES", "PROTECTED", "ROTATE", "BRIGHTNESS"},
				null, null, null);
		if (cursor != null) {
			// protectionMap is cleared only when the query returns a cursor; otherwise the earlier
			// settings stay.
			protectionMap.clear();
			while (cursor.moveToNext()) {
				ActivityState activitystate = new ActivityState();
				activitystate.passwordProtected = cursor.getInt(1) == 1;
				activitystate.rotation = cursor.getInt(2);
				activitystate.brightness = cursor.getInt(3);
				protectionMap.put(cursor.getString(0), activitystate);
			}
			cursor.close();
		}
		// Mode 2 copies every installed app, mode 3 keeps only apps with a launch intent, mode 1
		// looks up the packages of running processes, and any other mode returns the installed
		// list as is.
		List apps = packageManager.getInstalledApplications(0);
		final ArrayList installed;
		if (filterMode == 2) {
			installed = new ArrayList();
			for (final Object o : apps) {
				installed.add((ApplicationInfo) o);
			}

			return installed;
		} else if (filterMode == 3) {
			installed = new ArrayList();

			for (final Object o : apps) {
				try {
					Intent launchIntent = packageManager
							.getLaunchIntentForPackage(((ApplicationInfo) o).packageName);
					if (launchIntent != null) {
						installed.add((ApplicationInfo) o);
					}
				} catch (Exception e) {
				}
			}

			return installed;
		} else if (filterMode == 1) {
			// Packages are added once per process that lists them, so one package can appear more
			// than once.
			apps = new ArrayList();
			List runningProcInfo = getRunningProcesses();
			if ((runningProcInfo == null) || (runningProcInfo.size() == 0)) {
				return apps;
			}
			for (Iterator iterator = runningProcInfo.iterator(); iterator
					.hasNext();) {
				ActivityManager.RunningAppProcessInfo proc = (ActivityManager.RunningAppProcessInfo) iterator
						.next();
				if (proc == null || proc.pkgList == null) {
					continue;
				}
				int k = proc.pkgList.length;
				for (int j = 0; j < k; j++) {
					try {
						ApplicationInfo info = packageManager
								.getApplicationInfo(proc.pkgList[j],
										PackageManager.GET_UNINSTALLED_PACKAGES);
						if (info == null) {
							continue;
						}
						apps.add(info);
					} catch (android.content.pm.PackageManager.NameNotFoundException e) {
						// A package that cannot be found is logged and skipped, and the loop goes
						// on.
						Log.w("ManageApplications",
								getString(R.string.error_retrieving_applicationinfo_for_pkg_)
										+ proc.pkgList[j]);
					}
				}
			}
		}
		return apps;
	}

	final List filterApps(List apps, int filterMode,
			boolean isShowProtectedOnly, Map protMap) {
		ArrayList filterApps = new ArrayList();
		if (apps != null) {
			// For -1, the provider is queried again and only apps with a stored row are kept;
			// isShowProtectedOnly and protMap are not consulted.
			if (filterMode == -1) {
				Set installedPackages = new HashSet();
				try {
					Cursor cursor = getContentResolver().query(PackagesContract.contentUri,
							new String[]{"PNAMES"}, null, null, null);
					if (cursor != null) {
						while (cursor.moveToNext()) {
							installedPackages.add(cursor.getString(0));
						}
						cursor.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				for (final Object app : apps) {
					if (installedPackages.contains(((ApplicationInfo) app).packageName)
							&& matchesSearch((ApplicationInfo) app)) {
						filterApps.add((ApplicationInfo) app);
					}
				}

				return filterApps;
			} else if (filterMode == 2) {
				for (final Object itr : apps) {
					ApplicationInfo appinfo = (ApplicationInfo) itr;
					if (isIncluded(isShowProtectedOnly, protMap,
							appinfo.packageName)
							&& matchesSearch(appinfo)) {
						filterApps.add(appinfo);
					}
				}

				return filterApps;
			} else if (filterMode == 3) {
				for (final Object o : apps) {
					try {
						Intent launchIntent = packageManager
								.getLaunchIntentForPackage(((ApplicationInfo) o).packageName);
						if ((launchIntent != null)
								&& (matchesSearch((ApplicationInfo) o))) {
							filterApps.add((ApplicationInfo) o);
						}
					} catch (Exception e) {
					}
				}

				return filterApps;
			} else if (filterMode == 1) {
				List runningProcInfo = getRunningProcesses();
				if ((runningProcInfo == null) || (runningProcInfo.size() == 0)) {
					return filterApps;
				}
				// Builds a package-to-process map once, so each app check is a single hash lookup
				// instead of a scan over all processes.
				HashMap m = new HashMap();
				for (Iterator iterator = runningProcInfo.iterator(); iterator
						.hasNext();) {
					ActivityManager.RunningAppProcessInfo proc = (ActivityManager.RunningAppProcessInfo) iterator
							.next();
					if (proc == null || proc.pkgList == null) {
						continue;
					}
					int l = proc.pkgList.length;
					for (int k = 0; k < l; k++) {
						m.put(proc.pkgList[k], proc);
					}
				}
				for (final Object anApply : apps) {
					ApplicationInfo info = (ApplicationInfo) anApply;
					if (m.get(info.packageName) != null
							&& isIncluded(isShowProtectedOnly, protMap,
									info.packageName)
							&& matchesSearch(info)) {
						filterApps.add(info);
					}
				}

				return filterApps;
			}
			for (final Object anApply : apps) {
				ApplicationInfo appinfo = (ApplicationInfo) anApply;
				if (isIncluded(isShowProtectedOnly, protMap, appinfo.packageName)
						&& matchesSearch(appinfo)) {
					filterApps.add(appinfo);
				}
			}

			return filterApps;
		}
		return filterApps;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Stores the Editable itself, then reruns the current filter as a search.
		searchText = editable;
		sendMessageWithArg(filterMode, 1);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void finish() {
		super.finish();
		// After finishing, AppLockService's static lastPackage is reset to an empty string.
		AppLockService.lastPackage = "";
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// This is the loading dialog's cancel listener, so cancelling the loading spinner closes
		// the activity.
		finish();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Example: tapping Running gives which 1 and posts filter 1; tapping the fifth item gives
		// 4, which is posted as -1. BUTTON_NEUTRAL is negative, so it never matches an item index.
		int newFilter = which;
		// the last entry of the filter list stands for the protected apps
		if (newFilter == 4) {
			newFilter = -1;
		}
		filterDialog.dismiss();
		// the cancel button keeps the current filter
		if (which != DialogInterface.BUTTON_NEUTRAL) sendMessageWithArg(newFilter, 0);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.additional) {
			// The additional-locks dialog is rebuilt on every tap, after the earlier one is
			// dismissed.
			if (additionalDialog != null) {
				try {
					additionalDialog.dismiss();
					additionalDialog = null;
				} catch (Exception ignored) {

				}
			}
			boolean checked[] = new boolean[3];
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(this);
			checked[0] = pref.getBoolean(additionalLockKeys[0], true);
			checked[1] = pref.getBoolean(additionalLockKeys[1], false);
			checked[2] = pref.getBoolean(additionalLockKeys[2], false);
			View view = getLayoutInflater().inflate(R.layout.simple_list, null);
			ListView listView = (ListView) view;
			listView.setAdapter(new LockOptionAdapter(this, this,
					additionalLockNames, pref));
			additionalDialog = (new android.app.AlertDialog.Builder(this))
					.setTitle("Addtional locks").setView(view)
					.setNegativeButton(R.string.done, null).create();
			additionalDialog.show();
			return;
		}
		// searchText keeps its current value here and no refilter is posted, so the last search
		// still applies to the list.
		if (v.getId() == R.id.done_search) {
			findViewById(R.id.searchboxbar).setVisibility(View.GONE);
			actionBar.setVisibility(View.VISIBLE);
			findViewById(R.id.additional_box).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		iconSize = getResources().getDimensionPixelSize(
				android.R.dimen.app_icon_size);
		labelRotation[0] = getString(R.string.disable_auto_rotate);
		labelRotation[1] = getString(R.string.enable_auto_rotate);
		labelRotation[2] = getString(R.string.default_auto_rotate_setting);
		if ((getIntent() != null)
				&& getIntent().getBooleanExtra("show_protected", false)) {
			showProtectedOnly = true;
		}
		packageManager = getPackageManager();

		// Window features must be requested before setContentView; Android throws if they are
		// requested afterwards.
		requestWindowFeature(Window.FEATURE_RIGHT_ICON);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		requestWindowFeature(Window.FEATURE_LEFT_ICON);

		setContentView(R.layout.lock_list);

		actionBar = (ActionBar) findViewById(R.id.actionbar);

		actionBar.setTitle(getString(R.string.lock_list));
		actionBar.setDisplayHomeAsUpEnabled(true);

		actionBar.setHomeAction(new LockListHomeActionItem(LockList.this));
		actionBar.addAction(new SearchActionItem(LockList.this));
		actionBar.addAction(new HelpActionItem(LockList.this));
		actionBar.addAction(new MoreActionItem(LockList.this));

		((EditText) findViewById(R.id.searchbox)).addTextChangedListener(this);
		findViewById(R.id.additional).setOnClickListener(this);

		// The field is static, so each onCreate replaces the placeholder shared by all instances.
		defaultIcon = getResources().getDrawable(R.drawable.sym_def_app_icon);

		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		packageReceiver = new PackageChangeReceiver(this);

		// loadApps also fills protectionMap from the provider, so the settings are in place before
		// the adapter first draws.
		List installedApps = loadApps(3);
		appAdapter = new AppListAdapter(LockList.this, installedApps);

		ListView listView = (ListView) findViewById(android.R.id.list);
		listView.setOnItemClickListener(LockList.this);
		listView.setSaveEnabled(true);
		listView.setItemsCanFocus(true);
		listView.setOnItemClickListener(this);
		listView.setTextFilterEnabled(true);
		listView.setBackgroundColor(Color.BLACK);
		this.listView = listView;

		loadingDialog = new ProgressDialog(LockList.this);
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setMessage(getString(R.string.loading_please_wait_));
		loadingDialog.setIndeterminate(true);
		loadingDialog.setOnCancelListener(LockList.this);

		// Paired with deactivate in onDestroy.
		appCache.activate();

		findViewById(R.id.done_search).setOnClickListener(this);
		advancedCheckBox = (CheckBox) findViewById(R.id.advanced);
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		advancedCheckBox.setChecked(preferences.getBoolean(
				"enable_advanced", false));
		advancedCheckBox.setOnCheckedChangeListener(new AdvancedCheckListener(
				LockList.this));

		// finishReceiver stays registered until onDestroy, but packageReceiver is unregistered in
		// onStop.
		registerReceiver(finishReceiver, finishFilter);
		packageReceiver.register();

		// Population is posted rather than called directly, so it runs on a later turn of the
		// message loop, after onCreate returns.
		handler.sendEmptyMessage(MSG_POPULATE_LIST);
	}

	@Override
	public Dialog onCreateDialog(int id) {
		// Id 1 returns the prebuilt loading dialog, whose cancel finishes the activity; id 3
		// builds the help text; any other id returns null.
		Dialog dialog = null;
		switch (id) {
			case 1 :
				dialog = loadingDialog;
				break;
			case 3 :
				AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
						this);
				dialog = builder
						.setTitle(R.string.help)
						.setMessage(
								R.string.tap_on_an_app_on_the_lock_list_and_you_will_be_prompted_to_modify_its_lock_setting_you_can_add_password_protection_to_an_app_you_can_also_lock_the_phone_s_rotation_or_brightness_setting_when_an_app_is_running_tap_the_additional_locks_button_to_lock_add_password_protections_to_app_installer_incoming_calls_and_outgoing_calls_)
						.setNegativeButton(R.string.ok, null).create();
				break;
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any menu items.
		return true;
	}

	@Override
	protected void onDestroy() {
		// Releases the cache and the finish receiver; an unregister failure is swallowed.
		appCache.deactivate();
		try {
			unregisterReceiver(finishReceiver);
		} catch (Exception ignored) {

		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView l, View v, int position, long id) {
		try {
			// Builds a fresh menu for the tapped row. ItemMenuListener gets the row position, and
			// the first entry's label follows the app's current protection flag.
			ApplicationInfo app = (ApplicationInfo) appAdapter
					.getItem(position);
			String pkgName = app.packageName;
			boolean ispass = false;
			if (protectionMap.containsKey(pkgName)) {
				ispass = ((ActivityState) protectionMap.get(pkgName)).passwordProtected;
			}
			String pstr = "Add password protection";
			if (ispass) {
				pstr = "Remove password protection";
			}
			if (itemMenuDialog != null) {
				try {
					itemMenuDialog.dismiss();
				} catch (Exception ignored) {

				}
				itemMenuDialog = null;
			}
			itemMenuDialog = (new android.app.AlertDialog.Builder(this))
					.setAdapter(
							new LockModeAdapter(this, this,
									protectMenuItems, pstr),
							new ItemMenuListener(this, position))
					.setPositiveButton(R.string.cancel, null).create();
			// Title and icon are set only when the cache has an entry; otherwise the menu shows
			// without them.
			if (appCache != null) {
				AppCacheEntry entry = appCache.getEntry(pkgName);
				if (entry != null) {
					if (entry.icon == null || entry.icon == defaultIcon) {
						try {
							entry.icon = packageManager.getApplicationIcon(
									entry.packageName);
							entry.icon.setBounds(0, 0, iconSize, iconSize);
							itemMenuDialog.setIcon(entry.icon);
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
					} else {
						entry.icon.setBounds(0, 0, iconSize, iconSize);
						itemMenuDialog.setIcon(entry.icon);
					}
					itemMenuDialog.setTitle(entry.label);
				}
			}
			itemMenuDialog.show();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		switch (item.getItemId()) {
			case 4 :
				// Id 4 reruns the filter with arg 0.
				sendMessageWithArg(item.getItemId(), 0);
				break;
			case 5 :
				// Id 5 wipes every setting and leaves only the package installer with a new
				// ActivityState. As with all edits, this reaches the provider in onPause.
				protectionMap.clear();
				protectionMap.put("com.android.packageinstaller",
						new ActivityState());
				appAdapter.notifyDataSetChanged();
				break;
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			ContentResolver resolver = getContentResolver();
			// Every stored row is deleted first, then the map is written back in full with
			// bulkInsert.
			resolver.delete(PackagesContract.contentUri, null, null);

			// The array is sized to the whole map, and _id counts only the rows actually stored.
			// Example: with three entries where one is this app and one is at default settings,
			// one row is written with _id 0.
			ContentValues values[] = new ContentValues[protectionMap.size()];
			int i = 0;
			int j = 0;
			for (Iterator iterator = protectionMap.entrySet().iterator(); iterator
					.hasNext();) {
				Map.Entry entry = (Map.Entry) iterator.next();
				// This app's own entry is never stored.
				if (getPackageName().equalsIgnoreCase(
						(String) entry.getKey())) {
					continue;
				}
				ActivityState state = (ActivityState) entry.getValue();
				// entries left at the default settings are not stored
				if (state.passwordProtected
						|| state.rotation != 2 || state.brightness > 0) {
					ContentValues value = new ContentValues();
					value.put("_id", i);
					value.put("PNAMES", (String) entry.getKey());
					value.put("PROTECTED", state.passwordProtected ? 1 : 0);
					value.put("ROTATE", state.rotation);
					value.put("BRIGHTNESS", state.brightness);
					values[j++] = value;
					i++;
				}
			}

			resolver.bulkInsert(PackagesContract.contentUri, values);
			// The service receives the whole map, including entries that were skipped for the
			// provider. Any exception in the save is swallowed.
			AppLockService.setAppSettings(protectionMap);
		} catch (Exception e1) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onSearchRequested() {
		return true;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();

		if (loaderThread != null) {
			loaderThread.cancel();
		}

		// Drops queued messages for codes 1 to 10, including the unnamed ones, so no filter,
		// package or population work runs after the activity stops.
		handler.removeMessages(MSG_POPULATE_LIST);
		handler.removeMessages(2);
		handler.removeMessages(MSG_PACKAGE_REMOVED);
		handler.removeMessages(MSG_FILTER_APPS);
		handler.removeMessages(MSG_PACKAGE_ADDED);
		handler.removeMessages(6);
		handler.removeMessages(7);
		handler.removeMessages(8);
		handler.removeMessages(9);
		handler.removeMessages(10);

		try {
			// Stops package broadcasts while stopped, and then dismisses every open dialog so none
			// stays tied to a window that is no longer visible.
			unregisterReceiver(packageReceiver);
		} catch (Exception e) {
		}
		try {
			dismissDialog(1);
		} catch (Exception exception) {
		}
		if (additionalDialog != null) {
			try {
				additionalDialog.dismiss();
			} catch (Exception ignored) {

			}
			additionalDialog = null;
		}
		if (itemMenuDialog != null) {
			try {
				itemMenuDialog.dismiss();
			} catch (Exception ignored) {

			}
			itemMenuDialog = null;
		}
		if (brightnessDialog != null) {
			try {
				brightnessDialog.dismiss();
			} catch (Exception ignored) {

			}
			brightnessDialog = null;
		}
		if (lockDialog != null) {
			try {
				lockDialog.dismiss();
			} catch (Exception ignored) {

			}
			lockDialog = null;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
