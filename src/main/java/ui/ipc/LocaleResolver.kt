/*
 * One class serves three unrelated roles, each picked by a constructor that fills the same three
 * untyped slots. In one role it removes a key from an owner's map and cancels a scheduled future.
 * In another it keeps three parallel lists sorted. In the third it resolves a plugin's
 * translations for a requested locale, falling back in a fixed order. A method used with a slot
 * layout that another constructor built fails on its casts.
 */
package ui.ipc

import java.io.Serializable
import java.util.concurrent.ScheduledFuture

/**
 * What each slot holds depends on the constructor used, so h works only after the first
 * constructor, insertSorted only after the second and resolveLocale only after the third.
 */
class LocaleResolver : pd.d_2 {
    val plugin: Any?
    val defaultLocale: Serializable?
    val logger: Any?

    constructor(owner: Ec.b, key: String, timeout: ScheduledFuture<*>) {
        plugin = owner
        defaultLocale = key
        logger = timeout
    }

    constructor() {
        plugin = ArrayList<String>()
        defaultLocale = ArrayList<Double>()
        logger = ArrayList<Double>()
    }

    /**
     * A blank locale falls back to the plugin's default j; when both are missing, nothing is
     * resolved.
     */
    constructor(plugin: f9.h_2, list: ArrayList<*>, locale: String) {
        this.plugin = plugin
        logger = C9.b("BC_INTERACTIONCONTEXT")
        val translations = HashMap<String, Any>()
        defaultLocale = plugin.j
        val blank = locale.isBlank()
        val locales = plugin.k
        if (!blank) {
            translations.putAll(resolveLocale(locale, locales))
        } else if (defaultLocale != null) {
            translations.putAll(resolveLocale(defaultLocale as String, locales))
        }
    }

    /**
     * Tries the exact locale, then the default if it differs, then the first key of the map, and
     * ends with an empty map. Example: with keys en and fr, "de" with default "es" recurses to
     * "es", which matches nothing and equals the default, so it falls through to the first key.
     * HashMap key order is not insertion order, so "first" is not fixed.
     */
    fun resolveLocale(locale: String, locales: HashMap<String, Map<String, Any>>): Map<String, Any> {
        val validLocales = locales.keys

        val translations = locales[locale]
        val log = logger as C9.b

        if (translations != null) {
            log.i("Locale used: $locale for plugin '${(plugin as f9.h_2).d}'")
            return translations
        }

        val fallback = defaultLocale as String?
        if (fallback != null && fallback != locale) {
            log.i(
                "The locale '$locale' doesn't exists, " +
                        "using default locale '$fallback' instead. " +
                        "Based on all locales: $validLocales"
            )
            return resolveLocale(fallback, locales)
        }

        if (locales.isNotEmpty()) {
            val firstLocale = validLocales.first()
            log.i(
                "The default locale $locale is not valid, " +
                        "using the first valid locale '$firstLocale' instead. " +
                        "Based on all locales: $validLocales"
            )
            return resolveLocale(firstLocale, locales)
        }

        return HashMap()
    }

    // Keeps the three lists ordered by priority, then by order.
    @Suppress("UNCHECKED_CAST")
    fun insertSorted(priority: Double, order: Double, labelName: String) {
        val names = plugin as ArrayList<String>
        val priorities = logger as ArrayList<Double>
        val orders = defaultLocale as ArrayList<Double>
        // Linear scan for the first slot where the new entry sorts before the existing one,
        // ascending by priority, then by order. Equal pairs go after existing ones: with
        // priorities [1, 2] and orders [0, 0], inserting (2, 0) stops at index 2.
        var i = 0
        while (i < names.size &&
            !(priority < priorities[i] || (priorities[i] == priority && order < orders[i]))
        ) i++
        names.add(i, labelName)
        // All three lists get the same index, so position i always describes one label.
        priorities.add(i, priority)
        orders.add(i, order)
    }

    /**
     * Removes the key under the lock of owner.a, then cancels the future without interrupting it
     * if it is running.
     */
    override fun h(task: pd.i_2) {
        val owner = plugin as Ec.b
        val key = defaultLocale as String
        val future = logger as ScheduledFuture<*>
        synchronized(owner.a) {
            owner.a.remove(key)
        }
        future.cancel(false)
    }
}
