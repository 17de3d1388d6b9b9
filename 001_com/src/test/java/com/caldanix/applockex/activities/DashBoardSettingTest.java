/*
 * Robolectric tests for the dashboard and the settings screen, together with the screens they lead
 * to: starting and stopping AppLockService, the grid of protected apps, navigation buttons,
 * preference handlers, lock hours, whitelist locations, the helper app offer, and backup and
 * restore of the package store. setUp installs a Settings package, so there is exactly one app to
 * list and lock. Most settings tests build the screen through setting(), which sets nohelper
 * first; only helperIsOfferedFromTheBundledApk builds Setting without it and reads the helper
 * offer as the newest dialog. Preference handlers are called directly through onPreferenceChange
 * and onPreferenceClick rather than by tapping rows.
 */
package com.caldanix.applockex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ToggleButton;

import com.caldanix.applockex.AppLockService;
import com.caldanix.applockex.LocationDao;
import com.caldanix.applockex.PackagesContract;
import com.caldanix.applockex.AppTest;
import com.caldanix.applockex.R;
import com.caldanix.applockex.activities777special.DisableLockActivity;
import com.caldanix.applockex.activities777special.LockList;
import com.caldanix.applockex.activities777special.SettingsTabActivity;
import com.caldanix.applockex.ui.lockpattern.PatternHashUtil;

import java.io.File;
import java.io.FileWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import uk.co.jasonfry.android.tools.ui.SwipeView;

/** Dashboard, settings, lock hours, whitelist locations, helper app, backup and restore. */
@RunWith(RobolectricTestRunner.class)
public class DashBoardSettingTest extends AppTest {
    @Before
    public void setUp() {
        install("com.android.settings", "Settings");
    }

    /** The action bar's buttons, left to right. */
    private static View barButton(DashBoard board, int index) {
        ViewGroup bar = (ViewGroup) board.findViewById(R.id.actionbar);
        // The buttons sit in the bar's last child, and index counts within that group.
        return ((ViewGroup) bar.getChildAt(bar.getChildCount() - 1)).getChildAt(index);
    }

    @Test
    public void dashboardStartsTheServiceListsProtectedAppsAndOpensItsScreens() {
        DashBoard board = Robolectric.buildActivity(DashBoard.class).setup().get();
        // Creating the dashboard starts AppLockService and posts a notification whose id is
        // R.layout.pin_screen.
        assertEquals(AppLockService.class.getName(), nextServiceClass());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(R.layout.pin_screen));
        GridView grid = (GridView) board.findViewById(R.id.appgrid);
        // The only installed app, Settings, is also the only protected app shown in the grid.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Settings", text(grid.getAdapter().getView(0, null, grid)));
        // the store is read in full at each start and not kept open
        assertTrue(shadowOf(board).getManagedCursors().isEmpty());

