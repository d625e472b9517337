/*
 * Binds a NavChildItem to a row with a background view and a label, driven by a dirtyFlags bit
 * mask. Setters and field callbacks only set bits and request a rebind, and executeBindings later
 * takes the mask and updates just the views those bits cover. Bit 1 means the item was replaced or
 * its field 0 changed, bit 2 that its field 6 changed, and bit 4 that everything is invalid.
 */
package app.ui.binding

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.ui.nav.NavChildItem

class CheckableItemBinding private constructor(bindingComponent: DataBindingComponent?, view: View, bindings: Array<Any?>) : DetailBinding(bindingComponent, view, 1) {
    /**
     * Starts with every bit set until init replaces it with 4; it is read and written only under
     * synchronized(this).
     */
    var dirtyFlags = -1L
    val background: View?
    val labelText: AppCompatTextView?
    val itemRoot: FrameLayout?

    constructor(bindingComponent: DataBindingComponent?, view: View) : this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null))

    override fun executeBindings() {
        var checked: Boolean
        var drawable: Drawable? = null
        var label: String? = null
        var k: Long
        // Copying and zeroing the mask in one locked step means a bit set by a callback during
        // binding is kept for the next pass rather than lost.
        synchronized(this) {
            k = dirtyFlags
            dirtyFlags = 0L
        }
        val child = item
        val l = k and 7L
        if (l != 0L) {
            if (k and 5L != 0L && child != null) {
                label = child.label
            }
            // A null item counts as unchecked, so the background still gets the unchecked
            // drawable.
            checked = if (child != null) child.checked else false
            if (l != 0L) {
                // Bits 8 and 16 only record which branch was taken; nothing below reads them.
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
            drawable = AppCompatResources.getDrawable(context, resId)
        }
        if (k and 7L != 0L) {
            background!!.setBackground(drawable)
        }
        // Example: a field 6 change leaves k = 2, so 2 and 7 = 2 redraws the background while 2
        // and 5 = 0 skips the label.
        if (k and 5L != 0L) {
            TextViewBindingAdapter.setText(labelText, label)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (dirtyFlags == 0x0L) false else true
        }
    }

    /**
     * Returns true only for field ids 0 and 6, which are the changes that need a rebind; any other
     * id is ignored.
     */
    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        observable as NavChildItem?
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 1L
                return true
            }
        }
        if (fieldId == 6) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 2L
                return true
            }
        }
        return false
    }

    override fun setItem(item: NavChildItem?) {
        updateRegistration(0, item)
        this.mItem = item
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1L
        }
        notifyPropertyChanged(4)
        requestRebind()
    }

    /**
     * Replaces the mask rather than OR-ing into it, which drops pending bits 1 and 2, but bit 4
     * alone passes both the 7 and 5 checks.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 4L
        }
        requestRebind()
    }

    // Variable 4 is the row's item.
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != 4) return false
        setItem(variable as NavChildItem?)
        return true
    }

    /**
     * Slots 0 to 2 come from mapBindings in layout order. Their tags are cleared, and starting
     * with mask 4 plus requestRebind makes the first pass draw everything.
     */
    init {
        val itemRoot = bindings[0] as FrameLayout?
        this.itemRoot = itemRoot
        itemRoot!!.setTag(null as Any?)
        background = bindings[1] as View?
        background!!.setTag(null as Any?)
        labelText = bindings[2] as AppCompatTextView?
        labelText!!.setTag(null as Any?)
        setRootTag(view)
        synchronized(this) {
            dirtyFlags = 4L
        }
        requestRebind()
    }
}
