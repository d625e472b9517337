/*
 * Exercises the campaign DAO against a real Room AppDatabase named "advance", with a plain
 * Application so that only the database is set up. The single test inserts one full campaign and
 * one minimal campaign and reads both back by id. It then checks that an unknown id gives null,
 * reinserts the first campaign with a new version and null bullets, and reads the replacement.
 */
package dao

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.bravevan.cache.database.AppDatabase
import com.bravevan.cache.database.entities.campaign.BulletEntity
import com.bravevan.cache.database.entities.campaign.CampaignEntity
import com.bravevan.cache.database.entities.campaign.CampaignScreenEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The campaigns table of the "advance" database, through the DAO AppComponent hands CampaignRepository. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CampaignDaoImplTest {

    /**
     * On a schema version mismatch, fallbackToDestructiveMigration makes Room recreate the tables
     * instead of throwing. The database is closed after each test.
     */
    private val database = Room.databaseBuilder(
        ApplicationProvider.getApplicationContext<Context>(), AppDatabase::class.java, "advance"
    ).fallbackToDestructiveMigration().build()

    @After
    fun tearDown() = database.close()

    @Test
    fun insertedCampaignsAreFoundByIdAndAReinsertReplacesTheRow() = runBlocking {
        // The DAO used in this test is obtained from categoryDao().
        val dao = database.categoryDao()
        val trial = CampaignEntity(
            type = "trial", id = "spring-trial-2025", name = "Spring free trial",
            bullets = listOf(BulletEntity("Unlimited stories")),
            introScreen = CampaignScreenEntity(title = "Welcome", buttonTitle = "Continue"),
            version = "3",
        )
        dao.insertAll(listOf(trial, CampaignEntity(type = "survey", id = "reader-survey-2025")))

        // Comparing the whole entity checks that bullets and introScreen come back unchanged from
        // the table.
        assertEquals(trial, dao.findById("spring-trial-2025"))
        assertEquals("survey", dao.findById("reader-survey-2025")?.type)
        assertNull(dao.findById("no-such-campaign"))

        // The same id a second time replaces the row rather than adding a duplicate or failing.
        // The read therefore returns version "4" with null bullets.
        dao.insertAll(listOf(trial.copy(version = "4", bullets = null)))
        assertEquals(trial.copy(version = "4", bullets = null), dao.findById("spring-trial-2025"))
    }
}
