package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A blog article, in the list and in the detail answer alike. Absent JSON keys decode to 0 or
 * null.
 */
@Serializable
data class BlogArticleDetailDto(
    @SerialName("article_id") val articleId: Int = 0,
    val slug: String? = null,
    val title: String? = null,
    val excerpt: String? = null,
    val content: String? = null,
    @SerialName("thumbnail_url") val thumbnailUrl: String? = null,
    @SerialName("category_id") val categoryId: Int? = null,
    @SerialName("category_name") val categoryName: String? = null,
    @SerialName("author_name") val authorName: String? = null,
    @SerialName("read_time_minutes") val readTimeMinutes: Int? = null,
    @SerialName("view_count") val viewCount: Int = 0,
    @SerialName("published_at") val publishedAt: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
)
