/*
 * Gives the English words that follow a price or a trial length on plan cards, from RevenueCat
 * package types and billing periods.
 */
package app.billing.offers

import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.models.Period

/** Words for package lengths and billing periods on the plan cards ("4,99 €/month", "for the first 7 days"). */
object OfferFormatter {

    /**
     * Package types not listed, including CUSTOM and UNKNOWN, give an empty string.
     */
    fun formatPackageType(packageType: PackageType): String = when (packageType) {
        PackageType.WEEKLY -> "week"
        PackageType.MONTHLY -> "month"
        PackageType.TWO_MONTH -> "2 months"
        PackageType.THREE_MONTH -> "3 months"
        PackageType.SIX_MONTH -> "6 months"
        PackageType.ANNUAL -> "year"
        PackageType.LIFETIME -> "lifetime"
        else -> ""
    }

    fun formatPeriod(period: Period): String {
        val unit = when (period.unit) {
            Period.Unit.DAY -> "day"
            Period.Unit.WEEK -> "week"
            Period.Unit.MONTH -> "month"
            Period.Unit.YEAR -> "year"
            // An UNKNOWN unit returns an empty string at once, with no count.
            Period.Unit.UNKNOWN -> return ""
        }
        // A value of 1 gives the bare unit, such as "month"; a value of 3 with DAY gives "3 days".
        return if (period.value == 1) unit else "${period.value} ${unit}s"
    }
}
