package com.solrador.feature.media

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.repository.BlogRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * BlogArticleViewModel.kt — the single-article (reader) ViewModel. The slug is
 * supplied by the screen through [load].
 */
@HiltViewModel
class BlogArticleViewModel @Inject constructor(
    private val repo: BlogRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(BlogArticleState())
    val state: StateFlow<BlogArticleState> = _state.asStateFlow()

    private var loadedSlug: String? = null

    /**
     * Load the article for [slug].
     *
     * The fetch is skipped when the SAME slug is already loaded and its article is
     * present. [force] is the explicit refresh signal. A differing slug always loads.
     */
    fun load(slug: String, force: Boolean = false) {
        // Requiring the article lets a repeat call with the same slug fetch again while no article
        // has arrived yet, such as after a failure.
        if (!force && loadedSlug == slug && _state.value.article != null) {
            return // same article already loaded
        }
        // Another slug's article is not shown under this one.
        if (loadedSlug != slug) _state.update { it.copy(article = null) }
        // Recorded before the fetch, so the guard always compares against the latest requested
        // slug.
        loadedSlug = slug
        viewModelScope.launch {
            _state.update { it.copy(loading = true, error = null) }
            // A blank slug never reaches the repository.
            if (slug.isBlank()) {
                _state.update { it.copy(loading = false, error = "Article not found.") }
                return@launch
            }
            when (val r = repo.article(slug)) {
                is Result.Success -> _state.update {
                    it.copy(loading = false, article = r.data, error = null)
                }
                is Result.Error -> _state.update {
                    it.copy(loading = false, error = r.error.toUiMessage())
                }
                // Loading carries no result, so loading stays true.
                Result.Loading -> Unit
            }
        }
    }
}
