/*
 * Wraps one optional article; a missing article key decodes to null.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class BlogArticleDataDto(
    val article: BlogArticleDetailDto? = null
)
