/*
 * Describes a user search hit with friend status and an optional request id.
 */
package com.solrador.domain.model

data class SearchedUser(
    val userId: Int,
    val username: String,
    val teamLogo: String?,
    val friendStatus: String,
    val requestId: Int?,
)
