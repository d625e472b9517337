/*
 * A classic-unit listener that overrides nothing from TBLClassicListener.
 */
package app.taboola

import com.taboola.android.listeners.TBLClassicListener

class ClassicUnitListener : TBLClassicListener()
