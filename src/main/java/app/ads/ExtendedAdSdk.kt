/*
 * Marks an ad SDK type that adds nothing beyond the AdSdk contract.
 */
package app.ads

interface ExtendedAdSdk : AdSdk
