/*
 * Holds a required title plus optional image, link, source, description and time.
 */
package com.solrador.domain.model

data class NewsItem(
    val title: String,
    val imageUrl: String?,
    val link: String?,
    val source: String?,
    val isNews: Boolean,
    val description: String? = null,
    val time: String? = null,
)
