/*
 * Reads the holder's article once at creation; later set or clear calls don't change it.
 */
package com.solrador.feature.media

import androidx.lifecycle.ViewModel
import com.solrador.domain.model.NewsItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class FanbetTvArticleViewModel @Inject constructor() : ViewModel() {
    val article: NewsItem? = FanbetTvArticleHolder.current
}
