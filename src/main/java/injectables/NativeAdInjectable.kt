package injectables

import net.sydalor.sdk.injectable.NtvInjectable

/** The view class the sponsored-content SDK fills with a native (story-like) ad; NativoSectionAdapter registers it. */
class NativeAdInjectable : NtvInjectable
