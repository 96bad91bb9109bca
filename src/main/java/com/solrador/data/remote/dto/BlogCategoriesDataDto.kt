/*
 * Holds decoded blog categories with a total count; missing fields default to empty or zero.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class BlogCategoriesDataDto(
    val categories: List<BlogCategoryDto> = emptyList(),
    val total: Int = 0,
)
