/*
 * Loads withdrawal limits once, when the view model is created, and exposes them with a separate
 * loading flag. The limits stay null until the load ends, and they also stay null if the load does
 * not succeed.
 */
package com.solrador.feature.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.domain.model.WithdrawalLimits
import com.solrador.domain.repository.DashboardRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Dedicated VM for the withdrawal-limits surface.
 */
@HiltViewModel
class WithdrawalLimitsViewModel @Inject constructor(
    private val repo: DashboardRepository,
) : ViewModel() {

    private val _state = MutableStateFlow<WithdrawalLimits?>(null)
    val state: StateFlow<WithdrawalLimits?> = _state.asStateFlow()

    private val _loading = MutableStateFlow(true)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    init {
        viewModelScope.launch {
            // Both Error and Loading become null, so a failed load shows only as loading false
            // with no limits.
            _state.update { (repo.withdrawalLimits() as? Result.Success)?.data }
            _loading.update { false }
        }
    }
}
