package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One news item from an RSS feed; every field may be absent. */
@Serializable
data class RssItemDto(
    val title: String? = null,
    @SerialName("image_url") val imageUrl: String? = null,
    val link: String? = null,
    val source: String? = null,
    @SerialName("feed_label") val feedLabel: String? = null,
    val description: String? = null,
    @SerialName("pub_date") val pubDate: String? = null,
)
