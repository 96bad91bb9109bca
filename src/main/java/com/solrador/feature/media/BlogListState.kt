package com.solrador.feature.media

import com.solrador.domain.model.BlogArticle
import com.solrador.domain.model.BlogCategory

/**
 * Starts loading with empty lists; refreshing is a separate flag from the initial loading.
 */
data class BlogListState(
    val loading: Boolean = true,
    val refreshing: Boolean = false,
    val articles: List<BlogArticle> = emptyList(),
    val categories: List<BlogCategory> = emptyList(),
    val query: String = "",
    /** The selected category id; null when none is selected. */
    val selectedCategoryId: Int? = null,
    val error: String? = null,
)
