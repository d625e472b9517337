/*
 * Drives RevenuecatRepositoryImp from AppServices with hand-built RevenueCat offerings. There is
 * one premium offering holding one monthly package. The test records the repository's events
 * before and after onReceived delivers that offering. A selection or a purchase made before
 * loading yields nothing. Once loaded, selecting yields an Offerings event and buying a product of
 * the selected offering yields a Purchase event.
 */
package app.billing.revenuecat

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.auth.session.AppServices
import app.billing.event.TermsResult
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.TestStoreProduct
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingRepositoryTest {
    private val services = AppServices(ApplicationProvider.getApplicationContext())
    private val billing = services.billing

    /**
     * The package id escapes the dollar sign so Kotlin keeps it literal. Price carries 4.99 both
     * as text and in micros (4.99 × 1,000,000 = 4,990,000), and P1M is an ISO 8601 one-month
     * period. The test expects these to be shown together as €4.99/month.
     */
    private val monthly = Package(
        "\$rc_monthly", PackageType.MONTHLY,
        TestStoreProduct("premium_monthly", "Premium", "Every story", Price("€4.99", 4_990_000, "EUR"), Period.create("P1M"), null, null),
        "premium",
    )
    /**
     * The current offering is null, so premium can be reached only through the map under its
     * identifier.
     */
    private val offerings = Offerings(null, mapOf("premium" to Offering("premium", "Premium", emptyMap(), listOf(monthly))))

    @Test
    fun answersUnpaidAndSellsOnlyFromALoadedOffering() = runBlocking {
        val events = mutableListOf<TermsResult>()
        // The collector starts at once on the Unconfined scope, so the events emitted by the calls
        // below are recorded in order.
        val listening = services.scope.launch { billing.events.collect { events.add(it) } }

        assertFalse(billing.isSubscribed())
        // Nothing can be selected or bought before the offerings are loaded.
        billing.selectOffering("premium")
        billing.purchase("premium_monthly")
        assertTrue(events.isEmpty())

        billing.onReceived(offerings)
        billing.selectOffering("premium")
        billing.purchase("premium_monthly")
        // This product id is not in the offering, and the size check below requires that it adds
        // no event.
        billing.purchase("not_in_the_offering")
        listening.cancel()

        // events[0] comes from the second selectOffering and events[1] from the valid purchase.
        // The calls made before onReceived contributed nothing.
        val selection = (events[0] as RevenuecatEvent.Offerings).selection
        assertEquals("premium", selection.id)
        assertEquals(listOf("premium_monthly"), selection.offerings?.map { it.productId })
        assertEquals("€4.99/month", selection.offerings?.single()?.productPrice)
        assertEquals(RevenuecatEvent.Purchase(monthly), events[1])
        assertEquals(2, events.size)
        // Selecting an offering buys nothing.
        assertFalse(billing.isSubscribed())
    }
}
