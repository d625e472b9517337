package sync

import domain.contract.ArticleStore

/** What the drawer's categories come from: the category store (cached, else fetched and cached). */
class CategorySync(val sync: ArticleStore)
