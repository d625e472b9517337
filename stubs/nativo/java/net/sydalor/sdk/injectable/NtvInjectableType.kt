// Stand-in for the sponsored-content (Nativo-style) SDK facade (not served): the kinds of ad view the app registers.
package net.sydalor.sdk.injectable

enum class NtvInjectableType {
    NATIVE,
    VIDEO,
    STANDARD_DISPLAY,
}
