/*
 * Fills a content card's five views with fixed values. No variable or observable feeds it, and l
 * returns false for every field change. The init block maps the views, clears their tags and sets
 * dirtyFlags to 2. f then takes and clears the flags under the lock and, when bit 1 or 2 is set,
 * applies the constants. h reports whether any bit is still pending.
 */
package app.ui.binding

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.bundle.ViewBundleUtils
import app.ui.common.loadImage
import app.ui.common.setAspectRatio
import f2.d_2
import f2.f_2
import f2.i_2
import g2.a_2

class ContentCardBinding private constructor(bindingComponent: d_2, view: View, bindings: Array<Any?>) : i_2(bindingComponent, view, 0) {
	val primaryIcon: AppCompatImageView?
	val secondaryIcon: AppCompatImageView?
	val badgeIcon: AppCompatImageView?
	var dirtyFlags = -1L
	val titleText: AppCompatTextView?

	constructor(bindingComponent: d_2, view: View) : this(bindingComponent, view, i_2.k(view, 5, null))

	override fun f() {
		var primaryRatio: String? = null
		var secondaryVisibility: Int
		var badgeVisibility = 0
		var secondaryRatio: String?
		var title: String?
		var k: Long
		var flag: Boolean
		synchronized(this) {
			k = dirtyFlags
			dirtyFlags = 0L
		}
		// The else branch runs only when k and 3 is 0, and in that case no view is touched, so its
		// values never reach the views.
		flag = k and 3L != 0L
		if (flag) {
			title = 0.toString()
			if (flag) {
				// These extra bits are OR-ed into k but are not read afterwards.
				k = k or 4096L
			}
			if (k and 3L != 0L) {
				k = k or 256L
			}
			if (k and 3L != 0L) {
				k = k or 66564L
			}
			if (k and 3L != 0L) {
				k = k or 16L
			}
			if (k and 3L != 0L) {
				k = k or 16448L
			}
			// The primary image gets a 3:4 ratio and the secondary 20:13. The secondary icon and
			// the badge are both given visibility 8, which is View.GONE, and the title becomes the
			// text "0".
			primaryRatio = "3:4"
			secondaryVisibility = 8
			secondaryRatio = "20:13"
			badgeVisibility = 8
		} else {
			secondaryVisibility = 0
			title = null
			secondaryRatio = null
		}
		if (k and 3L != 0L) {
			loadImage(primaryIcon, null)
			setAspectRatio(primaryIcon, primaryRatio)
			// The bottom margin is reset to 0 dp converted to pixels. Passing the params back
			// through setLayoutParams is what makes the change take effect.
			val lp = secondaryIcon!!.getLayoutParams() as ViewGroup.MarginLayoutParams
			lp.bottomMargin = ViewBundleUtils.dpToPixels(0f)
			secondaryIcon.setLayoutParams(lp)
			secondaryIcon.setVisibility(secondaryVisibility)
			loadImage(secondaryIcon, null)
			setAspectRatio(secondaryIcon, secondaryRatio)
			badgeIcon!!.setVisibility(badgeVisibility)
			loadImage(badgeIcon, null)
			a_2.a(titleText, title)
		}
	}

	override fun h(): Boolean {
		synchronized(this) {
			if (dirtyFlags == 0L) {
				return false
			}
		}
		return true
	}

	init {
		val primaryIcon = bindings[1] as AppCompatImageView?
		this.primaryIcon = primaryIcon
		secondaryIcon = bindings[2] as AppCompatImageView?
		badgeIcon = bindings[3] as AppCompatImageView?
		primaryIcon!!.setTag(null as Any?)
		secondaryIcon!!.setTag(null as Any?)
		badgeIcon!!.setTag(null as Any?)
		(bindings[0] as ConstraintLayout?)!!.setTag(null as Any?)
		titleText = bindings[4] as AppCompatTextView?
		titleText!!.setTag(null as Any?)
		n(view)
		synchronized(this) {
			dirtyFlags = 2L
		}
		m()
	}

	override fun l(observable: f_2?, fieldId: Int): Boolean {
		return false
	}
}
