/*
 * Adapter that shows the dashboard's protected packages as tiles, each with the icon above the
 * label. It looks up each position in board.protectedPackages and gets the label and icon through
 * board.packageManager. The dashboard's on/off toggle decides whether icons keep their own colours
 * with enabled text, or are greyed out with disabled text.
 */
package com.caldanix.applockex.activities;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caldanix.applockex.R;

import java.util.List;

final class AppListAdapter extends ArrayAdapter {
	final DashBoard board;
	/**
	 * Pixel width and height given to every icon's bounds. setCompoundDrawables draws at the
	 * bounds, not the intrinsic size.
	 */
	private final int iconSize;

	AppListAdapter(final DashBoard dashBoard, final Context context,
			final List apps, final int iconsize) {
		super(context, android.R.layout.simple_gallery_item, apps);
		board = dashBoard;
		iconSize = iconsize;
	}

	public final View getView(final int pos, final View view,
			final ViewGroup parent) {
		TextView appNameText;
		// The recycled view is cast straight to TextView, so the app layout's root must be a
		// TextView.
		if (view != null)
			appNameText = (TextView) view;
		else
			appNameText = (TextView) board.getLayoutInflater().inflate(
					R.layout.app, null);

		// If the package lookup throws, the row is left blank rather than showing a reused view's app.
		try {
			final PackageInfo pkgInfo = board.packageManager.getPackageInfo(
					(String) board.protectedPackages.get(pos), 0);
			final Drawable appIcon = pkgInfo.applicationInfo
					.loadIcon(board.packageManager);
			// A fully transparent SRC_ATOP filter leaves the icon as drawn, which clears any grey
			// left from earlier. When the toggle is off, opaque light grey covers it.
			if (board.onOffToggle.isChecked())
				appIcon.setColorFilter(0, PorterDuff.Mode.SRC_ATOP);
			else
				appIcon.setColorFilter(0xffcccccc, PorterDuff.Mode.SRC_ATOP);
			appIcon.setBounds(0, 0, iconSize, iconSize);
			appNameText.setText(pkgInfo.applicationInfo
					.loadLabel(board.packageManager));
			appNameText.setCompoundDrawables(null, appIcon, null, null);
			appNameText.setEnabled(board.onOffToggle.isChecked());
		} catch (Exception ex) {
			appNameText.setText("");
			appNameText.setCompoundDrawables(null, null, null, null);
		}

		return appNameText;
	}
}
