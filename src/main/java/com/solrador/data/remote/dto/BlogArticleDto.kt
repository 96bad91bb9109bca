/*
 * Decodes one blog article summary, mapping snake_case JSON keys; any absent key leaves its field
 * null.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BlogArticleDto(
    val title: String? = null,
    val slug: String? = null,
    @SerialName("thumbnail_url") val thumbnailUrl: String? = null,
    @SerialName("category_name") val categoryName: String? = null
)
