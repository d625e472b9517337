/*
 * Invoking a NavCallback runs one of six callbacks chosen by kind, casting owner per branch. Kind
 * 1 returns a Boolean and the else branch returns the result of PolymorphicSerializer.c. The
 * remaining kinds return Unit.
 */
package app.debug

import com.bravevan.myapplication.ui.debug.DebugFragment
import com.bravevan.myapplication.ui.navigation.NavActivity
import app.storydetails.ArticleDetailsFragment
import kotlinx.serialization.PolymorphicSerializer
import Q3.P_2
import shared.BaseActivity

class NavCallback(
    val owner: Any,
    val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> Unit.also {
            val frag = owner as DebugFragment
            frag.progressDialog.dismiss()
            frag.binding.recyclerView.adapter?.f()
        }
        1 -> {
            val pkg = value as P_2
            val mgr = owner as V3.m
            mgr.l.containsKey(pkg.b_4.e).not()
        }
        2 -> Unit.also {
            (owner as ArticleDetailsFragment).reloadMode = 1
        }
        3 -> {
            // The pair is destructured and both parts are cast to String before the call, so a
            // part that is not a String throws ClassCastException.
            val (date, type) = value as Pair<*, *>
            val frag = owner as BaseActivity
            frag.startActivityWithRequestCode(date as String, type as String)
            Unit
        }
        4 -> Unit.also {
            val act = owner as NavActivity
            val st  = act.navigator()
            st.openTopic(value as String)
        }

        else -> PolymorphicSerializer.c(
            owner as PolymorphicSerializer,
            value as tk.a_2
        )
    }
}
