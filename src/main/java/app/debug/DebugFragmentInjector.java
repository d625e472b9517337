/*
 * Component contract that HiltBaseFragment casts its component to, in order to inject a
 * DebugFragment.
 */
package app.debug;

import com.bravevan.myapplication.ui.debug.DebugFragment;

public interface DebugFragmentInjector {
    void inject(DebugFragment debugFragment);
}
