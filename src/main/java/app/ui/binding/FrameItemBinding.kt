package app.ui.binding

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.measurement.events.SerializationUtils
import app.ui.model.OptionModel
import f2.d_2
import f2.f_2
import f2.i_2
import g2.a_2

class FrameItemBinding private constructor(bindingComponent: d_2, view: View, bindings: Array<Any?>) : SelectorBinding(bindingComponent, view, 1) {
	val itemRoot: FrameLayout?
	var dirtyFlags = -1L
	val background: View?
	val iconView: AppCompatImageView?
	val labelText: AppCompatTextView?

	constructor(bindingComponent: d_2, view: View) : this(bindingComponent, view, i_2.k(view, 4, null))

	override fun f() {
		var checked: Boolean
		var label: String? = null
		var drawable: Drawable? = null
		var visibility = 0
		var k: Long
		var iconId: Int
		synchronized(this) {
			k = dirtyFlags
			dirtyFlags = 0L
		}
		val option = item
		// Bits 1, 2 and 4 all refresh the background; label and icon follow only bits 1 and 4.
		val l = k and 7L
		if (l != 0L) {
			// A null option is shown unchecked.
			checked = if (option != null) option.checked else false
			if (l != 0L) {
				k = k or (if (checked) 64L else 32L)
			}
			drawable = SerializationUtils.getIconDrawable(background!!.getContext(), if (checked) 2131230861 else 2131230862)
			val l1 = k and 5L
			if (l1 != 0L) {
				if (option != null) {
					label = option.label
					// With an option the icon id is always -1, so the icon is hidden and no image
					// resource is set.
					iconId = -1
				} else {
					// A null option gives id 0, which counts as having an icon and keeps the view
					// visible.
					iconId = 0
				}
				// -1 means there is no icon to show
				val hasIcon = iconId != -1
				if (l1 != 0L) {
					k = k or (if (hasIcon) 16L else 8L)
				}
				if (!hasIcon) {
					visibility = 8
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
		if (k and 5L != 0L) {
			iconView!!.setVisibility(visibility)
			// Skipping -1 avoids passing a non-resource id to setImageResource.
			if (iconId != -1) {
				iconView.setImageResource(iconId)
			}
			a_2.a(labelText, label)
		}
	}

	override fun h(): Boolean {
		synchronized(this) {
			return if (dirtyFlags == 0x0L) false else true
		}
	}

	override fun l(observable: f_2?, fieldId: Int): Boolean {
		observable as OptionModel?
		if (fieldId == 0) {
			synchronized(this) {
				dirtyFlags = dirtyFlags or 1L
				return true
			}
		}
		// Field 6 sets only bit 2, which redraws the checked background without touching the
		// label.
		if (fieldId == 6) {
			synchronized(this) {
				dirtyFlags = dirtyFlags or 2L
				return true
			}
		}
		return false
	}

	override fun setItem(item: OptionModel?) {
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
		iconView = bindings[2] as AppCompatImageView?
		iconView!!.setTag(null as Any?)
		labelText = bindings[3] as AppCompatTextView?
		labelText!!.setTag(null as Any?)
		n(view)
		synchronized(this) {
			// Bit 4 forces the first binding pass to draw every view.
			dirtyFlags = 4L
		}
		m()
	}
}
