/*
 * Holds one blog article's content and metadata; the thumbnail and category id may be null, but a
 * category name is still required.
 */
package com.solrador.domain.model

data class BlogArticle(
    val id: Int,
    val slug: String,
    val title: String,
    val excerpt: String,
    val body: String,
    val thumbnailUrl: String?,
    val categoryId: Int?,
    val categoryName: String,
    val author: String,
    val readTimeMinutes: Int,
    val viewCount: Int,
    val publishedAt: String
)
