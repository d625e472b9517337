package domain.contract

import jk.O_2

/**
 * Topics and saved topics are observed as separate streams.
 */
interface TopicsRepository {

  fun observeTopics(): O_2

  fun observeSaved(): O_2
}
