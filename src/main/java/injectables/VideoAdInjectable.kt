package injectables

import net.sydalor.sdk.injectable.NtvInjectable

/** The view class the sponsored-content SDK fills with a video ad; NativoSectionAdapter registers it. */
class VideoAdInjectable : NtvInjectable
