/*
 * Declares the suspending blog reads, each wrapped in a Result.
 */
package com.solrador.domain.repository

import com.solrador.core.common.Result
import com.solrador.domain.model.BlogArticle
import com.solrador.domain.model.BlogCategory

/** Blog reads — article list, single article by slug, and categories. */
interface BlogRepository {
    /**
     * Both filters are optional, and paging defaults to page 1 with 12 articles.
     */
    suspend fun articles(
        search: String? = null,
        categoryId: Int? = null,
        page: Int = 1,
        limit: Int = 12,
    ): Result<List<BlogArticle>>

    suspend fun article(slug: String): Result<BlogArticle>

    suspend fun categories(): Result<List<BlogCategory>>
}
