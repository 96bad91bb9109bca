/*
 * Holds one blog category decoded from JSON, mapping its snake_case keys; missing numbers become
 * zero and missing text becomes null.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BlogCategoryDto(
    @SerialName("category_id")
    val categoryId: Int = 0,
    val name: String? = null,
    val slug: String? = null,
    @SerialName("article_count")
    val articleCount: Int = 0,
)
