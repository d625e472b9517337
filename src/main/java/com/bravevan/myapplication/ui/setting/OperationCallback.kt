/*
 * Handles the outcome of an operation whose failure is typed as LogoutException for the settings
 * screen. A failure ignores the exception's details and shows a generic error dialog through the
 * fragment, and a success asks the fragment's view model to clear its settings.
 */
package com.bravevan.myapplication.ui.setting

import androidx.lifecycle.viewModelScope
import callback.OperationResultListener
import com.bravevan.myapplication.R
import errors.LogoutException
import kotlinx.coroutines.launch

class OperationCallback(private val fragment: SettingsFragment) : OperationResultListener<Void?, LogoutException> {

    override fun onError(error: LogoutException) {
        val errorTitle = fragment.getString(R.string.error_dialog_title)
        val errorMessage = fragment.getString(R.string.error_occurred_unexpectedly)
        fragment.showMessageDialog(errorTitle, errorMessage)
    }

    override fun onSuccess(result: Void?) {
        val viewModel = fragment.viewModel
        // Clearing runs in viewModelScope, so it is cancelled if the view model is cleared first.
        viewModel.viewModelScope.launch {
            viewModel.clearSettings()
        }
    }
}
