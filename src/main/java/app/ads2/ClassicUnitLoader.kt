package app.ads2

import com.taboola.android.TBLClassicUnit

/**
 * Supplies a [TBLClassicUnit] for the given name.
 */
interface ClassicUnitLoader {
    /**
     * Called with the unit's name; returns a unit for it rather than null.
     */
    fun loadClassicUnit(unitName: String): TBLClassicUnit
}
