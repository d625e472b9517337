/*
 * Watches cellular and Wi-Fi networks through ConnectivityManager and fans availability and loss
 * events out to NetworkListener objects in callbacks. isOnline gives a one-off check instead.
 * Because callbacks is a CopyOnWriteArrayList, listeners can be added while the system callback
 * iterates it.
 */
package app.network

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import java.util.concurrent.CopyOnWriteArrayList

class NetworkMonitor(application: Application) {

    val connectivityManager: ConnectivityManager =
            application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val callbacks = CopyOnWriteArrayList<NetworkListener>()

    init {
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build(),
            object : ConnectivityManager.NetworkCallback() {
                // Fires once per matching network, so with Wi-Fi and cellular both up, listeners
                // can receive onConnected twice.
                override fun onAvailable(network: Network) {
                    callbacks.forEach { it.onConnected() }
                }
                // Fires when any single network drops, even if another matching network is still
                // available.
                override fun onLost(network: Network) {
                    callbacks.forEach { it.onLost() }
                }
            }
        )
    }

    fun isOnline(): Boolean {
        // Above P, this returns true if any known network reports INTERNET capability. Older
        // versions use activeNetworkInfo, which gives false when there is no active network.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            val networks = connectivityManager.allNetworks
            var result = false
            for (network in networks) {
                connectivityManager.getNetworkCapabilities(network)?.let { networkCapabilities ->
                    if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                        result = true
                    }
                }
            }
            return result
        } else {
            return connectivityManager.activeNetworkInfo?.isConnected ?: false
        }
    }

    interface NetworkListener {

        fun onConnected()

        fun onLost()
    }

}
