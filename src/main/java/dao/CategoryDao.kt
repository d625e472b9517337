package dao

import com.bravevan.cache.database.entities.campaign.CampaignEntity

/** DAO of the Campaigns table. */
interface CategoryDao {

    /** Inserts the campaigns in one transaction; a campaign with a stored id replaces it. */
    suspend fun insertAll(campaigns: List<CampaignEntity>)

    /** The campaign with this id, or null. */
    suspend fun findById(id: String?): CampaignEntity?
}
