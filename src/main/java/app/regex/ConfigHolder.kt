/*
 * Keeps the given config as a property; the substituted map is only a constructor parameter.
 */
package app.regex

import dk.l_2
import java.util.LinkedHashMap

class ConfigHolder(val config: l_2, substituted: LinkedHashMap<String?, String?>)
