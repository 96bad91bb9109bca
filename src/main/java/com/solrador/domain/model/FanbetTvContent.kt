/*
 * Groups highlighted and regular TvItem lists with NewsItem entries, and each list defaults to
 * empty.
 */
package com.solrador.domain.model

data class FanbetTvContent(
    val highlighted: List<TvItem> = emptyList(),
    val regular: List<TvItem> = emptyList(),
    val news: List<NewsItem> = emptyList(),
)
