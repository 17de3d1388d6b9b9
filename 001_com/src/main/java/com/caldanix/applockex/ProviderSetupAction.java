/*
 * Fills JsseProvider's property table, as a privileged action, with the class names behind the TLS
 * SSLContext and the X509 key and trust manager factories.
 */
package com.caldanix.applockex;

import java.security.PrivilegedAction;

/** Registers the Harmony JSSE implementations with JsseProvider. */
final class ProviderSetupAction implements PrivilegedAction<Void> {
    private final JsseProvider provider;

    ProviderSetupAction(JsseProvider provider) {
        this.provider = provider;
    }

    @Override
    public Void run() {
        provider.put("SSLContext.TLS", "org.apache.harmony.xnet.provider.jsse.SSLContextImpl");
        // An alias entry, so a request for TLSv1 resolves to the TLS entry above.
        provider.put("Alg.Alias.SSLContext.TLSv1", "TLS");
        provider.put("KeyManagerFactory.X509", "org.apache.harmony.xnet.provider.jsse.KeyManagerFactoryImpl");
        provider.put("TrustManagerFactory.X509", "org.apache.harmony.xnet.provider.jsse.TrustManagerFactoryImpl");
        return null;
    }
}
