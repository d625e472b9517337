/*
 * Draws a story as a table: one header row, then body rows, where every cell is an equal-weight
 * box. Only TEXT cells get content, through HtmlContent; any other type leaves an empty box. Each
 * row is measured at IntrinsicSize.Min and its cells use fillMaxHeight, so all cells in a row
 * match the tallest cell. A null header list or rows list simply skips that part, and
 * renderStoryItem passes a story's own header and rows.
 */
package app.stories2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.myapplication.ui.articles.details.ItemType

@Composable
fun renderStoryLists(
    headers: List<StoryItem>?,
    rows: List<List<StoryItem>>?
) {
    // The ItemType values are looked up once and reused for every cell in both loops below.
    val values = ItemType.values()
    Column(Modifier.padding(horizontal = 16.dp, vertical = 10.dp)) {

        // Header cells
        Row(
            Modifier.fillMaxWidth().height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Header cells are filled with the outline color and have no border, unlike the body
            // cells.
            headers?.forEach { storyItem ->
                val itemType = values[ItemType.valueOf(storyItem.type!!.name).ordinal]
                Box(
                    Modifier.weight(1f, true).fillMaxHeight().background(
                        MaterialTheme.colorScheme.outline,
                        RectangleShape
                    )
                ) {
                    when (itemType) {
                        ItemType.TEXT -> {
                            HtmlContent(modifier = Modifier.padding(8.dp), storyItem)
                        }
                        else -> {}
                    }
                }
            }
        }
        // Body rows with alternating background colors
        rows?.forEachIndexed { idx: Int, rows: List<StoryItem> ->
            Row(
                Modifier.fillMaxWidth().height(IntrinsicSize.Min)
                    .background(
                        if (idx % 2 == 0) MaterialTheme.colorScheme.surfaceContainerHighest
                        else MaterialTheme.colorScheme.surfaceContainerLowest,
                        RectangleShape
                    ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The inner rows parameter shadows the outer list and holds one row's cells. Rows
                // alternate by index: 0 uses the highest container color, 1 the lowest, 2 the
                // highest again.
                rows.forEach { storyItem ->
                    Box(
                        Modifier.weight(1f, true).fillMaxHeight()
                            .border(0.5.dp, MaterialTheme.colorScheme.outline)
                    ) {
                        // Body cells get a 0.5dp outline border, so neighbouring cells show grid
                        // lines.
                        val itemType = values[ItemType.valueOf(storyItem.type!!.name).ordinal]
                        when (itemType) {
                            ItemType.TEXT -> {
                                HtmlContent(modifier = Modifier.padding(8.dp), storyItem)
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun renderStoryItem(item: StoryItem) {
    // header becomes the top row and each inner list of rows becomes one body row.
    renderStoryLists(item.header, item.rows)
}
