/*
 * Groups several unrelated jobs that share two untyped slots and read them through casts. When
 * built from an EditText, it keeps an r2.a_2 made from it; createInputConnection, setEnabled and
 * loadFromAttributes use it to wrap input connections and to switch its watcher. When built from a
 * Context, it keeps the resources and a package name for getString. When built from a uk.a_2 and
 * an Nk.c_2, it forwards that interface to the first and passes the second to deserializers in C
 * and z, while g reads primary as ih_2. Calling a method on an instance of the wrong kind fails
 * its cast with ClassCastException.
 */
package widget.emoji

import Ic.g_2
import android.content.Context
import android.content.res.Resources
import android.os.RemoteException
import android.text.method.KeyListener
import android.text.method.NumberKeyListener
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EditText
import com.google.android.gms.internal.ads.ih_2
import com.google.android.gms.internal.measurement.J2_2

/**
 * Holds two values whose meaning depends on the constructor used; each group of
 * methods only works on an instance built by the matching constructor.
 */
class EmojiEditTextHelper : uk.a_2, oc.c_2 {
    val primary: Any?
    val secondary: Any?

    constructor(primary: Any?, secondary: Any?) {
        // This untyped form is the one g relies on, with primary an ih_2.
        this.primary = primary
        this.secondary = secondary
    }

    constructor(context: Context) {
        g_2.h(context)
        this.primary = context.resources
        // The package that owns this resource id becomes the package in which getString looks
        // names up.
        this.secondary = (this.primary as Resources).getResourcePackageName(2132017240)
    }

    constructor(editText: EditText) {
        this.primary = editText
        // createInputConnection and setEnabled later read this r2.a_2 back.
        this.secondary = r2.a_2(editText)
    }

    constructor(delegate: uk.a_2, document: Nk.c_2) {
        // The uk.a_2 overrides below forward to delegate, and C and z also use document.
        this.primary = delegate
        this.secondary = document
    }

    /**
     * A null connection gives null. A connection that is already an r2.c_2 is returned as it is,
     * so calling this again does not nest wrappers. Any other connection is wrapped together with
     * helper.a.a and info.
     */
    fun createInputConnection(connection: InputConnection?, info: EditorInfo?): r2.c_2? {
        val helper = secondary as r2.a_2
        var result = connection
        if (result == null) {
            result = null
        } else {
            val internal = helper.a
            if (result !is r2.c_2) {
                result = r2.c_2(internal.a, result, info)
            }
        }
        return result as r2.c_2?
    }

    /**
     * NumberKeyListener and r2.e_2 instances are returned unchanged, null stays null, and any
     * other listener is wrapped in a new r2.e_2.
     */
    fun wrapKeyListener(listener: KeyListener?): KeyListener? {
        if (listener !is NumberKeyListener) {
            if (listener is r2.e_2) {
                return listener
            }
            if (listener == null) {
                return null
            }
            if (listener is NumberKeyListener) {
                return listener
            }
            return r2.e_2(listener)
        }
        return listener
    }

    // Looks up a string resource by name in the stored package; null when it does not exist
    fun getString(name: String?): String? {
        // Both casts need an instance built from a Context.
        val packageName = secondary as String
        val resources = primary as Resources
        val identifier = resources.getIdentifier(name, "string", packageName)
        if (identifier == 0) {
            return null
        }
        return resources.getString(identifier)
    }

