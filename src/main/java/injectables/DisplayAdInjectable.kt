package injectables

import net.sydalor.sdk.injectable.NtvInjectable

/** The view class the sponsored-content SDK fills with a standard display ad; NativoSectionAdapter registers it. */
class DisplayAdInjectable : NtvInjectable
