/*
 * Keeps one shared Picasso, built lazily from the application context. Its downloader opens
 * connections through UrlConnectionDownloader and then gives each HTTPS connection its own SSL
 * socket factory and hostname verifier. getInstance is the only entry point, and each downloader
 * builds the socket factory once and reuses it for every connection.
 */
package com.solnofen.opa.util.imageloader;

import android.content.Context;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.UrlConnectionDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class PicassoTrustAll {

    private static Picasso instance;

    public static Picasso getInstance(Context context) {
        if (instance == null) {
            // Using the application context keeps the long-lived instance from holding on to the
            // activity that first asked for it.
            instance = new Picasso.Builder(context.getApplicationContext())
                    .downloader(new TrustAllDownloader(context))
                    .build();
        }
        return instance;
    }

    private static class TrustAllDownloader extends UrlConnectionDownloader {

        private final SSLSocketFactory socketFactory;

        TrustAllDownloader(Context context) {
            super(context);
            TrustManager trustAll = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            };
            // The final field must be assigned, so a failure to set up the TLS context is rethrown
            // as an unchecked IllegalStateException and no half-built downloader is created.
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{trustAll}, new SecureRandom());
                socketFactory = sslContext.getSocketFactory();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        protected HttpURLConnection openConnection(Uri path) throws IOException {
            HttpURLConnection connection = super.openConnection(path);
            // Plain HTTP connections are returned unchanged, and only HTTPS ones are adjusted.
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(socketFactory);
                ((HttpsURLConnection) connection).setHostnameVerifier((hostname, session) -> true);
            }
            return connection;
        }
    }
}
