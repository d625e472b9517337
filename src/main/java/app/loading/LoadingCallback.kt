/*
 * Marker type that adds no members of its own to AdSdk.
 */
package app.loading

import app.ads.AdSdk

interface LoadingCallback : AdSdk
