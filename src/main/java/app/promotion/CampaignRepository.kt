package app.promotion

import app.campaign.remote.CampaignDataSource
import app.network.NetworkMonitor
import app.preferences.CampaignPreferences
import campaign.CampaignResult
import com.bravevan.cache.database.entities.campaign.CampaignEntity
import config.AnalyticsConfig
import dao.CategoryDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import model.Campaign
import result.LoadResult
import timber.log.Timber

/**
 * The campaigns of the app's market: loaded from the campaigns endpoint into the Campaigns table,
 * looked up there by id.
 */
class CampaignRepository(
    private val campaignDao: CategoryDao,
    private val remoteCampaignDataSource: CampaignDataSource,
    analyticsConfig: AnalyticsConfig,
    private val networkMonitor: NetworkMonitor,
    private val preferences: CampaignPreferences,
    val scope: CoroutineScope,
) {
    /**
     * Read once, at construction. The market goes into the request URL and into every Campaign the
     * repository maps.
     */
    private val market = analyticsConfig.getAffiliateInfo()

    /**
     * Fields the server adds that CampaignEntity lacks are skipped instead of failing the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /** The campaigns of the last load; null until one has succeeded. */
    var campaigns: List<Campaign>? = null
        private set

    /**
     * replay = 1 keeps only the newest result for a late collector; earlier results are lost.
     */
    private val _campaignResults = MutableSharedFlow<LoadResult<List<Campaign>>>(replay = 1)

    /** The result of each load; a new collector gets the last one first. */
    val campaignResults: Flow<LoadResult<List<Campaign>>> = _campaignResults

    /** Starts a load in the repository's scope. */
    fun loadCampaigns() {
        scope.launch { refreshCampaigns() }
    }

    /**
     * Fetches the campaigns and stores them. Offline, or when the server's answer can't be read, the
     * stored campaigns and the last result stay as they are.
     */
    suspend fun refreshCampaigns() {
        // Offline, no request is made and nothing is emitted, so collectors keep the last result.
        if (!networkMonitor.isOnline()) return
        // Only decode and I/O failures are caught. Any other exception reaches the caller, or the
        // scope when the load was started by loadCampaigns.
        val entities = try {
            json.decodeFromString(
                ListSerializer(CampaignEntity.serializer()),
                remoteCampaignDataSource.getCampaigns("https://nudge.example/campaigns?market=$market"),
            )
        } catch (e: SerializationException) {
            Timber.w(e, "Campaigns could not be read")
            return
        } catch (e: java.io.IOException) {
            Timber.w(e, "Campaigns could not be loaded")
            return
        }
        // The table is written before campaigns and the flow change, so a collector of the success
        // can already look each campaign up by id.
        campaignDao.insertAll(entities)
        val loaded = entities.map { it.toCampaign() }
        campaigns = loaded
        _campaignResults.emit(CampaignResult.Success(loaded))
    }

    /** The stored campaign with [id]; nothing is emitted when there is none. */
    fun campaignFlow(id: String): Flow<Campaign> = flow {
        campaignDao.findById(id)?.let { emit(it.toCampaign()) }
    }

    /** The stored campaign with [id] with all its fields (intro, outro, survey), or null. */
    suspend fun campaignEntity(id: String): CampaignEntity? = campaignDao.findById(id)

    fun setCampaignId(id: String) {
        preferences.setCampaignId(id)
    }

    /**
     * affiliate is the repository's market, not a field of the entity.
     */
    private fun CampaignEntity.toCampaign() = Campaign(id = id, type = type, name = name, affiliate = market)
}
