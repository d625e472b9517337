package com.bravevan.cache.database

import androidx.room.Database
import androidx.room.RoomDatabase
import app.cache.categories.TopStoriesDao
import app.cache.stories.StoriesDataSource
import com.bravevan.cache.database.entities.CategoryEntity
import com.bravevan.cache.database.entities.campaign.CampaignEntity
import com.bravevan.cache.database.entities.topstories.StoriesWrapperEntity
import com.bravevan.cache.database.entities.topstories.StoryItemEntity
import dao.CategoryDao

/**
 * The app's cache database "advance" (schema 38). Room loads the hand-kept AppDatabase_Impl beside
 * this class, which creates the tables and hands out one DAO of each kind.
 */
@Database(
    entities = [CategoryEntity::class, StoryItemEntity::class, StoriesWrapperEntity::class, CampaignEntity::class],
    version = 38,
    exportSchema = false,
)
/**
 * Changing the entities needs a higher version than 38; Room will not open an older database
 * without a migration or a destructive fallback. exportSchema false writes no schema file to check
 * migrations against.
 */
abstract class AppDatabase : RoomDatabase() {

    /** The categories DAO (table categories). */
    abstract fun topStoriesDao(): TopStoriesDao

    /** The stories DAO (tables stories and topStories). */
    abstract fun storyDao(): StoriesDataSource

    /** The campaigns DAO (table Campaigns). */
    abstract fun categoryDao(): CategoryDao
}
