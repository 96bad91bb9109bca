/*
 * Maps blog article and category DTOs to domain models, replacing missing text with empty strings
 * and a missing read time with 0.
 */
package com.solrador.data.mapper

/**
 * The publish date falls back to createdAt, then to an empty string.
 */
fun com.solrador.data.remote.dto.BlogArticleDetailDto.toDomain(): com.solrador.domain.model.BlogArticle =
    com.solrador.domain.model.BlogArticle(
        id = articleId,
        slug = slug ?: "",
        title = title ?: "",
        excerpt = excerpt ?: "",
        body = content ?: "",
        thumbnailUrl = thumbnailUrl,
        categoryId = categoryId,
        categoryName = categoryName ?: "",
        author = authorName ?: "",
        readTimeMinutes = readTimeMinutes ?: 0,
        viewCount = viewCount,
        publishedAt = publishedAt ?: createdAt ?: "",
    )

fun com.solrador.data.remote.dto.BlogCategoryDto.toDomain(): com.solrador.domain.model.BlogCategory =
    com.solrador.domain.model.BlogCategory(
        id = categoryId,
        name = name ?: "",
        articleCount = articleCount,
    )
