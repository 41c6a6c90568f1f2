/*
 * Builds the SSL socket factory and X509 trust manager that the app's clients read from the shared
 * sslConfig field. Every entry point rebuilds the whole config through build. With no certificate,
 * build trusts the platform's default authorities; with one, it trusts only the certificates read
 * from that stream. The static methods lock the class, while Holder.clear locks the enum constant.
 */
package com.jalrevo.moerfinance.core.network.ssl;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The TLS settings of the app's clients: the system's trusted authorities, plus the server
 * certificate the app was given (a raw resource or a downloaded file) when there is one.
 */
public class HttpsUtil {

    /**
     * Volatile so that a config swapped in on one thread is seen by clients reading it on another;
     * it stays null until a setup method runs.
     */
    public static volatile SSLConfig sslConfig;

    public static class SSLConfig {
        public SSLSocketFactory sslSocketFactory;
        public X509TrustManager trustManager;
    }

    /**
     * Keeps the certificate file that was loaded last; clear() drops it so the clients fall back
     * to the system's authorities.
     */
    public enum Holder {
        INSTANCE;

        private String certFile;

        public synchronized void clear() {
            certFile = null;
            sslConfig = build(null);
        }
    }

    /**
     * @param certResId raw resource of a server certificate, 0 for none
     * @param cert      a server certificate, or null
     */
    public static synchronized void init(Context context, int certResId, InputStream cert) {
        InputStream in = cert;
        // A given stream wins. The raw resource is opened only when no stream is passed, the id is
        // non-zero and a context exists; otherwise build uses the defaults.
        if (in == null && certResId != 0 && context != null) {
            in = context.getResources().openRawResource(certResId);
        }
        sslConfig = build(in);
    }

    public static synchronized void loadTrustManagerFromFile(Context context, String path) {
        // The file is closed once build has read it. A file that cannot be opened or read falls
        // back to the default authorities, and the path is not recorded.
        try (InputStream in = new FileInputStream(path)) {
            sslConfig = build(in);
            Holder.INSTANCE.certFile = path;
        } catch (IOException e) {
            sslConfig = build(null);
        }
    }

    public static HostnameVerifier createHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    private static SSLConfig build(InputStream cert) {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            if (cert == null) {
                // A null KeyStore makes the factory use the platform's default trust store.
                factory.init((KeyStore) null);
            } else {
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // load(null, null) initialises an empty store, which a KeyStore needs before
                // entries can be set.
                keyStore.load(null, null);
                int index = 0;
                for (Certificate certificate : CertificateFactory.getInstance("X.509").generateCertificates(cert)) {
                    // A stream may hold several certificates; each gets its own alias, cert0,
                    // cert1 and so on.
                    keyStore.setCertificateEntry("cert" + index++, certificate);
                }
                factory.init(keyStore);
            }
            X509TrustManager trustManager = null;
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) manager;
                }
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            SSLConfig config = new SSLConfig();
            config.trustManager = trustManager;
            config.sslSocketFactory = sslContext.getSocketFactory();
            return config;
        } catch (Exception e) {
            // Any failure, such as an unparsable certificate, is thrown unchecked before the
            // caller assigns, so sslConfig keeps its previous value.
            throw new IllegalStateException("TLS set-up failed", e);
        }
    }
}
