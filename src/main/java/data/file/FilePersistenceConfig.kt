package data.file

/**
 * maxItemSize (512 KiB) is one eighth of maxBatchSize (4 MiB), so at least eight maximum-size
 * items fit in one batch.
 */
internal data class FilePersistenceConfig(
    val recentDelayMs: Long = 5000,
    val maxBatchSize: Long = 4194304, // 4 MiB
    val maxItemSize: Long = 524288, // 512 KiB
    val maxItemsPerBatch: Int = 500, // The maximum number of items that can be stored in a single batch
    val oldFileThreshold: Long = 64800000,
    val maxDiskSpace: Long = 536870912, // 512 MiB
    val cleanupFrequencyThreshold: Long = 1000,
)
