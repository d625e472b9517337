// Stand-in for the sponsored-content (Nativo-style) SDK facade (not served): an ad the SDK assigned; this stand-in never has one.
package net.sydalor.sdk

class NtvAdData internal constructor()
