/*
 * Room step from version 7 to 8 that adds an index on workspec's period_start_time. IF NOT EXISTS
 * skips it when the index is already present.
 */
package app.work.worker

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration7To8 : Migration(7, 8) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("\n    CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `workspec`(`period_start_time`)\n    ")
    }
}
