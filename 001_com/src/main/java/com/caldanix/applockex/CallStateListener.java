/*
 * Watches the phone state after an outgoing-call broadcast and, on the first off-hook change,
 * either lets the call through once or ends it and opens the lock screen for it.
 * OutgoingCallsReceiver creates one listener per broadcast and passes that broadcast's intent. The
 * listener unregisters itself after acting, so it handles a single off-hook change.
 */
package com.caldanix.applockex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.caldanix.applockex.activities.LockScreenActivity;

final class CallStateListener extends PhoneStateListener {
	final OutgoingCallsReceiver receiver;
	private final SharedPreferences settings;
	private final Context context;
	private final Intent intent;
	private final TelephonyManager manager;
	CallStateListener ( final OutgoingCallsReceiver outgoingCallsReceived, final SharedPreferences prefs, final Context context, final Intent intent, final TelephonyManager manager) {
		this.receiver = outgoingCallsReceived;
		this.settings = prefs;
		this.context = context;
		this.intent = intent;
		this.manager = manager;
	}
			
	@Override
	public final void onCallStateChanged(final int state, final String incomingNumber){
		if ( state == TelephonyManager.CALL_STATE_OFFHOOK ){
			// allow_call_once is a one-shot pass: it is cleared here, so the next call is blocked
			// again.
			if ( settings.getBoolean( "allow_call_once", false ) ){
				settings.edit().putBoolean( "allow_call_once", false ).commit();
				manager.listen( this, PhoneStateListener.LISTEN_NONE );
			}else{
				Utils.endCall( context );
				final String extraPhoneNumber=intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
				final String extraPackage=intent.getStringExtra("EXTRA_PACKAGE");

				final Intent lockIntent= Utils.createLockIntent(context, "");
				// The dialed number and package from the broadcast are handed to
				// LockScreenActivity through its static fields, which are set before the activity
				// is started.
				LockScreenActivity.incomingCallMode=true;
				LockScreenActivity.autoLockPending=false;
				LockScreenActivity.callPending=true;
				LockScreenActivity.callNumber=extraPhoneNumber;
				LockScreenActivity.lockedPackage=extraPackage;
				context.startActivity(lockIntent);
				manager.listen( this, PhoneStateListener.LISTEN_NONE );
			}
		}
	}
}
