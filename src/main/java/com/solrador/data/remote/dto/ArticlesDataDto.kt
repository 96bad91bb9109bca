/*
 * Serializable wrapper holding a list of blog article DTOs.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * A missing articles field decodes to an empty list through its default.
 */
@Serializable
data class ArticlesDataDto(
    val articles: List<BlogArticleDto> = emptyList(),
)
