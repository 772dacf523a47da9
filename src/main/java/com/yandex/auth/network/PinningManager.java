/*
 * Holds one process-wide, pinning-aware SSL setup and lazily builds two channel results from it:
 * an API channel and an HTTP client. The private constructor initialises a PinningConfig, wraps it
 * in a PinningTrustManager and derives an SSLContext from that manager. Both channel builds later
 * receive the same config, context and trust manager. getInstance creates the singleton with
 * double-checked locking on a shared lock. setClientBuilder works only before the first
 * getInstance call and throws afterwards; the builder it stores is read by both channel builds.
 * Interceptors are forwarded to the shared trust manager.
 */
package com.yandex.auth.network;

import android.os.Looper;
import android.util.Log;

import com.yandex.auth.AuthProviderFactory;
import com.yandex.auth.ob.DefaultChannelFactory;
import com.yandex.auth.ob.PinningWarmUpThread;
import com.yandex.auth.util.AppInfo;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

import unnamed.ApiChannel;
import unnamed.ApiChannelBuilder;
import unnamed.ChannelFactory;
import unnamed.ChannelResult;
import unnamed.ClientChannelBuilder;
import unnamed.HttpClient;
import unnamed.PinningConfig;
import unnamed.PinningInterceptor;
import unnamed.PinningTrustManager;
import unnamed.SslContextFactory;

public class PinningManager {
    private static final String tag = AuthProviderFactory.makeTag(PinningManager.class);
    private static final Object lock = new Object();
    /**
     * Volatile so that the unsynchronized first null check in getInstance sees a fully constructed
     * instance.
     */
    private static volatile PinningManager instance;
    /**
     * Template read by both channel builds: acquireToken passes it as is, and createClient builds
     * from its copy(). It can be replaced only while no instance exists.
     */
    private static HttpClient.Builder clientBuilder = new HttpClient.Builder();
    private static ChannelFactory defaultFactory = new DefaultChannelFactory();
    private final PinningTrustManager pinner;
    private final PinningConfig config;
    private final SSLContext sslContext;
    /**
     * Assigned before the success check, so a failed result is still stored; later calls see it as
     * non-null and skip the build.
     */
    public volatile ChannelResult<ApiChannel> tokenCall;
    private volatile ChannelResult<HttpClient> clientCall;

    // Static entry points that run the channel setup on a given manager.
    public static void acquireTokenOf(PinningManager manager) {
        manager.acquireToken();
    }

    public static void createClientOf(PinningManager manager) {
        manager.createClient();
    }

    private PinningManager() {
        PinningConfig cfg = new PinningConfig((byte) 0);
        cfg.init();
        this.config = cfg;
        AppInfo appInfo = AppInfo.getInstance();
        pinner = new PinningTrustManager(appInfo, cfg);
        try {
            // Checked exceptions from building the context are rethrown unchecked, so the first
            // getInstance call fails with a RuntimeException.
            sslContext = new SslContextFactory(pinner).create();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            throw new RuntimeException(e);
        }
    }

    public static void setClientBuilder(HttpClient.Builder clientBuilder) {
        if (PinningManager.instance != null) {
            throw new IllegalStateException("PinningManager instance is already initialized");
        } else {
            PinningManager.clientBuilder = clientBuilder;
        }
    }

    public static PinningManager getInstance() {
        // The outer check keeps the common path lock-free. The inner check, under the lock, stops
        // two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new PinningManager();
                }
            }
        }
        return instance;
    }

    public final void addInterceptor(PinningInterceptor interceptor) {
        if (interceptor != null) {
            pinner.addInterceptor(interceptor);
        }
    }

    public final void removeInterceptor(PinningInterceptor interceptor) {
        if (interceptor != null) {
            pinner.removeInterceptor(interceptor);
        }
    }

    public static void startService() {
        PinningWarmUpThread rer = new PinningWarmUpThread();
        rer.start();
    }

    public final HttpClient getClient() {
        // Only while clientCall is null does the call warn and build. createClient checks again
        // under the instance monitor, so concurrent first calls build only once.
        if (clientCall == null) {
            warnIfMainThread();
            createClient();
        }
        return clientCall.get();
    }

    /**
     * Synchronized on the instance, so it and createClient never run their builds at the same
     * time.
     */
    public final synchronized void acquireToken() {
        if (tokenCall == null) {
            AppInfo appInfo = AppInfo.getInstance();
            tokenCall = ((ApiChannelBuilder) ((ApiChannelBuilder) new ApiChannelBuilder(appInfo)
                    .setConfig(config))
                    .setSslContext(sslContext, pinner))
                    .setClientBuilder(clientBuilder)
                    .build();

            if (!tokenCall.isSuccessful()) {
                throw new RuntimeException(tokenCall.getError());
            }
        }
    }

    private synchronized void createClient() {
        if (clientCall == null) {
            AppInfo appInfo = AppInfo.getInstance();
            clientCall = ((ClientChannelBuilder) ((ClientChannelBuilder) new ClientChannelBuilder(appInfo)
                    .setConfig(config))
                    .setSslContext(sslContext, pinner))
                    .setClient(clientBuilder
                            .copy()
                            .build())
                    .build();

            if (!clientCall.isSuccessful()) {
                throw new RuntimeException(clientCall.getError());
            }
        }
    }

    public static void warnIfMainThread() {
        // Compares the current thread's Looper with the main one. It only logs; the channel is
        // still created on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Log.e(tag, "Network channel should not be created on main thread");
        }
    }
}
