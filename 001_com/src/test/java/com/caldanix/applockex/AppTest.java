/*
 * Gives each Robolectric test the application and its default shared preferences, plus helpers for
 * common checks. The helpers install fake launchable packages, read the next started activity or
 * service, read toasts and dialogs, and run small local HTTP servers. Subclasses rely on setUpApp
 * having run before each test, so that app and prefs are set.
 */
package com.caldanix.applockex;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** What the app's Robolectric tests share: the application, its preferences and a few helpers. */
public abstract class AppTest {
    protected Application app;
    protected SharedPreferences prefs;
    /** Requests that the servers from serve() have answered. */
    protected static final AtomicInteger served = new AtomicInteger();

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** An installed app with a launcher activity. */
    public static void install(String pkg, String label) {
        // Registers the package with the shadow package manager and gives it a main activity named
        // pkg + ".Main", with a MAIN/LAUNCHER filter so launcher-intent queries find it.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // FLAG_INSTALLED marks the package as installed for queries that check that flag.
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /** The class, or else the action, of the next activity started; null when none was. */
    protected String nextActivity() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // An intent with no component, such as one built from an action alone, is reported by its
        // action.
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    protected String nextServiceClass() {
        Intent started = shadowOf(app).getNextStartedService();
        // Unlike nextActivity, this assumes any started service intent names a component and would
        // throw on one that does not.
        return started == null ? null : started.getComponent().getClassName();
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Dialog buttons act through the main looper. */
    protected static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A started HTTP server on this machine answering each path with its body: path, body, ... */
    protected static HttpServer serve(String... pathsAndBodies) throws Exception {
        // Port 0 lets the system pick a free port, which baseUrl reads back; a backlog of 0 takes
        // the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Arguments go in pairs; an odd count leaves the last path without a body and throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pathsAndBodies.length; i += 2) {
            final byte[] body = pathsAndBodies[i + 1].getBytes("UTF-8");
            server.createContext(pathsAndBodies[i], exchange -> {
                // Counted before replying; served is static and shared by every test, so callers
                // read it first and compare the difference rather than an absolute count.
                served.incrementAndGet();
                // The declared length must match the bytes written below.
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
        }
        server.start();
        return server;
    }

    protected static String baseUrl(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }
}
