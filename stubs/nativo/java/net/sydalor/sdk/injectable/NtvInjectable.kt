// Stand-in for the sponsored-content (Nativo-style) SDK facade (not served): a view class the SDK fills with an ad.
package net.sydalor.sdk.injectable

interface NtvInjectable
