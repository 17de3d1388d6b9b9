package com.caldanix.applockex;

import java.security.AccessController;
import java.security.Provider;

@SuppressWarnings("serial")
public final class JsseProvider extends Provider {

	/*
	 * The name of this provider is "HarmonyJSSE", and a version number 1.0 is
	 * used.
	 */
	public JsseProvider() {
		super("HarmonyJSSE", 1.0, "Harmony JSSE Provider");

		// Create the object to use to perform the action
		ProviderSetupAction psa = new ProviderSetupAction(this);

		// Perform the setup action with privileges
		AccessController.doPrivileged(psa);
	}

}
