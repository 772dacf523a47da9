/*
 * Publishes whether the device currently has a connected network as a LiveData<Boolean>, computed
 * by isConnected from the active network info. create picks one of two private subclasses by API
 * level: a NetworkCallback-based one from Lollipop on, and a BroadcastReceiver-based one below it.
 * Each subclass registers its listener in onActive and removes it in onInactive, so events are
 * only received while the LiveData has active observers. Every event re-reads isConnected instead
 * of using the event's own data.
 */
package com.yandex.strannik.internal.api

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import android.arch.lifecycle.LiveData

open class ConnectivityLiveData private constructor(
    protected val context: Context
) : LiveData<Boolean>() {

    protected val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * When there is no active network, activeNetworkInfo is null and the result is false.
     */
    protected fun isConnected(): Boolean = connectivityManager.activeNetworkInfo?.isConnected ?: false

    companion object {
        /**
         * Creates ConnectivityLiveData subclass based on API version
         */
        @JvmStatic
        public fun create(context: Context): ConnectivityLiveData {
            // NetworkRequest and registerNetworkCallback exist only from Lollipop (API 21), so
            // older devices fall back to broadcasts.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                NetworkCallbackState(context)
            } else {
                BroadcastReceiverState(context)
            }
        }
    }


    private class NetworkCallbackState(context: Context) : ConnectivityLiveData(context) {

        /**
         * No criteria are set on the builder before build().
         */
        private val request: NetworkRequest = NetworkRequest.Builder().build()

        /**
         * These callbacks can arrive off the main thread, which is why they use postValue rather
         * than assigning value.
         */
        private val callback = object : ConnectivityManager.NetworkCallback() {

            override fun onAvailable(network: Network?) {
                super.onAvailable(network)
                postValue(isConnected())
            }

            override fun onLost(network: Network?) {
                super.onLost(network)
                // This re-queries rather than posting false, because another network may still be
                // active after this one is lost.
                postValue(isConnected())
            }

            override fun onUnavailable() {
                super.onUnavailable()
                postValue(isConnected())
            }
        }

        override fun onActive() {
            connectivityManager.registerNetworkCallback(request, callback)
            // Emits the current state at once, so a new observer does not wait for the next
            // network event.
            postValue(isConnected())
        }

        override fun onInactive() {
            connectivityManager.unregisterNetworkCallback(callback)
        }
    }

    private class BroadcastReceiverState(context: Context) : ConnectivityLiveData(context) {

        private val filter =  IntentFilter().apply {
            addAction("android.net.conn.CONNECTIVITY_CHANGE")
            addAction("android.net.wifi.WIFI_STATE_CHANGED")
        }

        private val receiver = object : BroadcastReceiver() {
            // A receiver registered without a handler runs on the main thread, so value can be set
            // directly here.
            override fun onReceive(context: Context?, intent: Intent?) { value = isConnected() }
        }

        override fun onActive() {
            context.registerReceiver(receiver, filter)
        }

        override fun onInactive() {
            // unregisterReceiver throws IllegalArgumentException if the receiver is not
            // registered; the catch keeps onInactive from throwing.
            try {
                context.unregisterReceiver(receiver)
            } catch (e: Exception) {
                ApiLogTag.getTag()
            }
        }
    }
}
