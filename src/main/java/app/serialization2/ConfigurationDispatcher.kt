/*
 * Acts as a single-argument function whose behaviour is fixed by the integer given at
 * construction. It can set three flags on a JsonBuilder, delegate to ElementSerializer.b, pass a
 * built value to an i_2.a_2 receiver, or walk a navigation destination hierarchy. It can also read
 * a tag's name or find a serializer for a class. Each branch casts the untyped argument to the
 * type it expects, so a mismatched argument throws ClassCastException. Any operation other than 0
 * to 4 falls through to the serializer lookup.
 */
package app.serialization2

import androidx.navigation.compose.ComposeNavigator
import app.descriptor.DescriptorBuilder
import app.module.ActivityContextModule
import app.navigation.DestinationNode
import app.navigation.NavigationEntry
import app.navigation.compose.GraphNavigator
import app.serialization.SerializerLookup
import app.ui.AndroidContext
import com.bravevan.domain.model.ui.stories.Tags
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.internal.I_2
import kotlinx.serialization.json.JsonBuilder
import nl.adaptivity.xmlutil.dom2.ElementSerializer
import nl.adaptivity.xmlutil.serialization.b
import nl.adaptivity.xmlutil.serialization.d_2
import nl.adaptivity.xmlutil.serialization.i_2
import kotlin.reflect.KClass

internal class ConfigurationDispatcher(
    private val operation: Int,
) : Function1<Any?, Any?> {
    /**
     * The result type varies by branch. Branches 0 and 2 return Unit, 3 returns null and 4 returns
     * a String. Branch 1 and the else branch return whatever their calls yield.
     */
    override fun invoke(p1: Any?): Any? =
        when (operation) {
            0 -> {
                (p1 as JsonBuilder).apply {
                    c = true
                    d = true
                    b = false
                }
                // The builder is changed in place, so the caller relies on that side effect rather
                // than on the return value.
                Unit
            }
            1 -> ElementSerializer.b(p1 as DescriptorBuilder)
            2 -> {
                (p1 as i_2.a_2).e(b(d_2(ActivityContextModule()), b.a_2()))
                Unit
            }
            3 -> {
                // The argument must be an AndroidContext whose entry is a NavigationEntry with a
                // ComposeNavigator.Destination, and any other type in this chain throws.
                val navigator = ((p1 as AndroidContext).entry() as NavigationEntry).destination as ComposeNavigator.Destination
                val iterator = DestinationNode.hierarchy(navigator).iterator()
                // The walk inspects each destination type but yields nothing, so the result is always null.
                while (iterator.hasNext()) {
                    val element = iterator.next()
                    if (element is ComposeNavigator.Destination) {
                    } else if (element is GraphNavigator.Graph) {
                    }
                }
                null
            }
            // A null tag name becomes an empty string, so this branch never returns null.
            4 -> (p1 as Tags).name ?: ""
            else -> {
                val kClass = p1 as KClass<*>
                // A class found by the lookup gets that serializer. A class not found, for which
                // I_2.c returns true, gets a new PolymorphicSerializer, and any other class yields
                // null.
                SerializerLookup.findSerializer(kClass) ?: if (I_2.c(kClass)) PolymorphicSerializer(kClass) else null
            }
        }
}
