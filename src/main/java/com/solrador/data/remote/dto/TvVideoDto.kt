package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A TV video; is_embeddable is 0 or 1 and defaults to embeddable. */
@Serializable
data class TvVideoDto(
    val title: String? = null,
    @SerialName("thumbnail_url") val thumbnailUrl: String? = null,
    @SerialName("youtube_url") val youtubeUrl: String? = null,
    @SerialName("youtube_id") val youtubeId: String? = null,
    @SerialName("is_embeddable") val isEmbeddable: Int = 1,
    val subtitle: String? = null,
    val description: String? = null,
)
