package com.bravevan.myapplication.ui.payment

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.actions.FragmentAction
import app.handlers.FragmentClickHandler
import app.payment.subscribe.PaymentComposables as ButtonContents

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
            val content: @Composable () -> Unit = { Benefits() }
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit)(composer, 0)
        }
    }

    @Composable
    private fun Benefits() {
        val modifier = Modifier
        val spacing = 16.dp
        val typography = MaterialTheme.typography
        val colorScheme = MaterialTheme.colorScheme
        // Outer column: image, title, subtitle, benefit rows and buttons
        Column(
            Modifier.fillMaxSize().padding(horizontal = 32.dp, vertical = spacing).clip(RoundedCornerShape(spacing)),
            verticalArrangement = Arrangement.Top,
        ) {
            val largeSpacing = 48.dp
            // The image gets 48 of horizontal padding on both sides and 24 below it. An empty
            // content description is passed, so accessibility services are given no text for it.
            Image(
                painterResource(2131231195), "",
                modifier.padding(horizontal = largeSpacing).padding(bottom = 24.dp),
            )
            val title = composeView.context.getString(2132017658)
            Text(title, style = typography.titleLarge.copy(fontSize = 24.sp))
            // A 16 tall spacer separates the title from the subtitle; a 12 tall one follows the
            // subtitle before the bullet rows begin.
            Spacer(modifier.height(spacing))
            val subtitle = composeView.context.getString(2132017254)
            Text(subtitle, style = typography.bodyMedium)
            Spacer(modifier.height(12.dp))

            // Each bullet is an 8 by 8 dot in a resource color, followed by an 8 wide spacer before
            // its text; rows are separated by 8 of vertical space.
            val bulletColor = Color(composeView.context.getColor(2131099673))
            BenefitRow("Gift subscriber-exclusive articles", bulletColor)
            Spacer(modifier.height(8.dp))
            BenefitRow("Save articles to read later", bulletColor)
            Spacer(modifier.height(8.dp))
            BenefitRow("Create custom alerts for topics of interest", bulletColor)
            Spacer(modifier.height(8.dp))
            // Unlike the first three bullets, this one takes its color from the theme color
            // scheme, so it follows theme changes instead of the fixed resource color.
            BenefitRow("Access on the website as well as in the app", colorScheme.secondary)
            // The final row is followed by 48 of space before the buttons.
            Spacer(modifier.height(largeSpacing))

            // Button column
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The click actions are remembered per fragment, so the buttons do not see a new
                // lambda on every pass.
                val onFirstClick = remember(fragment) { FragmentAction(fragment, 3) }
                Button(
                    onFirstClick, Modifier.fillMaxWidth(), shape = RectangleShape,
                    colors = ButtonDefaults.buttonColors(containerColor = colorScheme.onSurface),
                    content = ButtonContents.createAccountButton,
                )
                val onSecondClick = remember(fragment) { FragmentClickHandler(fragment, 4) }
                TextButton(onSecondClick, Modifier.fillMaxWidth(), content = ButtonContents.maybeLaterButton)
            }
            // The weighted spacer belongs to the outer column and takes any leftover height.
            Spacer(Modifier.weight(1.0f))
        }
    }

    @Composable
    private fun BenefitRow(text: String, bulletColor: Color) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.width(8.dp).height(8.dp).background(bulletColor, CircleShape))
            Spacer(Modifier.width(8.dp))
            Text(text, style = MaterialTheme.typography.bodyMedium)
        }
    }
}
