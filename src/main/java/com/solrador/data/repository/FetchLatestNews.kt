/*
 * Builds the dashboard news list by mapping TV feed items and blog articles to news items, then
 * merging them into at most ten entries.
 */
package com.solrador.data.repository

import com.solrador.core.common.Result
import com.solrador.data.mapper.toDomain
import com.solrador.data.remote.apiCall
import com.solrador.domain.model.NewsItem

internal suspend fun DashboardRepositoryImpl.fetchLatestNews(): List<NewsItem> {
    // Errors from the TV feed are not caught here, so they reach the caller.
    val fromTv   = contentApi.fanbetTv().rssItems.map { it.toDomain() }
    // Blog failures (including mapping errors) fall back to an empty list
    val fromBlog = runCatching {
        apiCall { fetchBlogArticles() }.let { response ->
            if (response is Result.Success) response.data.articles.map { it.toDomain() }
            else emptyList()
        }
    }
        .getOrDefault(emptyList())
    // TV items come first, so ten or more titled TV items leave no room for blog articles; blank
    // titles are dropped before the cap.
    return (fromTv + fromBlog)
        .filter { it.title.isNotBlank() }
        .take(10)
}
