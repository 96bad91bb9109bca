/*
 * Loading starts true and content defaults to FanbetTvContent().
 */
package com.solrador.feature.media

import com.solrador.domain.model.FanbetTvContent

data class MediaState(
    val loading: Boolean = true,
    val content: FanbetTvContent = FanbetTvContent(),
)
