/*
 * Tests the helper's package-replaced receiver. Each test finds the one receiver the manifest
 * declares for ACTION_PACKAGE_REPLACED and calls its onReceive directly. It then reads the
 * broadcasts the shadow application recorded. An update to the applockex package should send one
 * START_SERVICE broadcast, and an update to any other package none.
 */
package com.caldanix.applockex.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class AlHelperReceiverTest {
    /** Delivers a package broadcast to the receivers the manifest declares for it. */
    private List<Intent> sentAfter(String packageName) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = Shadows.shadowOf(app);
        Intent broadcast = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + packageName));
        // Asks the shadow for the receivers registered for this intent, so the single match also
        // proves the manifest filter accepts the replaced action with a package data URI.
        List<BroadcastReceiver> receivers = shadowApp.getReceiversForIntent(broadcast);
        assertEquals(1, receivers.size());
        assertTrue(receivers.get(0) instanceof AlHelperReceiver);
        // The test never sends the replaced intent itself, so every broadcast recorded afterwards
        // came from the receiver.
        receivers.get(0).onReceive(app, broadcast);
        return shadowApp.getBroadcastIntents();
    }

    @Test
    public void appLockUpdateAsksItToStartItsService() {
        List<Intent> sent = sentAfter("com.caldanix.applockex");
        System.out.println("AlHelperReceiver sent: " + sent);
        assertEquals(1, sent.size());
        assertEquals("com.caldanix.applockex.action.START_SERVICE", sent.get(0).getAction());
    }

    @Test
    public void otherPackagesSendNothing() {
        assertTrue(sentAfter("org.example.other").isEmpty());
    }
}
