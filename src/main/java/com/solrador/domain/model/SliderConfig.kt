/*
 * Immutable slider settings: backgrounds default to an empty list, the logo and texts to null.
 */
package com.solrador.domain.model

data class SliderConfig(
    val backgrounds: List<String> = emptyList(),
    val headerLogo: String? = null,
    val title: String? = null,
    val subtitle: String? = null
)
