/*
 * Wraps an ArticleRepository in one property and adds no behavior.
 */
package app.readlater

import domain.contract.ArticleRepository

class ReadLaterStore(
    val readLaterRepository: ArticleRepository
)
