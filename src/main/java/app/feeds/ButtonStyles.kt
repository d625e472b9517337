/*
 * Holds a composable row-content lambda that shows the press_me string resource as text in the
 * theme's surface color.
 */
package app.feeds

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.bravevan.myapplication.R

object ButtonStyles {
    val buttonStyle: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.press_me),
            color = MaterialTheme.colorScheme.surface
        )
    }
}
