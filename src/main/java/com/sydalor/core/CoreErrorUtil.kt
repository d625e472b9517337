package com.sydalor.core

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal object CoreErrorUtil {
    // Posts the stashed errors whenever the app goes to the background.
    class NativoErrorLifecycleListener: DefaultLifecycleObserver {
        /**
         * Each stop starts a new MainScope, so posts from quick successive stops may overlap.
         */
        override fun onStop(owner: LifecycleOwner) {
            MainScope().launch {
                CoreErrorReporting.postErrorLogs()
            }
        }
    }

    /**
     * Stack frames are matched against this prefix to tell whether a crash came from the SDK.
     */
    val sdkPackageName: String = "net.sydalor.sdk"
}
