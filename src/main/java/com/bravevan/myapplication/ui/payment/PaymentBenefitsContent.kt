package com.bravevan.myapplication.ui.payment

import A7.d_2
import F0.g_2
import H.B_2
import J.Z_2
import P.E_2
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.f_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.ComposeView
import app.actions.FragmentAction
import app.handlers.FragmentClickHandler
import app.ui.ButtonContents
import h0.H1_2
import h0.L1_2
import h0.M1_2
import h0.s_2
import h0.t_2
import i1.K_2
import kotlinx.serialization.json.l_2
import l0.v0_2
import z0.h_2
import z0.i_2

/**
 * Content lambda for the payment benefits screen: an image, title and subtitle, four bullet rows,
 * then a column of two buttons, all inside one outer column.
 */
class PaymentBenefitsContent(
    @JvmField val composeView: ComposeView,
    @JvmField val fragment: PostSubscribeLoginFragment
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The low two bits of changed equal to 2 means no inputs changed, so when the composer
        // allows skipping the whole group is reused as is.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = i_2.a_2.a
            val columnFill = f_2.b
            val spacing = 16f
            val columnModifier = A7.c_2.q(e_2.e(columnFill, 32f, spacing), X.f_2.a(spacing))
            val verticalArrangement = P.b.b_4

            // Outer column: image, title, subtitle, benefit rows and buttons
            val columnPolicy = P.i_2.a(verticalArrangement, z0.c_2.a_2.m, composer, 0)
            // The key hash, locals and materialized modifier are read before the node starts, so
            // they belong to the enclosing group rather than to this column.
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val columnMaterialized = h_2.c(composer, columnModifier)
            val nodeFactory = Y0.e_2.a_2.b_4
            // A node can only be emitted when an applier is attached; with none, the call above
            // runs and a NullPointerException is thrown, so no half-built node remains.
            if (composer.applier == null) {
                v0_2.b()
                throw NullPointerException()
            }
            composer.startReusableNode()
            // A new node is created only on first insertion; on recomposition the existing node is
            // reused and only its properties are refreshed below.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = Y0.e_2.a_2.e
            A6.b.v(setMeasurePolicy, composer, columnPolicy)
            val setLocalMap = Y0.e_2.a_2.d_4
            A6.b.v(setLocalMap, composer, columnLocals)
            val setKeyHash = Y0.e_2.a_2.f
            // The key hash is written only on insertion or when it differs from the remembered
            // value, which avoids redundant writes on every recomposition.
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                B_2.e(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = Y0.e_2.a_2.c_4
            A6.b.v(setModifier, composer, columnMaterialized)

            val largeSpacing = 48f
            // The image gets 48 of horizontal padding on both sides and 24 below it; the trailing
            // 2 and 7 are default masks for the arguments that were left out.
            val imageModifier = e_2.h(e_2.f(modifier, largeSpacing, 0.0f, 2), 0.0f, 0.0f, 0.0f, 24f, 7)
            // An empty content description is passed, so accessibility services are given no text
            // for the image.
            Z_2.a(e1.b.a(2131231195, composer, 6), "", imageModifier, null, null, 0.0f, null, composer, 432, 120)
            val title = composeView.context.getString(2132017658)
            val typography = M1_2.a_5
            H1_2.b(
                title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                K_2.a((composer.consume(typography) as L1_2).g, 0L, l_2.d(24), null, null, 0L, 0L, null, null, 16777213),
                composer, 0, 0,
                65534
            )
            // A 16 tall spacer separates the title from the subtitle; a 12 tall one follows the
            // subtitle before the bullet rows begin.
            d_2.f(composer, f_2.b(modifier, spacing))
            val subtitle = composeView.context.getString(2132017254)
            H1_2.b(
                subtitle, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                (composer.consume(typography) as L1_2).k, composer, 0, 0, 65534
            )
            d_2.f(composer, f_2.b(modifier, 12f))

            // First benefit row
            val centerVertically = z0.c_2.a_2.k
            val rowArrangement = P.b.a
            val firstRowPolicy = E_2.a(rowArrangement, centerVertically, composer, 48)
            val firstRowKeyHash = composer.compoundKeyHash
            val firstRowLocals = composer.currentCompositionLocalMap
            val firstRowMaterialized = h_2.c(composer, modifier)
            if (composer.applier == null) {
                v0_2.b()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            A6.b.v(setMeasurePolicy, composer, firstRowPolicy)
            A6.b.v(setLocalMap, composer, firstRowLocals)
            if (composer.inserting || composer.rememberedValue() != firstRowKeyHash) {
                B_2.e(firstRowKeyHash, composer, firstRowKeyHash, setKeyHash)
            }
            A6.b.v(setModifier, composer, firstRowMaterialized)
            val bulletSize = 8f
            // Each bullet is an 8 by 8 box filled with a resource color and clipped to the shape
            // in bulletShape, followed by an 8 wide spacer before its text.
            val firstBullet = f_2.b(f_2.i(modifier, bulletSize), bulletSize)
            val bulletColor = g_2.c(composeView.context.getColor(2131099673))
            val bulletShape = X.f_2.a
            P.f_2.a(androidx.compose.foundation.a_2.a(firstBullet, bulletColor, bulletShape), composer, 0)
            d_2.f(composer, f_2.i(modifier, bulletSize))
            H1_2.b(
                "Gift subscriber-exclusive articles", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                (composer.consume(typography) as L1_2).k, composer, 6, 0, 65534
            )
            // Each row must close its own node before the spacer below is emitted, otherwise that
            // spacer would become a child of the row.
            composer.endNode()
            // Rows are separated by 8 of vertical space; the final row is followed by 48 of space
            // before the buttons.
            d_2.f(composer, f_2.b(modifier, bulletSize))

            // Second benefit row
            val secondRowPolicy = E_2.a(rowArrangement, centerVertically, composer, 48)
            val secondRowKeyHash = composer.compoundKeyHash
            val secondRowLocals = composer.currentCompositionLocalMap
            val secondRowMaterialized = h_2.c(composer, modifier)
            if (composer.applier == null) {
                v0_2.b()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            A6.b.v(setMeasurePolicy, composer, secondRowPolicy)
            A6.b.v(setLocalMap, composer, secondRowLocals)
            if (composer.inserting || composer.rememberedValue() != secondRowKeyHash) {
                B_2.e(secondRowKeyHash, composer, secondRowKeyHash, setKeyHash)
            }
            A6.b.v(setModifier, composer, secondRowMaterialized)
            P.f_2.a(
                androidx.compose.foundation.a_2.a(
                    f_2.b(f_2.i(modifier, bulletSize), bulletSize),
                    g_2.c(composeView.context.getColor(2131099673)), bulletShape
                ), composer, 0
            )
            d_2.f(composer, f_2.i(modifier, bulletSize))
            H1_2.b(
                "Save articles to read later", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                (composer.consume(typography) as L1_2).k, composer, 6, 0, 65534
            )
            composer.endNode()
            d_2.f(composer, f_2.b(modifier, bulletSize))

            // Third benefit row
            val thirdRowPolicy = E_2.a(rowArrangement, centerVertically, composer, 48)
            val thirdRowKeyHash = composer.compoundKeyHash
            val thirdRowLocals = composer.currentCompositionLocalMap
            val thirdRowMaterialized = h_2.c(composer, modifier)
            if (composer.applier == null) {
                v0_2.b()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            A6.b.v(setMeasurePolicy, composer, thirdRowPolicy)
            A6.b.v(setLocalMap, composer, thirdRowLocals)
            if (composer.inserting || composer.rememberedValue() != thirdRowKeyHash) {
                B_2.e(thirdRowKeyHash, composer, thirdRowKeyHash, setKeyHash)
            }
            A6.b.v(setModifier, composer, thirdRowMaterialized)
            P.f_2.a(
                androidx.compose.foundation.a_2.a(
                    f_2.b(f_2.i(modifier, bulletSize), bulletSize),
                    g_2.c(composeView.context.getColor(2131099673)), bulletShape
                ), composer, 0
            )
            d_2.f(composer, f_2.i(modifier, bulletSize))
            H1_2.b(
                "Create custom alerts for topics of interest", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                (composer.consume(typography) as L1_2).k, composer, 6, 0, 65534
            )
            composer.endNode()
            d_2.f(composer, f_2.b(modifier, bulletSize))

            // Fourth benefit row, bullet colored from the theme
            val fourthRowPolicy = E_2.a(rowArrangement, centerVertically, composer, 48)
            val fourthRowKeyHash = composer.compoundKeyHash
            val fourthRowLocals = composer.currentCompositionLocalMap
            val fourthRowMaterialized = h_2.c(composer, modifier)
            if (composer.applier == null) {
                v0_2.b()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            A6.b.v(setMeasurePolicy, composer, fourthRowPolicy)
            A6.b.v(setLocalMap, composer, fourthRowLocals)
            if (composer.inserting || composer.rememberedValue() != fourthRowKeyHash) {
                B_2.e(fourthRowKeyHash, composer, fourthRowKeyHash, setKeyHash)
            }
            A6.b.v(setModifier, composer, fourthRowMaterialized)
            val fourthBullet = f_2.b(f_2.i(modifier, bulletSize), bulletSize)
            val colorScheme = t_2.a_5
            // Unlike the first three bullets, this one takes its color from the theme color
            // scheme, so it follows theme changes instead of the fixed resource color.
            P.f_2.a(androidx.compose.foundation.a_2.a(fourthBullet, (composer.consume(colorScheme) as s_2).f, bulletShape), composer, 0)
            d_2.f(composer, f_2.i(modifier, bulletSize))
            H1_2.b(
                "Access on the website as well as in the app", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                (composer.consume(typography) as L1_2).k, composer, 6, 0, 65534
            )
            composer.endNode()
            d_2.f(composer, f_2.b(modifier, largeSpacing))

            // Button column
            val buttonColumnPolicy = P.i_2.a(verticalArrangement, z0.c_2.a_2.n, composer, 48)
            val buttonColumnKeyHash = composer.compoundKeyHash
            val buttonColumnLocals = composer.currentCompositionLocalMap
            val buttonColumnMaterialized = h_2.c(composer, modifier)
            if (composer.applier == null) {
                v0_2.b()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            A6.b.v(setMeasurePolicy, composer, buttonColumnPolicy)
            A6.b.v(setLocalMap, composer, buttonColumnLocals)
            if (composer.inserting || composer.rememberedValue() != buttonColumnKeyHash) {
                B_2.e(buttonColumnKeyHash, composer, buttonColumnKeyHash, setKeyHash)
            }
            A6.b.v(setModifier, composer, buttonColumnMaterialized)
            val contentPadding = h0.d_2.a
            val buttonColors = h0.d_2.a((composer.consume(colorScheme) as s_2).q, 0L, composer, 14)
            val buttonShape = androidx.compose.ui.graphics.f_2.a
            val buttonFill = f_2.a
            // The click lambda is remembered per fragment: a new FragmentAction is created only on
            // first composition or when the fragment instance changes, so the button does not see
            // a new lambda on every pass.
            composer.K(311362203)
            val fragmentChanged = composer.k(fragment)
            var firstClick = composer.rememberedValue()
            val empty = Composer.Empty
            if (fragmentChanged || firstClick === empty) {
                firstClick = FragmentAction(fragment, 3)
                composer.updateRememberedValue(firstClick)
            }
            val onFirstClick = firstClick as () -> Unit
            composer.C()
            h0.m.a(onFirstClick, buttonFill, false, buttonShape, buttonColors, null, null, ButtonContents.primaryButtonContent, composer, 805309488, 484)
            // The second button follows the same rule, with its own group key so that its
            // remembered slot stays apart from the first button's.
            composer.K(311389703)
            val fragmentChangedAgain = composer.k(fragment)
            var secondClick = composer.rememberedValue()
            if (fragmentChangedAgain || secondClick === empty) {
                secondClick = FragmentClickHandler(fragment, 4)
                composer.updateRememberedValue(secondClick)
            }
            val onSecondClick = secondClick as () -> Unit
            composer.C()
            h0.m.b(onSecondClick, buttonFill, false, null, null, null, composer, 805306416)
            // Closes the button column. The weighted spacer after it belongs to the outer column
            // and takes any leftover height.
            composer.endNode()
            // The guard is never true for the constant 1.0f; it only repeats the positive-weight
            // check that weight modifiers perform.
            if (!(1.0f > 0.0)) {
                Q.a_2.a("invalid weight; must be greater than zero")
            }
            d_2.f(composer, LayoutWeightElement(1.0f, true))
            // Closes the outer column opened at the top. Every startReusableNode in this method
            // must be matched by exactly one endNode.
            composer.endNode()
        }
    }
}
