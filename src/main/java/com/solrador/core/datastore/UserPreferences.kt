/*
 * Keeps the app's user settings in one Preferences DataStore file, giving each setting a Flow that
 * reads it and a suspend setter that writes it. Each Flow maps the shared data stream and
 * substitutes a default when the key is unset. Every setter writes through DataStore's edit, so a
 * change is persisted and then re-emitted to all collectors. The set of seen games is kept as one
 * comma-joined string key.
 */
package com.solrador.core.datastore

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The delegate yields one DataStore per process for this file name, so every reader and writer
 * here shares the same file.
 */
private val Context.dataStore by preferencesDataStore(name = "fanbet_prefs")

@Singleton
class UserPreferences @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    // Any stored change re-emits every Flow built on data, even when this key is unchanged.
    val themeMode: Flow<String> = context.dataStore.data.map { it[KEY_THEME] ?: THEME_SYSTEM }
    suspend fun setThemeMode(mode: String) { context.dataStore.edit { it[KEY_THEME] = mode } }

    val diceSkin: Flow<String> = context.dataStore.data.map { it[KEY_DICE_SKIN] ?: DICE_SKIN_RED }
    suspend fun setDiceSkin(skin: String) { context.dataStore.edit { it[KEY_DICE_SKIN] = skin } }

    // 0 is returned until a value has been written.
    val lastSeenWinId: Flow<Int> = context.dataStore.data.map { it[KEY_LAST_SEEN_WIN_ID] ?: 0 }
    suspend fun setLastSeenWinId(id: Int) { context.dataStore.edit { it[KEY_LAST_SEEN_WIN_ID] = id } }

    val firstBetWalkthroughSeen: Flow<Boolean> =
        context.dataStore.data.map { it[KEY_FIRST_BET_WALKTHROUGH_SEEN] ?: false }
    suspend fun setFirstBetWalkthroughSeen(v: Boolean) {
        context.dataStore.edit { it[KEY_FIRST_BET_WALKTHROUGH_SEEN] = v }
    }

    // No default is given, so null means nothing has been cached yet, unlike a stored 0.0.
    val cachedBalance: Flow<Double?> = context.dataStore.data.map { it[KEY_CACHED_BALANCE] }
    suspend fun setCachedBalance(v: Double) { context.dataStore.edit { it[KEY_CACHED_BALANCE] = v } }

    val biometricEnabled: Flow<Boolean> = context.dataStore.data.map { it[KEY_BIOMETRIC] ?: false }
    suspend fun setBiometricEnabled(v: Boolean) { context.dataStore.edit { it[KEY_BIOMETRIC] = v } }

    val biometricWithdrawals: Flow<Boolean> =
        context.dataStore.data.map { it[KEY_BIOMETRIC_WITHDRAW] ?: false }
    suspend fun setBiometricWithdrawals(v: Boolean) {
        context.dataStore.edit { it[KEY_BIOMETRIC_WITHDRAW] = v }
    }

    val diceSoundEnabled: Flow<Boolean> = context.dataStore.data.map { it[KEY_DICE_SOUND] ?: true }
    suspend fun setDiceSoundEnabled(v: Boolean) { context.dataStore.edit { it[KEY_DICE_SOUND] = v } }

    // "Remember me" flag. Defaults to true.
    val rememberMe: Flow<Boolean> = context.dataStore.data.map { it[KEY_REMEMBER_ME] ?: true }
    suspend fun setRememberMe(v: Boolean) { context.dataStore.edit { it[KEY_REMEMBER_ME] = v } }

    // Set of game IDs already marked as seen, stored as a comma-separated string.
    val seenNewGames: Flow<Set<String>> = context.dataStore.data.map { prefs ->
        (prefs[KEY_SEEN_NEW_GAMES] ?: "").split(",").filter { it.isNotBlank() }.toSet()
    }
    // Reading and rewriting inside one edit block keeps concurrent calls from losing each other's
    // additions. For example, stored "a,b" plus "b" stays "a,b" because the set drops duplicates,
    // while an empty store plus "c" becomes "c".
    suspend fun markGameSeen(gameId: String) {
        context.dataStore.edit { prefs ->
            val current = (prefs[KEY_SEEN_NEW_GAMES] ?: "").split(",").filter { it.isNotBlank() }.toMutableSet()
            current += gameId
            prefs[KEY_SEEN_NEW_GAMES] = current.joinToString(",")
        }
    }

    companion object {
        const val THEME_SYSTEM = "system"
        const val THEME_LIGHT = "light"
        const val THEME_DARK = "dark"
        const val DICE_SKIN_RED = "red"

        /**
         * These key strings are the names kept on disk, so renaming one leaves its stored value
         * unread.
         */
        private val KEY_THEME = stringPreferencesKey("theme_mode")
        private val KEY_DICE_SKIN = stringPreferencesKey("dice_skin")
        private val KEY_LAST_SEEN_WIN_ID = intPreferencesKey("last_seen_win_id")
        private val KEY_FIRST_BET_WALKTHROUGH_SEEN = booleanPreferencesKey("first_bet_walkthrough_seen")
        private val KEY_CACHED_BALANCE = doublePreferencesKey("cached_balance")
        private val KEY_BIOMETRIC = booleanPreferencesKey("biometric_enabled")
        private val KEY_BIOMETRIC_WITHDRAW = booleanPreferencesKey("biometric_withdrawals")
        private val KEY_DICE_SOUND = booleanPreferencesKey("dice_sound_enabled")
        private val KEY_SEEN_NEW_GAMES = stringPreferencesKey("seen_new_games")
        private val KEY_REMEMBER_ME = booleanPreferencesKey("remember_me")
    }
}
