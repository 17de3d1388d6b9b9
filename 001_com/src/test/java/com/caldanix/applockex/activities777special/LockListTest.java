/*
 * Tests the lock list activity and the settings tab activity under Robolectric. Each test starts
 * from three installed apps, which setUp provides through AppTest's install helper. open() waits
 * for the background loader and drains the main looper so the list is fully populated before
 * anything is asserted. The row, label and filter helpers read the app adapter and choose filters
 * through the More dialog the way a user would. The tests then check what each user action leaves
 * behind in protectionMap, the shared preferences, the packages content provider, AppLockService's
 * settings map and the activity's finishing state.
 */
package com.caldanix.applockex.activities777special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.caldanix.applockex.AppLockService;
import com.caldanix.applockex.PackagesContract;
import com.caldanix.applockex.AppTest;
import com.caldanix.applockex.BrightnessSettings;
import com.caldanix.applockex.R;
import com.caldanix.applockex.ScreenDimService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The lock list: apps, filters, search, per-app locks, saving, package changes; the settings tabs. */
@RunWith(RobolectricTestRunner.class)
public class LockListTest extends AppTest {
    /**
     * Three apps to list; the tests expect com.android.settings to start checked and the two
     * example apps to start unchecked, without putting anything in protectionMap first.
     */
    @Before
    public void setUp() {
        install("com.android.settings", "Settings");
        install("org.example.maps", "Maps");
        install("org.example.mail", "Mail");
    }

    /**
     * setup() runs the activity through resume, so listLoaded must already be true when it
     * returns. The loader thread has to be joined before the looper is idled, because the work it
     * posts only exists once it has run. A non-empty appCache confirms that the results arrived.
     */
    static LockList open(Intent intent) throws InterruptedException {
        LockList list = Robolectric.buildActivity(LockList.class, intent).setup().get();
        assertTrue(list.listLoaded);
        // the loader hands labels and icons over on the main looper
        list.loaderThread.join();
        ShadowLooper.idleMainLooper();
        assertFalse(list.appCache.isEmpty());
        return list;
    }

    /**
     * A linear scan of the adapter that returns -1 when the package is absent, which is how the
     * tests assert that a filter, a search or a removal hid an app.
     */
    private static int row(LockList list, String pkg) {
        for (int i = 0; i < list.appAdapter.getCount(); i++) {
            if (((ApplicationInfo) list.appAdapter.getItem(i)).packageName.equals(pkg)) {
                return i;
            }
        }
        return -1;
    }

