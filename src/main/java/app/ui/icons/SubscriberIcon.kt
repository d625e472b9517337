package app.ui.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.ui.graphics.vector.ImageVector

/** The small mark shown beside the headlines of subscriber-only stories. */
val SubscriberIcon: ImageVector
    get() = Icons.Filled.Star
