package com.solrador.data.repository

import com.solrador.core.common.AppError
import com.solrador.core.common.DispatcherProvider
import com.solrador.core.common.Result
import com.solrador.data.mapper.toDomain
import com.solrador.data.remote.apiCall
import com.solrador.data.remote.api.BlogApi
import com.solrador.domain.model.BlogArticle
import com.solrador.domain.model.BlogCategory
import com.solrador.domain.repository.BlogRepository

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.withContext

/**
 * Keeps no state of its own besides the injected API and dispatchers, so one shared instance
 * serves all callers.
 */
@Singleton
class BlogRepositoryImpl @Inject constructor(
    private val api: BlogApi,
    private val dispatchers: DispatcherProvider,
) : BlogRepository {

    /**
     * Category, page and limit go to the API unchanged.
     */
    override suspend fun articles(search: String?, categoryId: Int?, page: Int, limit: Int): Result<List<BlogArticle>> =
        withContext(dispatchers.io) {
            // A blank search term is sent as no search at all
            when (val result = apiCall { api.articles(search?.takeIf { it.isNotBlank() }, categoryId, page, limit) }) {
                is Result.Success -> Result.Success(result.data.articles.map { it.toDomain() })
                is Result.Error -> result
                // Needed so the when covers every Result case.
                Result.Loading -> Result.Loading
            }
        }

    override suspend fun article(slug: String): Result<BlogArticle> =
        withContext(dispatchers.io) {
            // A successful response with a null article becomes an Api error, so callers never
            // receive a Success without an article.
            when (val r = apiCall { api.article(slug) }) {
                is Result.Success -> r.data.article?.toDomain()?.let { Result.Success(it) }
                    ?: Result.Error(AppError.Api("Article not found"))
                is Result.Error -> r
                Result.Loading -> Result.Loading
            }
        }

    override suspend fun categories(): Result<List<BlogCategory>> =
        withContext(dispatchers.io) {
            when (val result = apiCall { api.categories() }) {
                is Result.Success -> Result.Success(result.data.categories.map { it.toDomain() })
                is Result.Error -> result
                Result.Loading -> Result.Loading
            }
        }
}
