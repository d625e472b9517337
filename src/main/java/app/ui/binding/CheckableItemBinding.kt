package app.ui.binding

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import app.measurement.events.SerializationUtils
import app.ui.model.NavChildItem
import f2.d_2
import f2.f_2
import f2.i_2
import g2.a_2

class CheckableItemBinding private constructor(bindingComponent: d_2, view: View, bindings: Array<Any?>) : DetailBinding(bindingComponent, view, 1) {
    var dirtyFlags = -1L
    val background: View?
    val labelText: AppCompatTextView?
    val itemRoot: FrameLayout?

    constructor(bindingComponent: d_2, view: View) : this(bindingComponent, view, i_2.k(view, 3, null))

    override fun f() {
        var checked: Boolean
        var drawable: Drawable? = null
        var label: String? = null
        var k: Long
        synchronized(this) {
            k = dirtyFlags
            dirtyFlags = 0L
        }
        val child = item
        // Bit 4 is the initial pass, bit 1 a new item and bit 2 a checked change; all three redraw
        // the background.
        val l = k and 7L
        if (l != 0L) {
            // The label is read only for bits 1 and 4; a null child leaves it null.
            if (k and 5L != 0L && child != null) {
                label = child.label
            }
            // A null child is drawn as unchecked.
            checked = if (child != null) child.checked else false
            if (l != 0L) {
                // Bits 16 and 8 only record the chosen branch.
                k = k or (if (checked) 16L else 8L)
            }
            val context: Context
            val resId: Int
            if (checked) {
                context = background!!.getContext()
                resId = 2131230861
            } else {
                context = background!!.getContext()
                resId = 2131230862
            }
            drawable = SerializationUtils.getIconDrawable(context, resId)
        }
        if (k and 7L != 0L) {
            background!!.setBackground(drawable)
        }
        // A change to the checked field alone does not rewrite the label.
        if (k and 5L != 0L) {
            a_2.a(labelText, label)
        }
    }

    override fun h(): Boolean {
        synchronized(this) {
            return if (dirtyFlags == 0x0L) false else true
        }
    }

    override fun l(observable: f_2?, fieldId: Int): Boolean {
        observable as NavChildItem?
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 1L
                return true
            }
        }
        // Field 6 sets only bit 2, which limits the redraw to the background.
        if (fieldId == 6) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 2L
                return true
            }
        }
        return false
    }

    override fun setItem(item: NavChildItem?) {
        o(item)
        this.item = item
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1L
        }
        d(4)
        m()
    }

    init {
        val itemRoot = bindings[0] as FrameLayout?
        this.itemRoot = itemRoot
        itemRoot!!.setTag(null as Any?)
        background = bindings[1] as View?
        background!!.setTag(null as Any?)
        labelText = bindings[2] as AppCompatTextView?
        labelText!!.setTag(null as Any?)
        n(view)
        synchronized(this) {
            // Bit 4 makes the first pass apply both label and background.
            dirtyFlags = 4L
        }
        m()
    }
}