        // The buttons and the screens they must open are paired by index.
        int[] buttons = {R.id.setting, R.id.protect, R.id.theme, R.id.customization};
        Class<?>[] screens = {SettingsTabActivity.class, LockList.class, ThemeDownload.class, Customization.class};
        for (int i = 0; i < buttons.length; i++) {
            board.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), nextActivity());
        }
        board.findViewById(R.id.info).performClick();
        // Item 1 of the info dialog opens WebViewActivity with the FAQ address in its url extra.
        shadowOf(latestDialog()).clickOnItem(1);
        Intent faq = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals("https://help.example/faqs", faq.getStringExtra("url"));

        ((SwipeView) board.findViewById(R.id.swipe_view)).smoothScrollToPage(1);
        assertEquals("Lock list", text(board.findViewById(R.id.actionbar_title)));
        barButton(board, 1).performClick();
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertTrue(edit.getBooleanExtra("show_protected", false));
        barButton(board, 0).performClick();
        assertEquals(LockList.class.getName(), nextActivity());
        // With the protected set emptied, button 1 shows a toast asking for a first app instead of
        // opening the editor.
        board.protectedPackages.clear();
        barButton(board, 1).performClick();
        assertEquals(app.getString(R.string.click_plus_to_add_first), toast());
    }

    @Test
    public void toggleOffAsksForThePasswordAndOnStartsTheService() {
        DashBoard board = Robolectric.buildActivity(DashBoard.class).setup().get();
        // The service start from create is dropped, so the check at the end sees only the start
        // caused by the toggle.
        shadowOf(app).clearStartedServices();
        ToggleButton toggle = (ToggleButton) board.findViewById(R.id.onoff);
        // Switching off does not stop locking by itself; it opens DisableLockActivity to ask for
        // the password and changes the protected title text.
        toggle.setChecked(false);
        assertEquals(DisableLockActivity.class.getName(), nextActivity());
        assertEquals(app.getString(R.string.applock_is_disabled_nothing_is_protected_), text(board.findViewById(R.id.protected_title)));
        // autolock is cleared first, so turning the toggle on must be what sets it back to true.
        prefs.edit().putBoolean("autolock", false).commit();
        toggle.setChecked(true);
        assertTrue(prefs.getBoolean("autolock", false));
        assertEquals(AppLockService.class.getName(), nextServiceClass());
    }

    @Test
    public void rateShareAndProKeyDialogsOpenTheirPages() {
        DashBoard board = Robolectric.buildActivity(DashBoard.class).setup().get();
        // Each action item shows a dialog, and only its positive button opens the page: the app's
        // store page, a share chooser, or the pro key's store page.
        new RatingActionItem(board).performAction();
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        new ShareActionItem(board).performAction();
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
        new ProkeyActionItem(board).performAction();
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.caldanix.applockex.prokey", shadowOf(app).getNextStartedActivity().getDataString());
    }

    private Setting setting() {
        // nohelper is set before create so the helper offer stays out of the way of the dialogs
        // the tests read.
        prefs.edit().putBoolean("nohelper", true).commit();
        return Robolectric.buildActivity(Setting.class).setup().get();
    }

    @Test
    public void settingsSwitchTheLockTypeServiceAndNotification() {
        Setting setting = setting();
        // With no stored type the summary reads PIN.
        assertEquals("PIN", setting.findPreference("lock_type").getSummary().toString());
        assertFalse(setting.findPreference("isDelayPlus").isEnabled());
        // Switching to pattern is refused with a toast until a recovery challenge exists; once it
        // is set, the change is accepted and MyPattern opens. The pattern preferences are then
        // enabled and the PIN ones disabled.
        assertFalse(setting.onPreferenceChange(setting.findPreference("lock_type"), "pattern"));
        assertEquals(app.getString(R.string.pattern_lock_is_disabled_until_recovery_setting_is_set_), toast());
        prefs.edit().putString("challenge", "Paris").commit();
        assertTrue(setting.onPreferenceChange(setting.findPreference("lock_type"), "pattern"));
        assertEquals(MyPattern.class.getName(), nextActivity());
        assertTrue(setting.findPreference("change_pattern").isEnabled());
        assertFalse(setting.findPreference("current_pin").isEnabled());

        // Turning autolock off shows a toast and stops AppLockService.
        setting.onPreferenceChange(setting.findPreference("autolock"), false);
        assertEquals(app.getString(R.string.applock_disabled), toast());
        assertEquals(AppLockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // Turning the notification off returns false and asks for confirmation first. Only the
        // positive button saves false and sends the BACKGROUND action to the service, while
        // turning it on is accepted at once and sends FOREGROUND.
        assertFalse(setting.onPreferenceChange(setting.findPreference("notification2"), false));
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(prefs.getBoolean("notification2", true));
        assertEquals("com.caldanix.applockex.BACKGROUND", shadowOf(app).getNextStartedService().getAction());
        assertTrue(setting.onPreferenceChange(setting.findPreference("notification2"), true));
        assertEquals("com.caldanix.applockex.FOREGROUND", shadowOf(app).getNextStartedService().getAction());

        setting.onPreferenceClick(setting.findPreference("current_pin"));
        // With no stored PIN the dialog shows the default 0000, followed by the closing quote of
        // the message.
        assertEquals(app.getString(R.string.current_passcode_is_) + "0000\"", shadowOf(latestDialog()).getMessage().toString());
        setting.onPreferenceClick(setting.findPreference("cat_pro_only"));
        assertEquals(app.getString(R.string.get_supper_applock_pro_key_), shadowOf(latestDialog()).getTitle().toString());
        setting.onPreferenceClick(setting.findPreference("feedback"));
        shadowOf(latestDialog()).clickOnItem(0);
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void pinSetWithoutRecoveryAsksForOneAndEmailSendsTheEncryptedPasscode() {
        Setting setting = setting();
        // password opens PinPreference for a result. Returning RESULT_OK with no recovery set
        // leads to a dialog whose item 1 opens the text editor for the challenge key.
        setting.onPreferenceClick(setting.findPreference("password"));
        Intent pin = shadowOf(setting).getNextStartedActivityForResult().intent;
        assertEquals(PinPreference.class.getName(), pin.getComponent().getClassName());
        shadowOf(setting).receiveResult(pin, android.app.Activity.RESULT_OK, null);
        shadowOf(latestDialog()).clickOnItem(1);
        assertEquals("challenge", shadowOf(app).getNextStartedActivity().getStringExtra("key_name"));

        setting.onPreferenceClick(setting.findPreference("email"));
        // The email preference starts a chooser whose EXTRA_INTENT is the send intent.
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The mail text is the message encrypted with a key, the hash of the default pattern's
        // string form, so the PIN itself never appears in plain text.
        String key = PatternHashUtil.hash(PatternHashUtil.patternToString(PatternHashUtil.DEFAULT_PATTERN));
        assertEquals(PatternHashUtil.encrypt(key, app.getString(R.string.my_applock_passcode_is_) + "0000"),
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(send.getStringExtra(Intent.EXTRA_TEXT).contains("0000"));
    }

    @Test
    public void remoteControlWarningsAndLockAllReset() {
        // With lock_all_apps set, creating Setting shows a dialog whose positive button clears it.
        prefs.edit().putBoolean("lock_all_apps", true).commit();
        Setting setting = setting();
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(prefs.getBoolean("lock_all_apps", true));
        // Enabling remote unlock with no unlock phrase saved brings up a warning titled
        // accordingly.
        setting.onPreferenceChange(setting.findPreference("remote_unlock"), true);
        assertEquals(app.getString(R.string.unlock_phrase_is_not_set), shadowOf(latestDialog()).getTitle().toString());
    }

    @Test
    public void hideIconDisablesTheLauncherEntry() {
        Setting setting = setting();
        setting.onPreferenceClick(setting.findPreference("hide_icon"));
        AlertDialog dialog = latestDialog();
        ((CheckBox) shadowOf(dialog).getView().findViewById(R.id.hide)).setChecked(true);
        // Confirming with the box checked saves no_icon and disables the DashBoard component, so
        // its launcher entry goes away.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(prefs.getBoolean("no_icon", false));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, DashBoard.class)));
    }

    @Test
    public void lockHoursDialogStoresTimesAndDays() {
        Setting setting = setting();
        setting.onPreferenceClick(setting.findPreference("hours"));
        AlertDialog hours = latestDialog();
        View layout = shadowOf(hours).getView();
        ((CheckBox) layout.findViewById(R.id.chk_specific)).setChecked(true);
        assertFalse(prefs.getBoolean("lock_everyday", true));
        assertEquals(View.VISIBLE, layout.findViewById(R.id.table_day).getVisibility());
        ((CheckBox) layout.findViewById(R.id.lock_mon)).setChecked(false);
        assertFalse(prefs.getBoolean("lock_day_1", true));
        assertFalse(layout.findViewById(R.id.lock_start_mon).isEnabled());

        layout.findViewById(R.id.lock_start_tue).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(8, 30);
        press(picker, DialogInterface.BUTTON_POSITIVE);
        // Times are stored as minutes since midnight: 8:30 gives 8 * 60 + 30 = 510 under
        // lock_start_2 for Tuesday.
        assertEquals(8 * 60 + 30, prefs.getLong("lock_start_2", -1));
    }

    @Test
    public void whitelistAddsTheCurrentPlaceAndDeletesOnTap() {
        WhiteListLocations places = Robolectric.buildActivity(WhiteListLocations.class).setup().get();
        // Robolectric has no last known location yet, so adding shows the unable-to-locate toast.
        places.findViewById(R.id.add).performClick();
        assertEquals(app.getString(R.string.unable_to_determine_your_current_location), toast());

        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(52.52);
        here.setLongitude(13.40);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        places.findViewById(R.id.add).performClick();
        // Once a location is known, add asks for a name in a dialog whose view is the EditText
        // itself, and confirming stores one location.
        AlertDialog name = latestDialog();
        ((EditText) shadowOf(name).getView()).setText("office");
        press(name, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, new LocationDao(app).openReadable().getLocations().size());

        Setting setting = setting();
        // The settings summary for locations lists the saved names.
        assertTrue(setting.findPreference("locations").getSummary().toString().contains("office"));

        // Tapping a row asks for confirmation, and the positive button deletes that location.
        places.onItemClick(places.getListView(), null, 0, 0);
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, new LocationDao(app).openReadable().getLocations().size());
    }

    @Test
    public void helperIsOfferedFromTheBundledApk() throws Exception {
        // Without nohelper set, the helper offer is the dialog showing after create.
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        AlertDialog offer = latestDialog();
        ((CheckBox) shadowOf(offer).getView().findViewById(R.id.nohelper)).setChecked(true);
        press(offer, DialogInterface.BUTTON_POSITIVE);
        // Confirming the offer opens a second choice; item 1 starts an install of the helper APK,
        // which is written out from the app as a non-empty file.
        shadowOf(latestDialog()).clickOnItem(1);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).length() > 0);
        // The checkbox only shows up in nohelper after the offer is dismissed and the queued work
        // has run.
        offer.dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue(prefs.getBoolean("nohelper", false));

        install("com.caldanix.applockex.helper", "Helper");
        setting = Robolectric.buildActivity(Setting.class).setup().get();
        // Once the helper package is installed, the same preference offers to uninstall it and
        // starts ACTION_DELETE.
        assertEquals(app.getString(R.string.uninstall_helper), setting.findPreference("helper").getTitle().toString());
        setting.onPreferenceClick(setting.findPreference("helper"));
        assertEquals(Intent.ACTION_DELETE, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void backupWritesTheStoreAndRestoreBringsItBack() throws Exception {
        Setting setting = setting();
        // the preference is disabled without the pro key; its own click handler runs the backup
        Preference backup = setting.findPreference("backup");
        assertFalse(backup.isEnabled());
        setting.onPreferenceClick(backup);
        // Exactly one backup file exists afterward.
        String[] files = Setting.backupDir.list();
        assertEquals(1, files.length);

        // The store is emptied and an extra one-line backup named 1000.bak is added, giving a
        // second entry to restore from and delete.
        app.getContentResolver().delete(PackagesContract.contentUri, null, null);
        FileWriter older = new FileWriter(new File(Setting.backupDir, "1000.bak"));
        older.write("org.example.old,1,2,0\n");
        older.close();
        RestoreActivity restore = Robolectric.buildActivity(RestoreActivity.class).setup().get();
        // The fresh backup is listed before 1000.bak.
        assertEquals(files[0], restore.backupNames[0]);
        assertEquals("1000.bak", restore.backupNames[1]);

        // Item 0 of entry 0's dialog restores it, bringing the store back to the default app list
        // the backup was taken from.
        restore.onItemClick(restore.getListView(), null, 0, 0);
        shadowOf(latestDialog()).clickOnItem(0);
        Cursor c = app.getContentResolver().query(PackagesContract.contentUri, new String[] {"PNAMES"}, null, null, null);
        assertEquals(app.getResources().getStringArray(R.array.default_app_list).length, c.getCount());
        c.close();

        // Item 1 of entry 1's dialog deletes that backup file.
        restore.onItemClick(restore.getListView(), null, 1, 1);
        shadowOf(latestDialog()).clickOnItem(1);
        assertFalse(new File(Setting.backupDir, "1000.bak").exists());
    }
}
