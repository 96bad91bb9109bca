/*
 * Drives a blog article list: one StateFlow of BlogListState is updated as articles and categories
 * arrive from BlogRepository, and articles are reloaded whenever the query or category changes.
 * Query edits are debounced through searchJob, and every load cancels the previous one through
 * loadJob, so an older request is stopped when a newer one starts. Categories are fetched once at
 * construction, next to the first article load.
 */
package com.solrador.feature.media

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.repository.BlogRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class BlogViewModel @Inject constructor(
    private val repo: BlogRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(BlogListState())
    val state: StateFlow<BlogListState> = _state.asStateFlow()

    private var searchJob: Job? = null
    private var loadJob: Job? = null

    init {
        loadCategories()
        load()
    }

    fun load(refresh: Boolean = false) {
        // Cancels any load still in flight, so a new query or category starts a fresh request
        // instead of running next to the old one.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // The refresh flag picks the spinner: load(true) sets refreshing and leaves loading
            // false, load() does the reverse, and the old error is cleared in both cases.
            _state.update {
                it.copy(
                    loading    = !refresh,
                    refreshing = refresh,
                    error      = null,
                )
            }
            // Query and category are read here, so values set by onQueryChange or
            // onCategorySelected just before the call are the ones sent.
            val s = _state.value
            when (val res = repo.articles(search = s.query, categoryId = s.selectedCategoryId)) {
                is Result.Success -> _state.update {
                    it.copy(loading = false, refreshing = false, articles = res.data, error = null)
                }
                is Result.Error -> _state.update {
                    // On error the previous articles stay in articles; only the message changes.
                    it.copy(loading = false, refreshing = false, error = res.error.toUiMessage())
                }
                // A Loading result changes nothing, so loading or refreshing stays true as set
                // above.
                Result.Loading -> Unit
            }
        }
    }

    private fun loadCategories() {
        viewModelScope.launch {
            // Only success changes state; a failed fetch leaves categories as they were and sets
            // no error, and this runs only from init.
            when (val res = repo.categories()) {
                is Result.Success -> _state.update { it.copy(categories = res.data) }
                else -> Unit
            }
        }
    }

    fun onQueryChange(q: String) {
        // The query is stored at once; only the reload waits.
        _state.update { it.copy(query = q) }
        searchJob?.cancel()
        // Debounce typing before reloading
        searchJob = viewModelScope.launch {
            // Each keystroke cancels the pending job, so typing "abc" within 350 ms per key leads
            // to a single load with "abc".
            delay(350)
            load()
        }
    }

    fun onCategorySelected(categoryId: Int?) {
        // Picking the category already selected, null included, does nothing and triggers no
        // reload.
        if (_state.value.selectedCategoryId == categoryId) return
        _state.update { it.copy(selectedCategoryId = categoryId) }
        load()
    }
}
