/*
 * Immutable video entry; youtubeId, isEmbeddable and description have defaults, so callers may
 * leave them out.
 */
package com.solrador.domain.model

data class TvItem(
    val title: String,
    val thumbnailUrl: String?,
    val youtubeUrl: String?,
    val youtubeId: String? = null,
    val isEmbeddable: Boolean = true,
    val subtitle: String?,
    val description: String? = null
)
