/*
 * Renders the privacy and push-notification settings held in NotificationPrefsViewModel's state.
 * While state.loading is true, only the title and a spinner show. After that, two chip rows pick a
 * PrivacyLevel for profile and activity visibility, and ten toggle rows flip notification flags.
 * Each control hands the view model a function that copies the current record with one field
 * changed, through updatePrivacy for privacy and update for notifications, rather than building a
 * whole new object on the screen.
 */
package com.solrador.feature.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.LoadingSpinner
import com.solrador.domain.model.PrivacyLevel

/** Who sees the profile and activity, and which push notifications arrive; each change saves at once. */
@Composable
fun PrivacyScreen(
    onBack: () -> Unit,
    viewModel: NotificationPrefsViewModel = hiltViewModel(),
) {
    // collectAsState recomposes the screen each time the view model emits a new state.
    val state by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme
    Column(Modifier.fillMaxSize().background(cs.background)) {
        Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("Privacy & notifications", color = cs.onSurface, fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge, modifier = Modifier.padding(start = 12.dp))
        }
        if (state.loading) {
            LoadingSpinner()
            // return@Column leaves the outer Column's content early, so none of the settings below
            // are built until loading ends.
            return@Column
        }
        // Each PrivacyLevel entry is paired with its label in declaration order, and both
        // visibility rows offer this same list of choices.
        val levels = PrivacyLevel.entries.map { it to it.label }
        val pr = state.privacy
        val n = state.prefs
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            SettingsSection("WHO CAN SEE MY PROFILE") {
                ChipRow(levels, pr.profileVisibility) { v -> viewModel.updatePrivacy { it.copy(profileVisibility = v) } }
            }
            SettingsSection("WHO CAN SEE MY ACTIVITY") {
                ChipRow(levels, pr.activityVisibility) { v -> viewModel.updatePrivacy { it.copy(activityVisibility = v) } }
            }
            SettingsSection("PUSH NOTIFICATIONS") {
                // This row writes only pushEnabled. The screen neither changes nor hides the
                // category toggles below when it is turned off.
                ToggleRow("All notifications", n.pushEnabled) { v -> viewModel.update { it.copy(pushEnabled = v) } }
                ToggleRow("League chat", n.pushLeagueChat) { v -> viewModel.update { it.copy(pushLeagueChat = v) } }
                ToggleRow("Bets", n.pushBets) { v -> viewModel.update { it.copy(pushBets = v) } }
                ToggleRow("Challenges", n.pushChallenges) { v -> viewModel.update { it.copy(pushChallenges = v) } }
                ToggleRow("Messages", n.pushMessages) { v -> viewModel.update { it.copy(pushMessages = v) } }
                ToggleRow("Friends", n.pushFriends) { v -> viewModel.update { it.copy(pushFriends = v) } }
                ToggleRow("Wallet", n.pushWallet) { v -> viewModel.update { it.copy(pushWallet = v) } }
                ToggleRow("Promotions", n.pushPromos) { v -> viewModel.update { it.copy(pushPromos = v) } }
                ToggleRow("News", n.pushNews) { v -> viewModel.update { it.copy(pushNews = v) } }
                ToggleRow("Leaderboard", n.pushLeaderboard) { v -> viewModel.update { it.copy(pushLeaderboard = v) } }
            }
        }
    }
}
