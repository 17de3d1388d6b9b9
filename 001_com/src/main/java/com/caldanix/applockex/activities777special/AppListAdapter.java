/*
 * Adapter over LockList's apps that keeps the full list and a filtered copy, shown, which every
 * position indexes. rebuild gets the rows from LockList.filterApps using the list's
 * showProtectedOnly flag and protectionMap, then notifies. notifyDataSetChanged also copies each
 * row's passwordProtected flag into the ListView's check state. Rows take labels and icons from
 * LockList.appCache and fall back to the package name and the default icon until the cache has
 * them.
 */
package com.caldanix.applockex.activities777special;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanix.applockex.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * LockList's rows: the installed apps that pass the current filter, checked when password
 * protected, with rotation and brightness markers when advanced options are on.
 */
final class AppListAdapter extends BaseAdapter {
	final LockList list;
	private List apps;
	private List shown = new ArrayList();
	/**
	 * Copied from LockList at construction; later changes come only through setApps or
	 * setFilterMode.
	 */
	private int filterMode;

	AppListAdapter(LockList list, List apps) {
		this.list = list;
		this.apps = apps;
		this.filterMode = list.filterMode;
	}

	/** apps null keeps the current list. */
	void setApps(List apps, int filterMode) {
		if (apps != null) {
			this.apps = apps;
		}
		this.filterMode = filterMode;
		// Unlike setFilterMode, this does not call rebuild itself; it hands over to LockList's
		// populateList and startIconLoader.
		LockList.populateList(list);
		LockList.startIconLoader(list);
	}

	void setFilterMode(int filterMode) {
		this.filterMode = filterMode;
		rebuild();
	}

	void rebuild() {
		shown = list.filterApps(apps, filterMode, list.showProtectedOnly, list.protectionMap);
		notifyDataSetChanged();
	}

	List getApps() {
		return apps;
	}

	void removePackages(List packageNames) {
		// Builds a new list instead of removing in place, so the list object held before is not
		// modified.
		List kept = new ArrayList();
		for (Object o : apps) {
			if (!packageNames.contains(((ApplicationInfo) o).packageName)) {
				kept.add(o);
			}
		}
		apps = kept;
		rebuild();
	}

	void updateSettings(Map settings) {
		// Entries for the same packages are replaced, and notifying then re-syncs the check marks.
		list.protectionMap.putAll(settings);
		notifyDataSetChanged();
	}

	private ActivityState stateOf(int position) {
		return (ActivityState) list.protectionMap.get(((ApplicationInfo) getItem(position)).packageName);
	}

	@Override
	public void notifyDataSetChanged() {
		// the list's check marks follow password protection
		if (list.listView != null && list.listView.getAdapter() == this) {
			for (int i = 0; i < shown.size(); i++) {
				ActivityState state = stateOf(i);
				// A row whose package has no stored state is unchecked.
				list.listView.setItemChecked(i, state != null && state.passwordProtected);
			}
		}
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return shown.size();
	}

	@Override
	public Object getItem(int position) {
		return shown.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) (convertView != null ? convertView
				: list.inflater.inflate(R.layout.lock_list_item, parent, false));
		ApplicationInfo info = (ApplicationInfo) getItem(position);
		AppCacheEntry entry = list.appCache.getEntry(info.packageName);
		row.setText(entry != null && entry.label != null ? entry.label : info.packageName);
		Drawable icon = entry != null && entry.icon != null ? entry.icon : LockList.defaultIcon;
		// setCompoundDrawables draws each drawable with its own bounds, so every icon is sized
		// here.
		icon.setBounds(0, 0, list.iconSize, list.iconSize);
		Drawable markers = null;
		ActivityState state = stateOf(position);
		if (state != null && PreferenceManager.getDefaultSharedPreferences(list).getBoolean("enable_advanced", false)) {
			markers = markers(state);
		}
		row.setCompoundDrawables(icon, null, markers, null);
		return row;
	}

	/** The rotation and brightness markers side by side, or null when neither is locked. */
	private Drawable markers(ActivityState state) {
		List<Drawable> layers = new ArrayList<Drawable>();
		if (state.rotation != 2) {
			layers.add(list.getResources().getDrawable(R.drawable.ic_rotate));
		}
		if (state.brightness > 0) {
			layers.add(list.getResources().getDrawable(R.drawable.ic_brightness));
		}
		if (layers.isEmpty()) {
			return null;
		}
		int size = list.iconSize / 2;
		LayerDrawable drawable = new LayerDrawable(layers.toArray(new Drawable[0]));
		for (int i = 0; i < layers.size(); i++) {
			// Each marker gets half an icon and the rest of the width is inset away. With iconSize
			// 48 and both markers, size is 24: the rotation layer is inset 0 left and 24 right,
			// the brightness layer 24 left and 0 right, within bounds of 48x24.
			drawable.setLayerInset(i, i * size, 0, (layers.size() - 1 - i) * size, 0);
		}
		drawable.setBounds(0, 0, size * layers.size(), size);
		return drawable;
	}
}
