/*
 * Implements the notification repository by calling the notifications API on the IO dispatcher and
 * turning its DTO replies into domain models. Every public method takes the same path: apiCall
 * wraps the request in a Result, a Success has its payload mapped, an Error is passed through
 * unchanged and Loading is rebuilt as Loading. Preferences and privacy settings are converted in
 * both directions by private extension functions, and save methods return what the server sends
 * back rather than the values sent. The class keeps no state beyond the injected API and
 * dispatchers.
 */
package com.solrador.data.repository

import com.solrador.core.common.DispatcherProvider
import com.solrador.core.common.Result
import com.solrador.data.mapper.toDomain
import com.solrador.data.remote.apiCall
import com.solrador.data.remote.api.NotificationsApi
import com.solrador.data.remote.dto.MarkReadRequestDto
import com.solrador.data.remote.dto.NotificationPrefsDto
import com.solrador.data.remote.dto.PrivacySettingsDto
import com.solrador.domain.model.Notification
import com.solrador.domain.model.NotificationPrefs
import com.solrador.domain.model.PrivacyLevel
import com.solrador.domain.model.PrivacySettings
import com.solrador.domain.repository.NotificationRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext

/**
 * One shared instance is requested; since it holds no mutable fields, concurrent callers need no
 * locking.
 */
@Singleton
class NotificationRepositoryImpl @Inject constructor(
    private val api: NotificationsApi,
    private val dispatchers: DispatcherProvider,
) : NotificationRepository {

    override suspend fun feed(limit: Int): Result<List<Notification>> = withContext(dispatchers.io) {
        // The feed filter is fixed to "all"; limit is forwarded as given, with no check here for
        // zero or negative values.
        when (val r = apiCall { api.feed("all", limit) }) {
            is Result.Success -> Result.Success(r.data.notifications.map { it.toDomain() })
            is Result.Error -> r
            // Naming every Result case without an else keeps this when exhaustive, so a new Result
            // case would stop this from compiling until handled.
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun markRead(notificationId: Int): Result<Int> = withContext(dispatchers.io) {
        // Only notificationId is filled in, while markAllRead sends the same request type with all
        // = true instead; the caller gets the server's updated count, not a flag.
        when (val r = apiCall { api.markRead(MarkReadRequestDto(notificationId = notificationId)) }) {
            is Result.Success -> Result.Success(r.data.updated)
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun markAllRead(): Result<Int> = withContext(dispatchers.io) {
        // Same endpoint as markRead, but the all flag asks the server to mark every notification,
        // so the count may be any non-negative number.
        when (val r = apiCall { api.markRead(MarkReadRequestDto(all = true)) }) {
            is Result.Success -> Result.Success(r.data.updated)
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun prefs(): Result<NotificationPrefs> = withContext(dispatchers.io) {
        when (val r = apiCall { api.getPrefs() }) {
            is Result.Success -> Result.Success(r.data.toPrefs())
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun savePrefs(prefs: NotificationPrefs): Result<NotificationPrefs> =
        withContext(dispatchers.io) {
            // The response body, not the prefs passed in, is mapped back, so server-side changes
            // to the saved values reach the caller.
            when (val r = apiCall { api.savePrefs(prefs.toDto()) }) {
                is Result.Success -> Result.Success(r.data.toPrefs())
                is Result.Error -> r
                Result.Loading -> Result.Loading
            }
        }

    override suspend fun privacy(): Result<PrivacySettings> = withContext(dispatchers.io) {
        when (val r = apiCall { api.getPrivacy() }) {
            is Result.Success -> Result.Success(r.data.toDomain())
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun savePrivacy(settings: PrivacySettings): Result<PrivacySettings> =
        withContext(dispatchers.io) {
            when (val r = apiCall {
                // Levels go out as their wire value and come back through PrivacyLevel.from, so
                // the two must stay inverse for a setting to survive a save.
                api.savePrivacy(
                    PrivacySettingsDto(
                        profileVisibility = settings.profileVisibility.wire,
                        activityVisibility = settings.activityVisibility.wire,
                    )
                )
            }) {
                is Result.Success -> Result.Success(r.data.toDomain())
                is Result.Error -> r
                Result.Loading -> Result.Loading
            }
        }

    /**
     * How unknown strings from the server are treated is decided by PrivacyLevel.from, not here.
     */
    private fun PrivacySettingsDto.toDomain() = PrivacySettings(
        profileVisibility = PrivacyLevel.from(profileVisibility),
        activityVisibility = PrivacyLevel.from(activityVisibility),
    )

    /**
     * toPrefs and toDto copy the same ten flags by name; a new flag must be added to both, or it
     * is silently dropped in one direction.
     */
    private fun NotificationPrefsDto.toPrefs() = NotificationPrefs(
        pushEnabled = pushEnabled,
        pushLeagueChat = pushLeagueChat,
        pushBets = pushBets,
        pushChallenges = pushChallenges,
        pushMessages = pushMessages,
        pushFriends = pushFriends,
        pushWallet = pushWallet,
        pushPromos = pushPromos,
        pushNews = pushNews,
        pushLeaderboard = pushLeaderboard,
    )

    private fun NotificationPrefs.toDto() = NotificationPrefsDto(
        pushEnabled = pushEnabled,
        pushLeagueChat = pushLeagueChat,
        pushBets = pushBets,
        pushChallenges = pushChallenges,
        pushMessages = pushMessages,
        pushFriends = pushFriends,
        pushWallet = pushWallet,
        pushPromos = pushPromos,
        pushNews = pushNews,
        pushLeaderboard = pushLeaderboard,
    )
}
