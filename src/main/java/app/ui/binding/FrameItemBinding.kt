/*
 * Binds an OptionModel to a row with a background, an icon and a label through a dirtyFlags mask.
 * Bit 1 marks a new item or a change to its field 0, bit 2 a change to field 6, and bit 4 a full
 * invalidate. executeBindings swaps out the mask under the lock and picks the background from
 * checked whenever any of these bits is set. It touches the icon and label only for bits 1 or 4.
 */
package app.ui.binding

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.ui.nav.OptionModel

class FrameItemBinding private constructor(bindingComponent: DataBindingComponent?, view: View, bindings: Array<Any?>) : SelectorBinding(bindingComponent, view, 1) {
	val itemRoot: FrameLayout?
	var dirtyFlags = -1L
	val background: View?
	val iconView: AppCompatImageView?
	val labelText: AppCompatTextView?

	constructor(bindingComponent: DataBindingComponent?, view: View) : this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, null))

	override fun executeBindings() {
		var checked: Boolean
		var label: String? = null
		var drawable: Drawable? = null
		var visibility = View.VISIBLE
		var k: Long
		var iconId: Int
		synchronized(this) {
			k = dirtyFlags
			dirtyFlags = 0L
		}
		val option = item
		val l = k and 7L
		if (l != 0L) {
			// A null option counts as unchecked, and the background is redrawn even for a
			// bit-2-only change because mask 7 covers it.
			checked = if (option != null) option.checked else false
			if (l != 0L) {
				k = k or (if (checked) 64L else 32L)
			}
			drawable = AppCompatResources.getDrawable(background!!.getContext(), if (checked) 2131230861 else 2131230862)
			val l1 = k and 5L
			if (l1 != 0L) {
				// With an option present, iconId is always -1, so the icon is hidden and no image
				// is set. Only a null option gives iconId 0, which leaves the icon visible and
				// calls setImageResource(0).
				if (option != null) {
					label = option.label
					iconId = -1
				} else {
					iconId = 0
				}
				// -1 means there is no icon to show
				val hasIcon = iconId != -1
				if (l1 != 0L) {
					// Bits 8 and 16 only record the branch taken and are not read later.
					k = k or (if (hasIcon) 16L else 8L)
				}
				if (!hasIcon) {
					visibility = View.GONE
				}
			} else {
				label = null
				iconId = 0
			}
		} else {
			label = null
			iconId = 0
		}
		if (k and 7L != 0L) {
			background!!.setBackground(drawable)
		}
		// Example: a field 6 change leaves k = 2, so the icon and label keep their values (2 and 5
		// = 0).
		if (k and 5L != 0L) {
			iconView!!.setVisibility(visibility)
			if (iconId != -1) {
				iconView.setImageResource(iconId)
			}
			TextViewBindingAdapter.setText(labelText, label)
		}
	}

	override fun hasPendingBindings(): Boolean {
		synchronized(this) {
			return if (dirtyFlags == 0x0L) false else true
		}
	}

	override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
		observable as OptionModel?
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

	override fun setItem(item: OptionModel?) {
		updateRegistration(0, item)
		this.mItem = item
		synchronized(this) {
			dirtyFlags = dirtyFlags or 1L
		}
		notifyPropertyChanged(4)
		requestRebind()
	}

	/**
	 * Overwrites pending bits with 4, which alone passes both the 7 and 5 checks and refreshes
	 * every view.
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
		setItem(variable as OptionModel?)
		return true
	}

	/**
	 * Slots 0 to 3 come from mapBindings. Mask 4 plus requestRebind makes the first pass draw
	 * everything.
	 */
	init {
		val itemRoot = bindings[0] as FrameLayout?
		this.itemRoot = itemRoot
		itemRoot!!.setTag(null as Any?)
		background = bindings[1] as View?
		background!!.setTag(null as Any?)
		iconView = bindings[2] as AppCompatImageView?
		iconView!!.setTag(null as Any?)
		labelText = bindings[3] as AppCompatTextView?
		labelText!!.setTag(null as Any?)
		setRootTag(view)
		synchronized(this) {
			dirtyFlags = 4L
		}
		requestRebind()
	}
}
