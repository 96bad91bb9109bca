/*
 * Deserializable TV feed payload with two video lists and RSS items, each empty when absent.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FanbetTvResponseDto(
    val success: Boolean = true,
    @SerialName("highlighted_videos") val highlightedVideos: List<TvVideoDto> = emptyList(),
    @SerialName("regular_videos") val regularVideos: List<TvVideoDto> = emptyList(),
    @SerialName("rss_items") val rssItems: List<RssItemDto> = emptyList(),
)
