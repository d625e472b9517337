/*
 * Holds one billing purchase record, with equals generated from the constructor properties.
 * hashCode and toString are written by hand, and both include a fixed aid value alongside the
 * fields. The hash folds the fields in declaration order with a multiplier of 31, counting null
 * fields as 0.
 */
package app.billing.model

data class Transaction(
    val developerPayload: String?,
    val orderId: String?,
    val packageName: String?,
    val purchaseTime: Long?,
    val purchaseState: Int,
    val purchaseToken: String?,
    val autoRenewing: Boolean,
    val signature: String?,
    val userToken: String?,
    val productId: String,
) {
    override fun hashCode(): Int {
        var result = developerPayload?.hashCode() ?: 0
        result = 31 * result + (orderId?.hashCode() ?: 0)
        result = 31 * result + (packageName?.hashCode() ?: 0)
        // purchaseTime is nullable, and Kotlin's hashCode on a nullable receiver gives 0 for null,
        // the same as the explicit null checks around it.
        result = 31 * result + purchaseTime.hashCode()
        result = 31 * result + purchaseState.hashCode()
        result = 31 * result + (purchaseToken?.hashCode() ?: 0)
        result = 31 * result + autoRenewing.hashCode()
        result = 31 * result + (signature?.hashCode() ?: 0)
        // Same as purchaseTime: a null userToken contributes 0.
        result = 31 * result + userToken.hashCode()
        // the fixed aid takes part in the hash
        result = 31 * result + "YOUR_AID".hashCode()
        result = 31 * result + productId.hashCode()
        return result
    }

    /**
     * Lists the fields in declaration order and inserts the fixed aid just before productId;
     * signature and tokens are printed in full.
     */
    override fun toString(): String {
        return buildString {
            append("Transaction(developerPayload=$developerPayload")
            append(", ")
            append("orderId=$orderId")
            append(", ")
            append("packageName=$packageName")
            append(", ")
            append("purchaseTime=$purchaseTime")
            append(", ")
            append("purchaseState=$purchaseState")
            append(", ")
            append("purchaseToken=$purchaseToken")
            append(", ")
            append("autoRenewing=$autoRenewing")
            append(", ")
            append("signature=$signature")
            append(", ")
            append("userToken=$userToken")
            append(", ")
            append("aid=YOUR_AID")
            append(", ")
            append("productId=$productId")
            append(")")
        }
    }
}