    /** Chooses a filter as the user does: More, then the item. */
    private static void filter(LockList list, int item) {
        // Item is the position in the filter dialog. The idle lets the adapter refresh before the
        // caller reads its rows.
        new MoreActionItem(list).performAction();
        shadowOf(latestDialog()).clickOnItem(item);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Builds a fresh row view with no convertView, so the text comes straight from the adapter's
     * current data.
     */
    private static String label(LockList list, int position) {
        return text(list.appAdapter.getView(position, null, list.listView));
    }

    @Test
    public void listsLaunchableAppsWithLabelsAndChecksProtectedOnes() throws Exception {
        LockList list = open(new Intent());
        int settings = row(list, "com.android.settings");
        int maps = row(list, "org.example.maps");
        assertTrue(settings >= 0 && maps >= 0);
        assertEquals("Maps", label(list, maps));
        assertTrue(list.listView.isItemChecked(settings));
        assertFalse(list.listView.isItemChecked(maps));

        // With show_protected set and filter item 0 chosen, the protected settings row stays in
        // the list and the unprotected maps row is dropped.
        LockList onlyProtected = open(new Intent().putExtra("show_protected", true));
        filter(onlyProtected, 0);
        assertTrue(row(onlyProtected, "com.android.settings") >= 0);
        assertEquals(-1, row(onlyProtected, "org.example.maps"));
    }

    @Test
    public void filterDialogAndSearchNarrowTheList() throws Exception {
        LockList list = open(new Intent());
        // Filter item 4 sets filterMode to -1 and leaves only the protected settings app visible.
        filter(list, 4);
        assertEquals(-1, list.filterMode);
        assertTrue(row(list, "com.android.settings") >= 0);
        assertEquals(-1, row(list, "org.example.maps"));
        // cancel keeps the filter
        new MoreActionItem(list).performAction();
        press(latestDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(-1, row(list, "org.example.maps"));

        // After filter 3, the search text "MA" matches both "Maps" and "Mail" but not "Settings",
        // so matching ignores case and finds the text anywhere in the label.
        filter(list, 3);
        new SearchActionItem(list).performAction();
        ((EditText) list.findViewById(R.id.searchbox)).setText("MA");
        ShadowLooper.idleMainLooper();
        assertTrue(row(list, "org.example.maps") >= 0);
        assertTrue(row(list, "org.example.mail") >= 0);
        assertEquals(-1, row(list, "com.android.settings"));
        // Done hides the whole search bar, not just the text box.
        list.findViewById(R.id.done_search).performClick();
        assertEquals(View.GONE, list.findViewById(R.id.searchboxbar).getVisibility());
    }

    @Test
    public void rowMenuProtectsAndLocksRotationAndBrightness() throws Exception {
        LockList list = open(new Intent());
        int maps = row(list, "org.example.maps");
        // Row menu item 0 protects the app. The toast is the label followed by the string, and the
        // row becomes checked at the same moment as its entry in protectionMap.
        list.onItemClick(list.listView, null, maps, maps);
        shadowOf(latestDialog()).clickOnItem(0);
        assertEquals("Maps" + app.getString(R.string._will_be_password_protected_), toast());
        assertTrue(((ActivityState) list.protectionMap.get("org.example.maps")).passwordProtected);
        assertTrue(list.listView.isItemChecked(maps));

        // The test app's own package is listed too; toggling protection on it only gives the
        // already_protected toast.
        int self = row(list, app.getPackageName());
        assertTrue(self >= 0);
        list.listView.setItemChecked(self, true);
        LockList.toggleProtection(list, self);
        assertEquals(app.getString(R.string.already_protected), toast());

        int mail = row(list, "org.example.mail");
        // Rotation choice 1 creates an entry for Mail that locks rotation without turning on
        // password protection.
        LockList.showRotationDialog(list, mail);
        shadowOf(list.lockDialog).clickOnItem(1);
        ActivityState state = (ActivityState) list.protectionMap.get("org.example.mail");
        assertEquals(1, state.rotation);
        assertFalse(state.passwordProtected);

        // the row menu tints its icons black; the rows' markers keep their own colours
        prefs.edit().putBoolean("enable_advanced", true).commit();
        // With enable_advanced set, the row menu is built and its row 1 view is created, which is
        // where the tint is applied before the Mail row's markers are checked.
        list.onItemClick(list.listView, null, mail, mail);
        ListView menu = latestDialog().getListView();
        menu.getAdapter().getView(1, null, menu);
        Drawable markers = ((TextView) list.appAdapter.getView(mail, null, list.listView)).getCompoundDrawables()[2];
        assertNull(((LayerDrawable) markers).getDrawable(0).getColorFilter());

        // The label follows the seek bar at once (60 gives "60%"). The encoded BrightnessSettings
        // only reach state.brightness after dismiss and a looper idle.
        LockList.showBrightnessDialog(list, mail);
        View panel = shadowOf(list.brightnessDialog).getView();
        ((SeekBar) panel.findViewById(R.id.brightness)).setProgress(60);
        ((SeekBar) panel.findViewById(R.id.filter)).setProgress(25);
        ((CheckBox) panel.findViewById(R.id.keep_screen_on)).setChecked(true);
        assertEquals(app.getString(R.string.screen_brightness_) + "60%", text(panel.findViewById(R.id.txt_brightness)));
        list.brightnessDialog.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(ScreenDimService.encodeSettings(new BrightnessSettings(60, 25, true)), state.brightness);

        LockList.showBrightnessDialog(list, mail);
        panel = shadowOf(list.brightnessDialog).getView();
        // Clear resets the brightness bar to 0 and unchecks keep_screen_on within the open dialog.
        panel.findViewById(R.id.clear).performClick();
        assertEquals(0, ((SeekBar) panel.findViewById(R.id.brightness)).getProgress());
        assertFalse(((CheckBox) panel.findViewById(R.id.keep_screen_on)).isChecked());
    }

    @Test
    public void additionalLocksAndAdvancedAreStored() throws Exception {
        LockList list = open(new Intent());
        list.findViewById(R.id.additional).performClick();
        ListView options = (ListView) shadowOf(latestDialog()).getView();
        // Option row 1 is the incoming-call lock. Toggling it writes l-incoming at once and shows
        // its explanation as a toast, with no save step.
        ToggleButton incoming = (ToggleButton) options.getAdapter().getView(1, null, options).findViewById(R.id.toggle);
        incoming.setChecked(true);
        assertTrue(prefs.getBoolean("l-incoming", false));
        assertEquals(app.getString(R.string.require_a_password_to_answer_an_incoming_call), toast());
        // Option row 0 maps to l-pmanager; switching it off stores false.
        ToggleButton installer = (ToggleButton) options.getAdapter().getView(0, null, options).findViewById(R.id.toggle);
        installer.setChecked(false);
        assertFalse(prefs.getBoolean("l-pmanager", true));

        ((CheckBox) list.findViewById(R.id.advanced)).setChecked(true);
        assertTrue(prefs.getBoolean("enable_advanced", false));
    }

    @Test
    public void leavingTheListSavesTheStoreAndTheServiceSettings() throws Exception {
        // Built without open(), so no wait for the loader; the test expects pause alone to do the
        // saving.
        ActivityController<LockList> controller = Robolectric.buildActivity(LockList.class, new Intent()).setup();
        LockList list = controller.get();
        // A fresh ActivityState is expected to be saved as password protected, both in the
        // provider and in the service's map.
        ActivityState maps = new ActivityState();
        list.protectionMap.put("org.example.maps", maps);
        // An entry with passwordProtected false gets no row in the provider.
        ActivityState unchanged = new ActivityState();
        unchanged.passwordProtected = false;
        list.protectionMap.put("org.example.mail", unchanged);
        controller.pause();

        Cursor c = app.getContentResolver().query(PackagesContract.contentUri, new String[] {"PNAMES"}, "PNAMES=?",
                new String[] {"org.example.maps"}, null);
        assertEquals(1, c.getCount());
        c.close();
        c = app.getContentResolver().query(PackagesContract.contentUri, new String[] {"PNAMES"}, "PNAMES=?",
                new String[] {"org.example.mail"}, null);
        assertEquals(0, c.getCount());
        c.close();
        // appSettings is a private static field of AppLockService, read by reflection to see what
        // pause pushed to the service.
        java.lang.reflect.Field field = AppLockService.class.getDeclaredField("appSettings");
        field.setAccessible(true);
        assertTrue(((ActivityState) ((java.util.Map) field.get(null)).get("org.example.maps")).passwordProtected);
    }

    @Test
    public void packageChangesReloadAndFinishBroadcastCloses() throws Exception {
        LockList list = open(new Intent());
        install("org.example.game", "Game");
        // The first idle delivers the broadcast and starts a reload; the join waits for the
        // loader; the second idle runs what it posted.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.game")));
        ShadowLooper.idleMainLooper();
        list.loaderThread.join();
        ShadowLooper.idleMainLooper();
        assertEquals("Game", label(list, row(list, "org.example.game")));

        // The package leaves the package manager before the broadcast. A single idle is enough
        // here, so the row and its cache entry are expected to go on the main looper without
        // waiting for the loader thread.
        shadowOf(app.getPackageManager()).removePackage("org.example.maps");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:org.example.maps")));
        ShadowLooper.idleMainLooper();
        assertEquals(-1, row(list, "org.example.maps"));
        assertNull(list.appCache.getEntry("org.example.maps"));

        app.sendBroadcast(new Intent("com.caldanix.applockex.FINISH_LOCKLIST"));
        ShadowLooper.idleMainLooper();
        assertTrue(list.isFinishing());
    }

    @Test
    public void settingsTabsHostSettingWithTheirActions() {
        SettingsTabActivity tabs = Robolectric.buildActivity(SettingsTabActivity.class).setup().get();
        // Robolectric's TabHost keeps the tab's intent instead of embedding the activity
        TabHost.TabSpec tab = shadowOf(tabs.getTabHost()).getSpecByTag("TabTitle");
        assertEquals("com.caldanix.applockex.activities.Setting",
                shadowOf(tab).getContentAsIntent().getComponent().getClassName());
        // Rating and pro key each open a dialog identified by its title; home finishes the tab
        // activity.
        new SettingsRatingActionItem(tabs).performAction();
        assertEquals("Give us a rating/review?", shadowOf(latestDialog()).getTitle().toString());
        new SettingsProkeyActionItem(tabs).performAction();
        assertEquals(app.getString(R.string.get_supper_applock_pro_key_), shadowOf(latestDialog()).getTitle().toString());
        new SettingsHomeActionItem(tabs).performAction();
        assertTrue(tabs.isFinishing());

        // A second instance checks that the FINISH_SETTING broadcast closes a settings screen
        // still open.
        SettingsTabActivity other = Robolectric.buildActivity(SettingsTabActivity.class).setup().get();
        app.sendBroadcast(new Intent("com.caldanix.applockex.FINISH_SETTING"));
        ShadowLooper.idleMainLooper();
        assertTrue(other.isFinishing());
    }
}
