/*
 * Holds the single `PromotionManager` passed to its constructor.
 */
package app.promotion

class PromotionManagerHolder(val promotionManager: PromotionManager)
