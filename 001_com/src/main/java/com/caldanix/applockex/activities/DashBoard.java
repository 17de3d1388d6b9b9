/*
 * Main screen of the app lock. It shows a grid of the protected apps that are still installed, an
 * on/off toggle for the lock service, and buttons that open the other screens. The action bar
 * changes as the user swipes between pages. Each onStart broadcasts the finish actions, returns to
 * the first page, re-reads the package list from PackagesContract, and starts AppLockService when
 * "autolock" is on. onResume then syncs the toggle with "autolock", which defaults to true.
 * Turning the toggle off does not write the preference here; it hands over to DisableLockActivity.
 */
package com.caldanix.applockex.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.caldanix.applockex.AppLockService;
import com.caldanix.applockex.PackagesContract;
import com.caldanix.applockex.R;
import com.caldanix.applockex.Utils;
import com.caldanix.applockex.activities777special.DisableLockActivity;
import com.caldanix.applockex.activities777special.LockList;
import com.caldanix.applockex.activities777special.SettingsTabActivity;
import com.markupartist.android.widget.ActionBar;

import java.util.ArrayList;
import java.util.List;

import uk.co.jasonfry.android.tools.ui.PageControl;
import uk.co.jasonfry.android.tools.ui.SwipeView;

public class DashBoard extends Activity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Names of protected packages that are still installed. It is rebuilt on every onStart and
     * shared by the grid adapter and showProtectedApps.
     */
    List protectedPackages = new ArrayList();

    PackageManager packageManager;
    private Vibrator vibrator;

    /**
     * Each action is sent as its own broadcast in onStart whenever the dashboard starts; empty
     * entries would be skipped there.
     */
    private String[] finishActions = new String[] {
            "com.caldanix.applockex.FINISH_WEBVIEW",
            "com.caldanix.applockex.FINISH_SETTING",
            "com.caldanix.applockex.FINISH_CUSTOMIZATION",
            "com.caldanix.applockex.FINISH_LOCKLIST",
            "com.caldanix.applockex.FINISH_THEMEDOWNLOAD" };

    final void openLockList() {
        Intent intent = new Intent(this, LockList.class);
        Utils.startActivityClearTop(DashBoard.this, intent);
    }

    ToggleButton onOffToggle = null;

    /**
     * Besides swapping the top icon and the title, this asks the grid adapter to redraw so items
     * can reflect the new state. The empty catch absorbs any failure in that refresh, such as a
     * null adapter or one that is not an ArrayAdapter, so the title is still updated.
     */
    private void updateToggleState(ToggleButton toggle, boolean on) {
        Drawable d = getResources().getDrawable(
                on ? R.drawable.ic_on : R.drawable.ic_off);
        toggle.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
        try {
            GridView gvPackageList;
            gvPackageList = (GridView) findViewById(R.id.appgrid);
            ArrayAdapter appListAdapter = (ArrayAdapter) gvPackageList
                    .getAdapter();
            appListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
        ((TextView) findViewById(R.id.protected_title)).setText(on ? 
        		getString(R.string.apps_in_lock_list) : 
        		getString(R.string.applock_is_disabled_nothing_is_protected_));
    }

    // the package installer alone does not count as a protected app
    static void showProtectedApps(DashBoard board) {
        // Example: [com.android.packageinstaller] shows the toast, while
        // [com.android.packageinstaller, x] or [x] opens LockList with "show_protected" set.
        if (board.protectedPackages != null && board.protectedPackages.size() != 0
                && (board.protectedPackages.size() != 1
                        || !board.protectedPackages.contains("com.android.packageinstaller"))) {
            Intent intent = new Intent(board, LockList.class);
            intent.putExtra("show_protected", true);
            Utils.startActivityClearTop(board, intent);
        } else {
            Toast.makeText(board, R.string.click_plus_to_add_first, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the action bar for the lock-list page: it clears the old actions and adds the add and
     * edit items under a fixed English title.
     */
    static void setupLockListActionBar(DashBoard board, ActionBar actionbar) {
        actionbar.removeAllActions();
        actionbar.setTitle("Lock list");
        actionbar.addAction(new AddActionItem(board));
        actionbar.addAction(new EditActionItem(board));
    }

    /**
     * Builds the action bar for the main page. The pro key item is added only while
     * LockScreenActivity.isProKeyUnlocked reports false.
     */
    final void setupActionBar(ActionBar actionbar) {
        actionbar.removeAllActions();
        actionbar.setTitle(getString(R.string.app_name));
        if (!LockScreenActivity.isProKeyUnlocked(this)) {
            actionbar.addAction(new ProkeyActionItem(this));
        }
        actionbar.addAction(new RatingActionItem(this));
        actionbar.addAction(new ShareActionItem(this));
    }

    /**
     * Also fires from setChecked in onResume, but only when the stored value differs from the
     * toggle's current state.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {

        // Turning on persists "autolock", refreshes the lock notification and starts the service.
        // Turning off only opens DisableLockActivity in a new task, leaving "autolock" to be
        // changed there.
        if (isChecked) {
            PreferenceManager
                    .getDefaultSharedPreferences(this)
                    .edit().putBoolean("autolock", true).commit();
            Setting.updateLockNotification(this);
            startService(new Intent(this, AppLockService.class));
        } else {

            Intent intent = new Intent(this, DisableLockActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(intent);
        }
        // Runs in both branches, so the toggle shows the new state even before DisableLockActivity
        // has done anything.
        updateToggleState(onOffToggle, isChecked);
    }

    @Override
    public void onClick(View v) {
        // 30 ms of tap feedback, skipped when no vibrator service is returned.
        if (vibrator != null) {
            vibrator.vibrate(30);
        }
        Intent intent = null;
        // Info and protect return early. Setting, theme and customization build an intent. Any
        // other id, including the on/off toggle, which is also wired to this listener, leaves
        // intent null, so that click only vibrates.
        if (v.getId() == R.id.setting) {
            intent = new Intent(this, SettingsTabActivity.class);
        } else if (v.getId() == R.id.info) {
            // 74 is the help dialog id built in onCreateDialog.
            showDialog(74);
            return;
        } else if (v.getId() == R.id.protect) {
            openLockList();
            return;
        } else if (v.getId() == R.id.theme) {
            intent = new Intent(this, ThemeDownload.class);
        } else if (v.getId() == R.id.customization) {
            intent = new Intent(this, Customization.class);
        }
        if (intent != null) {
            Utils.startActivityClearTop(DashBoard.this, intent);
        }
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.dashboard);
        PageControl page_control = (PageControl) findViewById(R.id.page_control);
        SwipeView swipe_view = (SwipeView) findViewById(R.id.swipe_view);
        // Links the swipe pages to the page indicator.
        swipe_view.setPageControl(page_control);
        ActionBar actionbar = (ActionBar) findViewById(R.id.actionbar);
        actionbar.setDisplayHomeAsUpEnabled(false);
        actionbar.setHomeAction(new DashBoardHomeAction(this));

        setupActionBar(actionbar);
        swipe_view
                .setOnPageChangedListener(new DashBoardActionListener(this, actionbar));

        packageManager = getPackageManager();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        findViewById(R.id.setting).setOnClickListener(this);
        onOffToggle = (ToggleButton) findViewById(R.id.onoff);
        // The toggle gets both listeners: the click goes to onClick for vibration only, and the
        // checked change does the real work.
        onOffToggle.setOnClickListener(this);
        onOffToggle.setOnCheckedChangeListener(this);
        findViewById(R.id.info).setOnClickListener(this);
        findViewById(R.id.protect).setOnClickListener(this);
        findViewById(R.id.theme).setOnClickListener(this);
        findViewById(R.id.customization).setOnClickListener(this);

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Ids 71 to 74 select the rating, pro key, share and help dialogs; any other id falls
        // through to the default handling.
        if (id == 71) {
            return RatingDialogs.createRatingDialog(DashBoard.this);
        } else if (id == 72) {
            return ProKeyDialogFactory.createDialog(DashBoard.this);
        } else if (id == 73) {
            return ShareDialogs.createShareDialog(DashBoard.this);
        } else if (id == 74) {
            return new AlertDialog.Builder(this)
                    .setTitle("Help")
                    .setCancelable(true)
                    .setIcon(R.drawable.icon)
                    .setItems(
                            new CharSequence[] {
                                    getString(R.string.howto_tips),
                                    getString(R.string.faqs),
                                    getString(R.string.contact_us_on_facebook),
                                    getString(R.string.email_us) },
                            new HelpMenuListener(this))
                    .setPositiveButton(getString(android.R.string.ok), null)
                    .create();
        }

        return super.onCreateDialog(id);
    }

 

    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing value counts as on, so the toggle starts checked before the user ever changes
        // it.
        boolean lock = sp.getBoolean("autolock", true);
        onOffToggle.setChecked(lock);
        updateToggleState(onOffToggle, lock);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Each non-empty action is broadcast whenever the dashboard comes back to the foreground.
        for (String action : finishActions) {
            if (!("".equals(action))) {
                Intent broadcastIntent = new Intent(action);
                sendBroadcast(broadcastIntent);
            }
        }

        SwipeView swipe_view = (SwipeView) findViewById(R.id.swipe_view);
        // Each start brings the swipe view back to the first page.
        if (swipe_view.getCurrentPage() != 0) {
            swipe_view.smoothScrollToPage(0);
        }

        // The list is cleared before the query, so a null cursor leaves the grid empty rather than
        // stale.
        protectedPackages.clear();
        Cursor packageCursor = getContentResolver()
                .query(PackagesContract.contentUri, new String[] { "PNAMES" }, null, null,
                        null);
        if (packageCursor != null) {
            protectedPackages.clear();
            while (packageCursor.moveToNext()) {
                // process results one row at a time
                String packageName = packageCursor.getString(0);
                try {
                    // getPackageInfo throws NameNotFoundException for uninstalled packages, and
                    // those names are dropped. Example: rows [a, b] with b uninstalled give [a].
                    PackageInfo appInfo = packageManager
                            .getPackageInfo(packageName, 0);
                    if (appInfo != null) {
                        protectedPackages.add(packageName);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // package name not found by package manager, ignore..
                }
            }
            // read in full, so it is not kept for the activity's lifetime
            packageCursor.close();
        }

        // A new adapter is built on each start over the freshly read list, with the icon size
        // taken from resources.
        int iconSize = getResources().getDimensionPixelSize(R.dimen.icon_size);
        ListAdapter appListAdapter = new AppListAdapter(this, this,
                protectedPackages, iconSize);
        ((GridView) findViewById(R.id.appgrid)).setAdapter(appListAdapter);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // The service starts on every dashboard start while "autolock" is true or unset; the lock
        // notification is refreshed likewise under "notification2".
        if (sp.getBoolean("autolock", true))
            startService(new Intent(this, AppLockService.class));
        if (sp.getBoolean("notification2", true))
            Setting.updateLockNotification(this);

        // Until "rr_clicked" is set, "visited" cycles 1, 2, 3, 4, 0. For example, a stored 4
        // becomes (4 + 1) % 5 = 0.
        if (!sp.getBoolean("rr_clicked", false)) {
            int c = sp.getInt("visited", 0) + 1;
            c = c % 5;
            sp.edit().putInt("visited", c).commit();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
