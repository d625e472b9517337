/*
 * Builds a scrollable help dialog in Compose: a header row with a close icon and a centered bold
 * title, a stack of resource-backed paragraphs, a 300 dp image and an instruction line with inline
 * plus and minus icons. AnimatedCloseDialog picks a color scheme from its visible flag and wraps
 * CloseDialogContent, so every color read through MaterialTheme.colorScheme inside follows that
 * choice. The close icon is the only clickable element, and tapping it invokes the supplied
 * DeferredAction. TopicsInstructions pairs an annotated string with a map of inline icons keyed by
 * the ids used in that string.
 */
package dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircleOutline
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.RemoveCircleOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.debug.DeferredAction

import app.theme.Typography

/**
 * The visible flag does not hide anything; it only selects which scheme wraps the content, so
 * false still composes the full dialog, just with the secondary scheme.
 */
@Composable
internal fun AnimatedCloseDialog(visible: Boolean, closeDialog: DeferredAction) {
    MaterialTheme(
        colorScheme = if (visible) Typography.primaryStyle else Typography.secondaryStyle
    ) {
        CloseDialogContent(closeDialog)
    }
}

/**
 * Sections are stacked top to bottom with 20 dp spacers between them, and the whole column
 * scrolls, so tall text or the 300 dp image stay reachable on short screens.
 */
@Composable
fun CloseDialogContent(closeDialog: DeferredAction) {
    Column(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.background)
            .verticalScroll(rememberScrollState())
            .padding(PaddingValues(horizontal = 20.dp, vertical = 10.dp))
    ) {
        // Header: close button with the title centered in the remaining space
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 25 dp icon is the only element here that calls closeDialog, and it does so
            // directly from its click handler.
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = null,
                modifier = Modifier
                    .size(25.dp)
                    .clickable { closeDialog() },
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
            // Two equal-weight spacers split the leftover row width evenly, so the title is
            // centered in the space to the right of the icon rather than across the full row; with
            // 300 dp left over, each spacer takes 150 dp.
            Spacer(Modifier.weight(1f))
            Text(
                text = stringResource(2132017257),
                modifier = Modifier.align(Alignment.CenterVertically),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.weight(1f))
        }
        Spacer(Modifier.size(20.dp))
        Text(
            text = stringResource(2132017272),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 16.sp
        )
        Spacer(Modifier.size(20.dp))
        Text(
            text = stringResource(2132017268),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 16.sp
        )
        Spacer(Modifier.size(20.dp))
        // The image fills the width at a fixed 300 dp height, and Image's default content scale
        // fits the painter inside that box.
        Image(
            painter = painterResource(2131230933),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(300.dp)
        )
        Spacer(Modifier.size(20.dp))
        TopicsInstructions()
        Spacer(Modifier.size(20.dp))
        Text(
            text = stringResource(2132017271),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 16.sp
        )
        Spacer(Modifier.size(20.dp))
        Text(
            text = stringResource(2132017270),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 16.sp
        )
    }
}

/**
 * The ids in the annotated string and the keys in the inline content map are matched by exact
 * text, so renaming either side alone leaves that icon undrawn.
 */
@Composable
fun TopicsInstructions() {
    Column {
        val instructions = buildAnnotatedString {
            append("Scroll to see available topics, which include news subjects and locations. Tap on a ")
            // "[icon]" is only alternate text for the slot; the icon itself comes from the "plus"
            // entry in inlineContent.
            appendInlineContent("plus", "[icon]")
            append(" to add an item, or a ")
            appendInlineContent("minus", "[icon]")
            append(" to remove it.")
        }
        // Icons drawn in place of the "[icon]" placeholders above
        val inlineContent = mapOf(
            "plus" to InlineTextContent(
                Placeholder(25.sp, 25.sp, PlaceholderVerticalAlign.Center)
            ) {
                // The slot is sized in sp and grows with the font scale, while the icon stays at
                // 25 dp; at a font scale of 1.3 the slot is about 32.5 dp around a 25 dp icon.
                Icon(
                    imageVector = Icons.Filled.AddCircleOutline,
                    contentDescription = stringResource(2132017604),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .size(25.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            },
            "minus" to InlineTextContent(
                Placeholder(25.sp, 25.sp, PlaceholderVerticalAlign.Center)
            ) {
                Icon(
                    imageVector = Icons.Filled.RemoveCircleOutline,
                    contentDescription = stringResource(2132017484),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .size(25.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        )
        Text(
            text = instructions,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 16.sp,
            inlineContent = inlineContent
        )
    }
}
