/*
 * Draws a centered line of text with two bold links and routes taps to the matching callback. Each
 * link is wrapped in a string annotation. On click, the tapped character offset is looked up among
 * those annotations, and the first match's tag picks which callback runs.
 */
package app.subscription

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

/**
 * Sign-in prompt component.
 * Contains clickable "Sign in" and "Restore Purchases" links.
 */
@Composable
fun SignInPrompt(
    onSignInClick: () -> Unit,
    onRestorePurchasesClick: () -> Unit,
) {
    // The click handler matches on these same values, so a tag changed here stays in step with the
    // dispatch below; the annotation strings themselves are never read.
    val signInTag = "SIGN_IN"
    val restoreTag = "RESTORE_PURCHASES"

    val annotatedText = buildAnnotatedString {
        append(" ")
        pushStringAnnotation(tag = signInTag, annotation = "sign_in")
        withStyle(
            SpanStyle(
                fontWeight = FontWeight.Bold
            )
        ) {
            append("Sign in")
        }
        // pop ends the annotation range, so the joining " or " carries no annotation and a tap on
        // it does nothing.
        pop()

        append(" or ")

        pushStringAnnotation(tag = restoreTag, annotation = "restore_purchases")
        withStyle(
            SpanStyle(
                fontWeight = FontWeight.Bold
            )
        ) {
            append("Restore Purchases")
        }
        pop()
    }

    val isDarkTheme = isSystemInDarkTheme()
    // The link color follows the system dark setting rather than the MaterialTheme color scheme.
    val linkColor = if (isDarkTheme) Color.White else Color.DarkGray

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        ClickableText(
            text = annotatedText,
            style = MaterialTheme.typography.bodyLarge.copy(
                color = linkColor
            ),
            onClick = { offset ->
                annotatedText.getStringAnnotations(offset, offset)
                    .firstOrNull()?.let { annotation ->
                        when (annotation.tag) {
                            signInTag -> onSignInClick()
                            restoreTag -> onRestorePurchasesClick()
                        }
                    }
            }
        )
    }
}
