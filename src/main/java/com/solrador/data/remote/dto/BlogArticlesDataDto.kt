/*
 * Decodes a page of detailed blog articles; absent keys yield an empty list and null pagination.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class BlogArticlesDataDto(
    val articles: List<BlogArticleDetailDto> = emptyList(),
    val pagination: BlogPaginationDto? = null
)
