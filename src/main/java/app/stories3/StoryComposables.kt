package app.stories3

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import f0.f_2

/**
 * Holds one shared lambda, so every caller gets the same icon rendering and ignores the string it
 * passes.
 */
object StoryComposables {

    // Contenido compartido: un ícono de 15.dp; el texto recibido no se usa
    val storyContentLambda: @Composable (String) -> Unit = {
        Icon(
            f_2.a(),
            contentDescription = null,
            modifier = Modifier.size(15.dp),
        )
    }

}