    fun loadFromAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        // If the attribute at index 14 is absent, enabled defaults to true; recycle runs in
        // finally so the TypedArray is released even when a read throws.
        val array = (primary as EditText).context.obtainStyledAttributes(attrs, k.a_2.i, defStyleAttr, 0)
        val enabled = try {
            if (array.hasValue(14)) array.getBoolean(14, true) else true
        } finally {
            array.recycle()
        }
        setEnabled(enabled)
    }

    fun setEnabled(enabled: Boolean) {
        // watcher.c holds the current state, so calling this again with the same value does
        // nothing.
        val watcher = (secondary as r2.a_2).a.b_4
        if (watcher.c != enabled) {
            if (watcher.b != null) {
                val emojiCompat = androidx.emoji2.text.c_2.a()
                val initCallback = watcher.b
                J2_2.j(initCallback, "initCallback cannot be null")
                val lock = emojiCompat.a
                // The init callback is removed from emojiCompat.b under the write lock of
                // emojiCompat.a, so the removal cannot overlap other users of that lock.
                lock.writeLock().lock()
                try {
                    emojiCompat.b.remove(initCallback)
                } finally {
                    lock.writeLock().unlock()
                }
            }
            watcher.c = enabled
            if (enabled) {
                // Only enabling goes on to pass emojiCompat's current load state to r2.g_2.a along
                // with watcher.a; disabling just clears the flag.
                val loadState = androidx.emoji2.text.c_2.a().c()
                r2.g_2.a(watcher.a, loadState)
            }
        }
    }

    /**
     * This override and the ones below it up to x0 forward each call unchanged to the uk.a_2 given
     * to the constructor.
     */
    override fun a(): wk.d_2 {
        return (primary as uk.a_2).a()
    }

    override fun c(descriptor: tk.e_2) {
        (primary as uk.a_2).c(descriptor)
    }

    override fun q0(descriptor: tk.e_2, index: Int): uk.c_2 {
        return (primary as uk.a_2).q0(descriptor, index)
    }

    override fun k0(): Boolean {
        return (primary as uk.a_2).k0()
    }

    override fun Q(descriptor: tk.e_2): Int {
        return (primary as uk.a_2).Q(descriptor)
    }

    override fun e(descriptor: tk.e_2): Int {
        return (primary as uk.a_2).e(descriptor)
    }

    override fun f0(descriptor: tk.e_2, index: Int): Boolean {
        return (primary as uk.a_2).f0(descriptor, index)
    }

    override fun i0(descriptor: tk.e_2, index: Int): Byte {
        return (primary as uk.a_2).i0(descriptor, index)
    }

    override fun R(descriptor: tk.e_2, index: Int): Char {
        return (primary as uk.a_2).R(descriptor, index)
    }

    override fun c0(descriptor: tk.e_2, index: Int): Short {
        return (primary as uk.a_2).c0(descriptor, index)
    }

    override fun t0(descriptor: tk.e_2, index: Int): Int {
        return (primary as uk.a_2).t0(descriptor, index)
    }

    override fun k(descriptor: tk.e_2, index: Int): Long {
        return (primary as uk.a_2).k(descriptor, index)
    }

    override fun d0(descriptor: tk.e_2, index: Int): Float {
        return (primary as uk.a_2).d0(descriptor, index)
    }

    override fun O(descriptor: tk.e_2, index: Int): Double {
        return (primary as uk.a_2).O(descriptor, index)
    }

    override fun x0(descriptor: tk.e_2, index: Int): String {
        return (primary as uk.a_2).x0(descriptor, index)
    }

    // Wraps the deserializer so that it also receives the stored document
    override fun <T : Any> C(descriptor: tk.e_2, index: Int, deserializer: rk.b<T?>, previousValue: T?): T? {
        // C and z differ only in nullability: C's deserializer may yield null, while z's returns
        // T.
        val wrapped = Qk.l_2(deserializer, secondary as Nk.c_2)
        return (primary as uk.a_2).C(descriptor, index, wrapped, previousValue)
    }

    override fun <T> z(descriptor: tk.e_2, index: Int, deserializer: rk.b<T>, previousValue: T?): T {
        val wrapped = Qk.l_2(deserializer, secondary as Nk.c_2)
        return (primary as uk.a_2).z(descriptor, index, wrapped, previousValue)
    }

    override fun g(value: dc.b) {
        // Forwards value.a() to primary's t; a RemoteException is logged and swallowed, while any
        // other exception still propagates to the caller.
        try {
            (primary as ih_2).t(value.a())
        } catch (ex: RemoteException) {
            mc.k_2.e("", ex)
        }
    }
}
