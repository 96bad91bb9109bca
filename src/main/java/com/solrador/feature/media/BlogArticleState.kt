/*
 * Reader screen state, which BlogArticleViewModel replaces with copies as an article loads.
 */
package com.solrador.feature.media

import com.solrador.domain.model.BlogArticle

/**
 * Starts in loading with no article; a failed load sets a displayable error message.
 */
data class BlogArticleState(
    val loading: Boolean = true,
    val article: BlogArticle? = null,
    val error: String? = null,
)
