package domain.contract

import jk.O_2

/**
 * Keywords are addressed by string id; saveKeyword pairs the id with a value.
 */
interface KeywordRepository {

  fun observeKeyword(id: String): O_2

  fun saveKeyword(id: String, value: String): O_2

  fun observeKeywords(): O_2
}
