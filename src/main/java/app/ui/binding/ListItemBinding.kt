/*
 * Binds an ItemModel to a row with a title and an icon, and passes the row's RecyclerView in slot
 * 3 to the RecyclerItemBinding constructor. Bit 1 of dirtyFlags marks a new item or its field 0,
 * bit 2 its field 2, and bit 4 a full invalidate. executeBindings sets the title for bits 1 or 4
 * and picks the icon from selected for any bit.
 */
package app.ui.binding

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.nav.ItemModel

class ListItemBinding private constructor(bindingComponent: DataBindingComponent?, view: View, bindings: Array<Any?>) : RecyclerItemBinding(bindingComponent, view, bindings[3] as RecyclerView?) {
	var dirtyFlags = -1L
	val titleText: AppCompatTextView?
	val iconView: AppCompatImageView?

	constructor(bindingComponent: DataBindingComponent?, view: View) : this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, sViewsWithIds))

	override fun executeBindings() {
		var k: Long
		// Taking and zeroing the mask together keeps a bit set by a concurrent callback for the
		// next pass.
		synchronized(this) {
			k = dirtyFlags
			dirtyFlags = 0L
		}
		val current = item
		val l = k and 7L
		var title: String? = null
		val drawable: Drawable?
		if (l != 0L) {
			// With a null item the title stays null and is passed to setText as such.
			if (k and 5L != 0L && current != null) {
				title = current.title
			}
			val selected: Boolean
			// A null item is treated as not selected, so it gets the unselected icon drawable.
			if (current != null) {
				selected = current.selected
			} else {
				selected = false
			}
			if (l != 0L) {
				// Bits 8 and 16 only record the branch taken; nothing below reads them.
				k = k or (if (selected) 16L else 8L)
			}
			val context: Context
			val resId: Int
			if (selected) {
				context = iconView!!.getContext()
				resId = 2131230944
			} else {
				context = iconView!!.getContext()
				resId = 2131230942
			}
			drawable = AppCompatResources.getDrawable(context, resId)
		} else {
			drawable = null
		}
		// Example: a field 2 change leaves k = 2, so the icon is refreshed (2 and 7 = 2) but the
		// title is left alone (2 and 5 = 0).
		if (k and 5L != 0L) {
			TextViewBindingAdapter.setText(titleText, title)
		}
		if (k and 7L != 0L) {
			iconView!!.setImageDrawable(drawable)
		}
	}

	override fun hasPendingBindings(): Boolean {
		synchronized(this) {
			return if (dirtyFlags == 0L) false else true
		}
	}

	/**
	 * Only field ids 0 and 2 mark the binding dirty and return true; any other id returns false.
	 */
	override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
		observable as ItemModel?
		if (fieldId == 0) {
			synchronized(this) {
				dirtyFlags = dirtyFlags or 1L
				return true
			}
		}
		if (fieldId == 2) {
			synchronized(this) {
				dirtyFlags = dirtyFlags or 2L
				return true
			}
		}
		return false
	}

	override fun setItem(item: ItemModel?) {
		// The registration runs before the new item is stored and flagged dirty.
		updateRegistration(0, item)
		this.mItem = item
		synchronized(this) {
			dirtyFlags = dirtyFlags or 1L
		}
		notifyPropertyChanged(4)
		requestRebind()
	}

	override fun invalidateAll() {
		// Overwrites pending bits with 4, which alone passes both checks in executeBindings.
		synchronized(this) { dirtyFlags = 4L }
		requestRebind()
	}

	// Variable 4 is the row's item.
	override fun setVariable(variableId: Int, variable: Any?): Boolean {
		if (variableId != 4) return false
		setItem(variable as ItemModel?)
		return true
	}

	companion object {
		// maps the RecyclerView's view id to binding slot 3
		@JvmField
		val sViewsWithIds = SparseIntArray().apply { put(2131362622, 3) }
	}

	/**
	 * The RecyclerView in slot 3 was already handed to the superclass, so only slots 0 to 2 are
	 * taken here before mask 4 forces a full first pass.
	 */
	init {
		val rootLayout = bindings[0] as LinearLayout?
		rootLayout!!.setTag(null as Any?)
		titleText = bindings[1] as AppCompatTextView?
		titleText!!.setTag(null as Any?)
		iconView = bindings[2] as AppCompatImageView?
		iconView!!.setTag(null as Any?)
		setRootTag(view)
		synchronized(this) { dirtyFlags = 4L }
		requestRebind()
	}
}
