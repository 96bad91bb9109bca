/*
 * Holds one shared NewsItem, replaced by set and emptied by clear, for later reads.
 */
package com.solrador.feature.media

import com.solrador.domain.model.NewsItem

object FanbetTvArticleHolder {
    @Volatile var current: NewsItem? = null
        private set
    fun set(item: NewsItem) { current = item }
    fun clear() { current = null }
}
