/*
 * Drives a four-step onboarding wizard (WELCOME, TEAM, CURRENCY, COUNTRY) and keeps all screen
 * data in one StateFlow of OnboardingUiState. next and back move between steps and clear errors.
 * next fetches teams or currencies from the repository the first time their step is reached. Each
 * select call sets one choice and clears only its own field error. submit checks that a team and a
 * currency are chosen and runs one completion call at a time; on success it sends a one-shot Done
 * event through a channel.
 */
package com.solrador.feature.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.AppError
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.repository.OnboardingRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class OnboardingViewModel @Inject constructor(
    private val repo: OnboardingRepository,
) : ViewModel() {

    /**
     * The country list is built synchronously from the JVM locale data when the view model is
     * created, so the country step never loads over the network.
     */
    private val _state = MutableStateFlow(OnboardingUiState(countries = isoCountryNames()))
    val state: StateFlow<OnboardingUiState> = _state.asStateFlow()

    /**
     * A channel is used instead of state so Done is handled once and is not replayed to a new
     * collector; with a buffer, send does not wait for the screen to be collecting.
     */
    private val _nav = Channel<OnboardingNav>(Channel.BUFFERED)
    val nav: Flow<OnboardingNav> = _nav.receiveAsFlow()

    /** Advance to the next step, loading that step's data if it is still empty. COUNTRY is terminal. */
    fun next() {
        val current = _state.value.step
        val target = when (current) {
            OnboardingStep.WELCOME -> OnboardingStep.TEAM
            OnboardingStep.TEAM -> OnboardingStep.CURRENCY
            OnboardingStep.CURRENCY -> OnboardingStep.COUNTRY
            OnboardingStep.COUNTRY -> OnboardingStep.COUNTRY
        }
        // Errors are cleared on every move so a message from one step does not show on the next.
        _state.update { it.copy(step = target, error = null, fieldErrors = emptyMap()) }
        when (target) {
            // The check uses the list itself, so a failed load that leaves it empty is retried on
            // the next entry. For example, if the team load fails, going back and then forward
            // again calls loadTeams again.
            OnboardingStep.TEAM -> if (_state.value.teams.isEmpty()) loadTeams()
            OnboardingStep.CURRENCY -> if (_state.value.currencies.isEmpty()) loadCurrencies()
            else -> Unit
        }
    }

    /** Go back one step. Returns true if it changed a step, false at WELCOME. */
    fun back(): Boolean {
        val current = _state.value.step
        val target = when (current) {
            // This return leaves the function, so state is not updated at WELCOME.
            OnboardingStep.WELCOME -> return false
            OnboardingStep.TEAM -> OnboardingStep.WELCOME
            OnboardingStep.CURRENCY -> OnboardingStep.TEAM
            OnboardingStep.COUNTRY -> OnboardingStep.CURRENCY
        }
        _state.update { it.copy(step = target, error = null, fieldErrors = emptyMap()) }
        return true
    }

    /**
     * Only this key is removed. Keys must match the names that AppError.Validation.fields puts
     * into fieldErrors during submit.
     */
    fun selectTeam(id: Int) =
        _state.update { it.copy(selectedTeamId = id, fieldErrors = it.fieldErrors - "team_id") }

    fun selectCurrency(code: String) =
        _state.update { it.copy(selectedCurrency = code, fieldErrors = it.fieldErrors - "preferred_currency") }

    fun selectCountry(name: String?) =
        _state.update { it.copy(selectedCountry = name, fieldErrors = it.fieldErrors - "country") }

    fun loadTeams() {
        // Both loaders share one loading flag, and whichever call finishes clears it.
        _state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            when (val r = repo.teams()) {
                is Result.Success -> _state.update { it.copy(loading = false, teams = r.data, error = null) }
                is Result.Error -> _state.update { it.copy(loading = false, error = r.error.toUiMessage()) }
                // A Loading result leaves state untouched.
                Result.Loading -> Unit
            }
        }
    }

    fun loadCurrencies() {
        _state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            when (val r = repo.currencies()) {
                is Result.Success -> _state.update { it.copy(loading = false, currencies = r.data, error = null) }
                is Result.Error -> _state.update { it.copy(loading = false, error = r.error.toUiMessage()) }
                Result.Loading -> Unit
            }
        }
    }

    /** Submit team + currency (and optional country). Ignored while a submission is in flight. */
    fun submit() {
        val s = _state.value
        val teamId = s.selectedTeamId
        val currency = s.selectedCurrency
        if (s.submitting) return
        // A missing country is allowed. Only the team and the currency are required, and a blank
        // currency such as "  " counts as missing.
        if (teamId == null || currency.isNullOrBlank()) {
            _state.update { it.copy(error = "Please choose a team and a currency") }
            return
        }
        // submitting is set before the coroutine starts, so a second tap returns early at the
        // submitting check.
        _state.update { it.copy(submitting = true, error = null, fieldErrors = emptyMap()) }
        viewModelScope.launch {
            // The country comes from snapshot s, so a change made after the tap is not sent.
            when (val r = repo.completeOnboarding(teamId, currency, s.selectedCountry)) {
                is Result.Success -> {
                    _state.update { it.copy(submitting = false) }
                    _nav.send(OnboardingNav.Done)
                }
                is Result.Error -> _state.update {
                    // Only validation errors fill fieldErrors; any other error resets it to empty.
                    it.copy(
                        submitting = false,
                        error = r.error.toUiMessage(),
                        fieldErrors = (r.error as? AppError.Validation)?.fields ?: emptyMap(),
                    )
                }
                Result.Loading -> Unit
            }
        }
    }

    /**
     * Locale("", code) names each region in English. Blank names are dropped and duplicates
     * removed, then the list is sorted by plain string order.
     */
    private companion object {
        /** English-named ISO 3166 country names for the optional country screen. */
        fun isoCountryNames(): List<String> =
            Locale.getISOCountries()
                .map { Locale("", it).getDisplayCountry(Locale.ENGLISH) }
                .filter { it.isNotBlank() }
                .distinct()
                .sorted()
    }
}
