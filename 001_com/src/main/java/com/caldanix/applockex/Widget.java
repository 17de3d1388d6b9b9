/*
 * Home-screen widget that shows whether locking is on. A tap opens DisableLockActivity while
 * locking is on and broadcasts to EnableLock while it is off. updateWidget rebuilds the same views
 * for every placed instance, and onUpdate calls it with the autolock preference, which defaults to
 * on.
 */
package com.caldanix.applockex;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import com.caldanix.applockex.activities777special.DisableLockActivity;

public class Widget extends AppWidgetProvider
{
	public static void updateWidget(Context context, boolean status)
	{
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

		ComponentName thisWidget = new ComponentName(context, Widget.class);

		int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

		// With no instances placed there is nothing to draw, so no views are built.
		if (allWidgetIds != null && allWidgetIds.length > 0)
		{
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
			views.setImageViewResource(R.id.icon, R.drawable.icon);
			views.setImageViewResource(R.id.status, status ? R.drawable.on_indicator : R.drawable.off_indicator);

			if (status)
			{
				Intent d = new Intent(context, DisableLockActivity.class);
				d.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The whole widget is the tap target. Activity and broadcast PendingIntents are
				// kept apart by type, so sharing request code 0 does not make them collide.
				views.setOnClickPendingIntent(R.id.widget, PendingIntent.getActivity(context, 0, d, PendingIntent.FLAG_UPDATE_CURRENT));
			}
			else
			{
				Intent bc = new Intent(context, EnableLock.class);
				views.setOnClickPendingIntent(R.id.widget, PendingIntent.getBroadcast(context, 0, bc, PendingIntent.FLAG_UPDATE_CURRENT));
			}

			// One call pushes the same views to every id.
			appWidgetManager.updateAppWidget(allWidgetIds, views);
		}
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds)
	{

	}

	@Override
	public void onEnabled(Context context)
	{
		super.onEnabled(context);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
	{
		updateWidget(context, PreferenceManager.getDefaultSharedPreferences(context).getBoolean("autolock", true));
	}
}
