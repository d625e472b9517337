/*
 * Forwards NetworkMonitor lost and connected callbacks to AppViewModel's networkLostEvent and
 * networkRestoredEvent.
 */
package app.home

import app.network.NetworkMonitor

internal class NetworkListenerAdapter(
    private val viewModel: AppViewModel,
) : NetworkMonitor.NetworkListener {
    override fun onLost() {
        this.viewModel.networkLostEvent.setValue(Unit);
    }

    override fun onConnected() {
        this.viewModel.networkRestoredEvent.setValue(Unit);
    }
}
