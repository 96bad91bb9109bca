/*
 * Carries paging counts that kotlinx.serialization decodes.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Absent fields take the defaults below, such as page 1 and limit 12.
 */
@Serializable
data class BlogPaginationDto(
    val page: Int = 1,
    val limit: Int = 12,
    val total: Int = 0,
    val pages: Int = 1
)
