/*
 * Binds theme entries to rows of the theme_item layout and reuses recycled rows through a
 * ThemeViewHolder kept as the view tag. Each row shows the label, a preview image and a status
 * button. The button's text and background come from the install status and the saved theme_pname,
 * and its clicks go to ThemeButtonClickListener.
 */
package com.caldanix.applockex.activities;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanix.applockex.R;

import java.util.List;

final class ThemeListAdapter extends ArrayAdapter {

    final ThemeListLoader loader;

    ThemeListAdapter(ThemeListLoader loader, Context context, List themes) {
        // simple_list_item_1 is only passed to the superclass; getView below inflates its own
        // layout.
        super(context, android.R.layout.simple_list_item_1, themes);
        this.loader = loader;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ThemeViewHolder viewHolder;
        View view;

        if (convertView != null) {
            view = convertView;
            viewHolder = (ThemeViewHolder) view.getTag();
        } else {
            viewHolder = new ThemeViewHolder();
            view = loader.activity.getLayoutInflater().inflate(R.layout.theme_item, null);
            viewHolder.nameView = (TextView) view.findViewById(R.id.name);
            viewHolder.preview = (ImageView) view.findViewById(R.id.preview);
            viewHolder.statusButton = (Button) view.findViewById(R.id.status);
            view.setTag(viewHolder);
            // The button also carries the holder, so its click listener can find the row position.
            viewHolder.statusButton.setTag(viewHolder);
            viewHolder.statusButton.setOnClickListener(new ThemeButtonClickListener(this));
        }

        // Set on every bind, since a recycled row may now show a different entry.
        viewHolder.position = position;

        try {
            ThemeEntry theme = (ThemeEntry) loader.activity.themes.get(position);
            viewHolder.nameView.setText(theme.label);
            // Only status 0 counts as installed. For example, status 1 or the default 2 gives the
            // green install button.
            boolean installed = theme.status == 0;
            viewHolder.statusButton.setText(installed ?
                    R.string.apply
                    : R.string.install);
            viewHolder.statusButton.setBackgroundResource(installed ?
                    R.drawable.btn_blue
                    : R.drawable.btn_green);
            Context context = loader.activity;
            // With no saved theme_pname, the app's own package is the fallback, so the built-in
            // default entry is marked Current.
            String activePackage = PreferenceManager
                                        .getDefaultSharedPreferences(context)
                                        .getString("theme_pname", context.getPackageName());

            if (activePackage.equals(theme.packageName)) {
                viewHolder.statusButton.setText("Current");
                viewHolder.statusButton.setBackgroundResource(R.drawable.btn_red);
            }

            if (theme.previewUri != null) {
                viewHolder.preview.setImageURI(theme.previewUri);
            } else {
                viewHolder.preview.setImageResource(R.drawable.icon);
            }
        } catch (Exception e) {
            // ignore
        }

        return view;
    }
}
