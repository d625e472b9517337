package domain.contract

import jk.O_2

/**
 * Articles can be observed as a whole or one at a time by id.
 */
interface ArticleRepository {

  fun observeArticles(): O_2

  suspend fun fetchArticles(): Any

  fun observeArticle(id: String): O_2
}
