package app.ui.binding

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.measurement.events.SerializationUtils
import app.ui.model.ItemModel
import f2.d_2
import f2.f_2
import f2.i_2
import g2.a_2

class ListItemBinding private constructor(bindingComponent: d_2, view: View, bindings: Array<Any?>) : RecyclerItemBinding(bindingComponent, view, bindings[3] as RecyclerView?) {
	var dirtyFlags = -1L
	val titleText: AppCompatTextView?
	val iconView: AppCompatImageView?

	constructor(bindingComponent: d_2, view: View) : this(bindingComponent, view, i_2.k(view, 4, sViewsWithIds))

	override fun f() {
		var k: Long
		synchronized(this) {
			k = dirtyFlags
			dirtyFlags = 0L
		}
		val current = item
		// Bit 1 is the item, bit 2 a field change and bit 4 the initial pass; any of them
		// refreshes the icon.
		val l = k and 7L
		var title: String? = null
		val drawable: Drawable?
		if (l != 0L) {
			// The title is read only when bit 1 or 4 is set; a null item leaves it null.
			if (k and 5L != 0L && current != null) {
				title = current.title
			}
			val selected: Boolean
			if (current != null) {
				selected = current.selected
			} else {
				// A null item is drawn as unselected.
				selected = false
			}
			if (l != 0L) {
				// Bits 16 and 8 record which branch was taken and are not read again in this pass.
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
			drawable = SerializationUtils.getIconDrawable(context, resId)
		} else {
			drawable = null
		}
		// The title skips updates caused only by bit 2, so a field change alone redraws just the
		// icon.
		if (k and 5L != 0L) {
			a_2.a(titleText, title)
		}
		if (k and 7L != 0L) {
			iconView!!.setImageDrawable(drawable)
		}
	}

	override fun h(): Boolean {
		synchronized(this) {
			return if (dirtyFlags == 0L) false else true
		}
	}

	override fun l(observable: f_2?, fieldId: Int): Boolean {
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
		// o(item) runs before the new item is stored and flagged dirty.
		o(item)
		this.item = item
		synchronized(this) {
			dirtyFlags = dirtyFlags or 1L
		}
		d(4)
		m()
	}

	companion object {
		// maps the RecyclerView's view id to binding slot 3
		@JvmField
		val sViewsWithIds = SparseIntArray().apply { put(2131362622, 3) }
	}

	init {
		val rootLayout = bindings[0] as LinearLayout?
		rootLayout!!.setTag(null as Any?)
		titleText = bindings[1] as AppCompatTextView?
		titleText!!.setTag(null as Any?)
		iconView = bindings[2] as AppCompatImageView?
		iconView!!.setTag(null as Any?)
		n(view)
		// Bit 4 forces a full first binding once the views are tagged.
		synchronized(this) { dirtyFlags = 4L }
		m()
	}
}
