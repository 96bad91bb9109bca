package com.solrador.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.app.navigation.DeepLinkBus
import com.solrador.core.common.Result
import com.solrador.core.datastore.TokenStore
import com.solrador.core.datastore.UserPreferences
import com.solrador.core.ui.theme.ThemeMode
import com.solrador.domain.model.AppUpdateInfo
import com.solrador.domain.model.AuthState
import com.solrador.domain.model.User
import com.solrador.domain.repository.AuthRepository
import com.solrador.domain.repository.DashboardRepository
import com.solrador.domain.repository.LeaguesRepository
import com.solrador.domain.usecase.GetCurrentUserUseCase
import com.solrador.domain.usecase.HasSessionUseCase
import com.solrador.domain.usecase.LogoutUseCase
import com.solrador.domain.usecase.ObserveAuthStateUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * App-wide state: where the app starts (splash, sign-in, onboarding or home), the signed-in user
 * and unread counts, the forced-update gate, the biometric lock, settings and pending deep links.
 */
@HiltViewModel
class AppViewModel @Inject constructor(
    private val hasSession: HasSessionUseCase,
    private val getCurrentUser: GetCurrentUserUseCase,
    private val observeAuthState: ObserveAuthStateUseCase,
    private val logout: LogoutUseCase,
    private val authRepo: AuthRepository,
    private val userPrefs: UserPreferences,
    private val tokenStore: TokenStore,
    private val dashboardRepo: DashboardRepository,
    private val leaguesRepo: LeaguesRepository,
    private val deepLinkBus: DeepLinkBus,
    winEventBus: WinEventBus,
) : ViewModel() {

    enum class Start { LOADING, UNAUTHENTICATED, ONBOARDING, AUTHENTICATED }

    private val _start = MutableStateFlow(Start.LOADING)
    val start: StateFlow<Start> = _start

    private val _appUpdate = MutableStateFlow<AppUpdateInfo?>(null)
    val appUpdate: StateFlow<AppUpdateInfo?> = _appUpdate

    private val _locked = MutableStateFlow(false)
    val locked: StateFlow<Boolean> = _locked

    private val _user = MutableStateFlow<User?>(null)
    val user: StateFlow<User?> = _user

    private val _unread = MutableStateFlow(0)
    val unread: StateFlow<Int> = _unread

    private val _unreadMessages = MutableStateFlow(0)
    val unreadMessages: StateFlow<Int> = _unreadMessages

    val themeMode: StateFlow<ThemeMode> = userPrefs.themeMode.map { ThemeMode.from(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, ThemeMode.SYSTEM)
    val seenNewGames: StateFlow<Set<String>> = userPrefs.seenNewGames
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())
    val biometricEnabled: StateFlow<Boolean> = userPrefs.biometricEnabled
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val biometricWithdrawals: StateFlow<Boolean> = userPrefs.biometricWithdrawals
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val diceSoundEnabled: StateFlow<Boolean> = userPrefs.diceSoundEnabled
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    val deepLink: StateFlow<String?> = deepLinkBus.pending
    val winEvents: Flow<WinEvent> = winEventBus.events

    init {
        viewModelScope.launch {
            val update = (dashboardRepo.appVersion() as? Result.Success)?.data
            if (update != null && update.force && update.latestVersionCode > BuildConfig.VERSION_CODE) {
                _appUpdate.value = update
            }
        }
        viewModelScope.launch {
            if (hasSession()) authRepo.markSessionRestored() else _start.value = Start.UNAUTHENTICATED
            observeAuthState().collect { state ->
                when (state) {
                    AuthState.AUTHENTICATED -> signedIn()
                    AuthState.UNAUTHENTICATED, AuthState.SUSPENDED -> {
                        _user.value = null
                        _locked.value = false
                        _start.value = Start.UNAUTHENTICATED
                    }
                    AuthState.PENDING_CHALLENGE -> Unit
                }
            }
        }
    }

    // A user without a favourite team has not finished onboarding.
    private suspend fun signedIn() {
        loadUser()
        _start.value = if (_user.value != null && _user.value?.teamId == null) Start.ONBOARDING else Start.AUTHENTICATED
        refreshUnread()
    }

    private suspend fun loadUser() {
        (getCurrentUser() as? Result.Success)?.let { _user.value = it.data }
    }

    fun refreshUser() {
        viewModelScope.launch {
            if (_start.value == Start.UNAUTHENTICATED || _start.value == Start.LOADING) return@launch
            loadUser()
            if (_start.value == Start.ONBOARDING && _user.value?.teamId != null) _start.value = Start.AUTHENTICATED
        }
    }

    fun skipOnboarding() {
        if (_start.value == Start.ONBOARDING) _start.value = Start.AUTHENTICATED
    }

    fun refreshUnread() {
        viewModelScope.launch {
            (dashboardRepo.unreadNotifications() as? Result.Success)?.let { _unread.value = it.data }
            (dashboardRepo.unreadMessages() as? Result.Success)?.let { _unreadMessages.value = it.data }
        }
    }

    suspend fun hasAuthToken(): Boolean = !tokenStore.access().isNullOrBlank()

    /** Locks the app when it leaves the screen, if biometric unlock is on and someone is signed in. */
    fun lockIfEnabled() {
        if (biometricEnabled.value && _start.value == Start.AUTHENTICATED) _locked.value = true
    }

    fun unlock() { _locked.value = false }

    fun signOut() {
        viewModelScope.launch {
            logout()
            _user.value = null
            _start.value = Start.UNAUTHENTICATED
        }
    }

    fun consumeDeepLink() = deepLinkBus.consume()

    fun markGameSeen(gameKey: String) {
        viewModelScope.launch { userPrefs.markGameSeen(gameKey) }
    }

    fun setThemeMode(mode: ThemeMode) {
        viewModelScope.launch { userPrefs.setThemeMode(mode.name.lowercase()) }
    }

    fun setBiometricEnabled(enabled: Boolean) {
        viewModelScope.launch { userPrefs.setBiometricEnabled(enabled) }
    }

    fun setBiometricWithdrawals(enabled: Boolean) {
        viewModelScope.launch { userPrefs.setBiometricWithdrawals(enabled) }
    }

    fun setDiceSoundEnabled(enabled: Boolean) {
        viewModelScope.launch { userPrefs.setDiceSoundEnabled(enabled) }
    }

    /** Posts the win to the chat of each active league of the user; [onResult] gets the outcome. */
    fun shareWin(amount: String, onResult: (String) -> Unit) {
        viewModelScope.launch {
            val leagues = (leaguesRepo.mine() as? Result.Success)?.data
                ?.filter { it.status.equals("active", ignoreCase = true) } ?: emptyList()
            if (leagues.isEmpty()) { onResult("Join a league to share your win"); return@launch }
            val sent = leagues.count { leaguesRepo.sendChat(it.id, "🏆 Just won $amount on SolraDor!") is Result.Success }
            onResult(if (sent > 0) "Shared to your league chat 🎉" else "Couldn't share right now")
        }
    }
}
