/*
 * Declares the blog calls: a paged, filterable article list, the category list, and one article
 * fetched by slug. In articles a null search or categoryId is left out of the query string, so a
 * call with all defaults asks for page 1 with 12 items and no filter.
 */
package com.solrador.data.remote.api

import com.solrador.data.remote.dto.ApiEnvelope
import com.solrador.data.remote.dto.BlogArticleDataDto
import com.solrador.data.remote.dto.BlogArticlesDataDto
import com.solrador.data.remote.dto.BlogCategoriesDataDto
import retrofit2.http.GET
import retrofit2.http.Query

interface BlogApi {
    @GET("native/get-blog-articles.php")
    suspend fun articles(
        @Query("search") search: String? = null,
        @Query("category_id") categoryId: Int? = null,
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 12,
    ): ApiEnvelope<BlogArticlesDataDto>

    @GET("blog/get-categories.php")
    suspend fun categories(): ApiEnvelope<BlogCategoriesDataDto>

    @GET("native/get-blog-article.php")
    suspend fun article(@Query("slug") slug: String): ApiEnvelope<BlogArticleDataDto>
}
