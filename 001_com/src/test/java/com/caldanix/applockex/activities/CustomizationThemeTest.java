/*
 * Robolectric tests that drive the lock screen customization screen, the own-background picker and
 * cropper, the downloadable theme list and the help web page through their real views and dialogs.
 * Each test then checks the shared preferences, started intents and broadcasts that result, using
 * the prefs and app helpers inherited from AppTest. The theme list test serves its files from a
 * local HTTP server, and openThemes polls until the background download clears the loading flag.
 * Each finish broadcast is followed by idling the main looper, so the receiver has run before
 * isFinishing is checked.
 */
package com.caldanix.applockex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import afzkl.development.mColorPicker.views.ColorPickerView;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldanix.applockex.AppTest;
import com.caldanix.applockex.R;
import com.caldanix.applockex.ThemeResources;
import com.caldanix.applockex.Utils;
import com.caldanix.applockex.camera.CropImage;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Lock screen customization, own background images, the theme list and the help pages. */
@RunWith(RobolectricTestRunner.class)
public class CustomizationThemeTest extends AppTest {
    @Test
    public void customizationEditsTheLockScreenAndRedrawsThePreview() {
        // setup() runs create, start and resume, so the preview starts in its default PIN layout
        // before anything is changed.
        Customization screen = Robolectric.buildActivity(Customization.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pin).getVisibility());
        // Tapping the title opens a chooser of lock types; item 1 switches the preview to the
        // pattern layout and hides the PIN pad.
        screen.findViewById(R.id.actionbar_title).performClick();
        shadowOf(latestDialog()).clickOnItem(1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pattern).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.pin).getVisibility());

        // The color action first offers a choice; item 1 opens a second dialog that holds the
        // ColorPickerView, so the picker is the newest dialog.
        new ColorAction(screen).performAction();
        shadowOf(latestDialog()).clickOnItem(1);
        AlertDialog picker = latestDialog();
        ((ColorPickerView) shadowOf(picker).getView().findViewById(R.id.color_picker_view)).setColor(0xff336699);
        // Confirming both saves color_key and repaints the preview, which is why digit5's text
        // color must equal the value set on the picker.
        press(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0xff336699, prefs.getInt("color_key", 0));
        assertEquals(0xff336699, ((TextView) screen.findViewById(R.id.digit5)).getCurrentTextColor());

        new ToggleAction(screen).performAction();
        ListView options = latestDialog().getListView();
        // performItemClick needs a row view, so one is built from the adapter for position 1 and
        // the list's listener fires as for a tap. Item 1 turns the hint off, saved as false and
        // shown as INVISIBLE rather than GONE.
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        assertFalse(prefs.getBoolean("showhint", true));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.hint).getVisibility());

        new DotsAction(screen).performAction();
        shadowOf(latestDialog()).clickOnItem(1);
        assertEquals("holo", prefs.getString("dot_design", null));

        new BackgroundAction(screen).performAction();
        // Item 2 saves wallpaper type 2 and moves on to BackgroundPreference, where the own image
        // is chosen.
        shadowOf(latestDialog()).clickOnItem(2);
        assertEquals(2, prefs.getInt("wallpaper_type", 0));
        assertEquals(BackgroundPreference.class.getName(), nextActivity());

        app.sendBroadcast(new Intent("com.caldanix.applockex.FINISH_CUSTOMIZATION"));
        // Broadcast delivery is queued on the main looper, so the receiver only finishes the
        // screen after this idle.
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ownBackgroundIsPickedCroppedAndShownOnTheLockScreen() throws Exception {
        // native graphics decode the files as a device does
        ActivityController<BackgroundPreference> controller = Robolectric.buildActivity(BackgroundPreference.class).setup();
        BackgroundPreference preference = controller.get();
        // Tapping p starts an ACTION_PICK for a result; the intent is kept so the picked file can
        // be returned against it.
        preference.findViewById(R.id.p).performClick();
        Intent pick = shadowOf(preference).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A real 400 x 300 PNG is written to the cache so the returned uri points at a file that
        // can be decoded.
        File photo = new File(app.getCacheDir(), "photo.png");
        Bitmap source = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(photo);
        source.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Returning the file's uri as the pick result makes the preference start CropImage for a
        // result, with the outputX and outputY extras checked below.
        shadowOf(preference).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(preference).getNextStartedActivityForResult().intent;
        assertEquals(CropImage.class.getName(), crop.getComponent().getClassName());

        CropImage cropper = Robolectric.buildActivity(CropImage.class, crop).setup().get();
        // The crop screen's save button has no id, so it is reached by position: content view, its
        // first child, that child's second child, and then that one's second child. A change to
        // CropImage's layout breaks this path.
        View save = ((android.view.ViewGroup) ((android.view.ViewGroup) ((android.view.ViewGroup) cropper
                .findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)).getChildAt(1);
        save.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The saved image for slot 1 is looked up now so its removal can be checked at the end.
        File saved = BackgroundPreference.getBackgroundFile(app, 1);
        // Feeding the crop result back makes the preference reload the bgPort tile, whose bitmap
        // must have exactly the size the crop intent asked for.
        shadowOf(preference).receiveResult(crop, Activity.RESULT_OK, null);
        ImageView tile = (ImageView) preference.findViewById(R.id.bgPort);
        Bitmap result = ((BitmapDrawable) tile.getDrawable()).getBitmap();
        assertEquals(crop.getIntExtra("outputX", 0), result.getWidth());
        assertEquals(crop.getIntExtra("outputY", 0), result.getHeight());

        // Wallpaper type 2 makes the lock screen use the own image, so its wallpaper view carries
        // a bitmap as wide as the cropped one.
        prefs.edit().putInt("wallpaper_type", 2).commit();
        install("com.android.settings", "Settings");
        LockPinActivity lock = Robolectric.buildActivity(LockPinActivity.class, Utils.createLockIntent(app, "com.android.settings")).setup().get();
        BitmapDrawable wallpaper = (BitmapDrawable) lock.findViewById(R.id.wallpaper).getBackground();
        assertEquals(result.getWidth(), wallpaper.getBitmap().getWidth());

        // Tapping p again with an image set offers a dialog; item 0 deletes the file and puts a
        // different bitmap on the tile.
        preference.findViewById(R.id.p).performClick();
        shadowOf(latestDialog()).clickOnItem(0);
        assertFalse(saved.exists());
        assertNotSame(result, ((BitmapDrawable) tile.getDrawable()).getBitmap());
    }

    /**
     * Polls up to 100 times, 50 ms apart (about five seconds), while loading is true, idling the
     * main looper each pass so results posted from the download thread reach the list. It returns
     * even if loading is still true, and the caller's assertions then fail.
     */
    private static ThemeDownload openThemes() throws Exception {
        ThemeDownload themes = Robolectric.buildActivity(ThemeDownload.class).setup().get();
        for (int i = 0; i < 100 && themes.loading; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return themes;
    }

    private static Button button(ThemeDownload themes, int row) {
        ListView list = themes.getListView();
        // Builds a row view for the given row with nothing to recycle and returns its status
        // button, so clicks go to the listener the adapter set for that row.
        return (Button) list.getAdapter().getView(row, null, list).findViewById(R.id.status);
    }

    @Test
    public void themeListShowsEachThemeWithItsButtonAndAppliesOne() throws Exception {
        // The list body has three lines, and the middle one has no tab. The preview path answers
        // every theme's preview request with the same body.
        HttpServer server = serve("/list", "Ocean\tmarket://details?id=org.example.ocean\nno tab here\n"
                + "Forest\tmarket://details?id=org.example.forest\n", "/pp/", "preview");
        try {
            String base = baseUrl(server);
            prefs.edit().putString("theme_list_url", base + "/list").putString("theme_preview_url", base + "/pp/").commit();
            install("org.example.forest", "Forest");
            ThemeDownload themes = openThemes();
            // Three rows are the built-in theme plus Ocean and Forest, so the line without a tab
            // is skipped. Ocean is not installed and offers Install; Forest is installed and
            // offers Apply.
            assertEquals(3, themes.getListView().getAdapter().getCount());
            assertEquals("Current", text(button(themes, 0)));
            assertEquals(app.getString(R.string.install), text(button(themes, 1)));
            assertEquals(app.getString(R.string.apply), text(button(themes, 2)));

            // Install opens the store link taken from the list line.
            button(themes, 1).performClick();
            assertEquals("market://details?id=org.example.ocean", shadowOf(app).getNextStartedActivity().getDataString());
            // Apply saves the theme package with theme_type 1, sends THEME_CHANGE as the newest
            // broadcast, shows a confirmation dialog, and relabels the row as Current.
            button(themes, 2).performClick();
            assertEquals("org.example.forest", prefs.getString("theme_pname", null));
            assertEquals(1, prefs.getInt("theme_type", -1));
            assertEquals(app.getPackageName() + ".THEME_CHANGE",
                    shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
            assertEquals(app.getString(R.string.theme_set_title), shadowOf(latestDialog()).getTitle().toString());
            assertEquals("Current", text(button(themes, 2)));

            // Shutting the executor and waiting up to five seconds lets the queued preview
            // downloads finish, after which entry 1 (Ocean) has a preview uri.
            themes.executor.shutdown();
            themes.executor.awaitTermination(5, java.util.concurrent.TimeUnit.SECONDS);
            assertNotNull(((ThemeEntry) themes.themes.get(1)).previewUri);

            // the theme's resources are used where it has them, this app's otherwise
            ThemeResources resources = new ThemeResources(app);
            assertNotNull(resources.getDrawable("keyboard_background"));
            assertEquals(app.getResources().getColor(R.color.text_color), resources.getColor("text_color"));
        } finally {
            // Stopping in finally frees the port even when an assertion above fails.
            server.stop(0);
        }
    }

    @Test
    public void failedListDownloadKeepsTheBuiltInThemeAndSaysSo() throws Exception {
        // The list URL points at a local port where the download fails, which exercises the error
        // path.
        prefs.edit().putString("theme_list_url", "http://127.0.0.1:9/list").commit();
        ThemeDownload themes = openThemes();
        assertEquals(app.getString(R.string.list_download_failed), toast());
        // After the failure only the built-in theme is left in the list.
        assertEquals(1, themes.themes.size());
        // no wifi and no mobile radio is no network, not a crash
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Wi-Fi is reported as disconnected and the mobile entry as null, so isNetworkAvailable
        // must treat a missing entry as no network.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, false));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertFalse(Utils.isNetworkAvailable(app));
        app.sendBroadcast(new Intent("com.caldanix.applockex.FINISH_THEMEDOWNLOAD"));
        ShadowLooper.idleMainLooper();
        assertTrue(themes.isFinishing());
    }

    @Test
    public void helpPageLoadsItsUrlAndNeedsBothExtras() {
        Intent page = new Intent(app, WebViewActivity.class).putExtra("url", "https://help.example/faqs").putExtra("title", "FAQs");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebView view = (WebView) web.findViewById(R.id.webview);
        // The page given in the url extra is loaded during create.
        assertEquals("https://help.example/faqs", shadowOf(view).getLastLoadedUrl());
        // The long-click listener returns true, which consumes the long press.
        assertTrue(shadowOf((View) view).getOnLongClickListener().onLongClick(view));
        new WebViewRefreshAction(web).performAction();
        assertEquals(1, shadowOf(view).getReloadInvocations());
        app.sendBroadcast(new Intent("com.caldanix.applockex.FINISH_WEBVIEW"));
        ShadowLooper.idleMainLooper();
        assertTrue(web.isFinishing());

        // With only the url extra and no title, the screen finishes itself during setup.
        WebViewActivity missing = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("url", "https://help.example/home")).setup().get();
        assertTrue(missing.isFinishing());
    }
}
