package com.solrador.feature.games

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.LoadingSpinner
import com.solrador.core.ui.components.card3d
import com.solrador.core.ui.components.panelCard
import com.solrador.core.ui.theme.FanGreen
import com.solrador.domain.model.Achievement

/** Achievements: level and XP towards the next level, then each achievement's progress. */
@Composable
internal fun AchievementsScreen(
    onBack: () -> Unit,
    viewModel: AchievementsViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme
    Column(Modifier.fillMaxSize().background(cs.background)) {
        GameTitleBar("Achievements", onBack)
        val info = state.info
        when {
            state.loading && info == null -> LoadingSpinner()
            info == null -> Column(Modifier.fillMaxSize().padding(24.dp), Arrangement.Center, Alignment.CenterHorizontally) {
                Text("Achievements could not be loaded.", color = cs.onSurfaceVariant, textAlign = TextAlign.Center)
                FanGradientButton("Retry", onClick = { viewModel.load() }, modifier = Modifier.padding(top = 16.dp))
            }
            else -> LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                item {
                    Column(Modifier.fillMaxWidth().card3d(RoundedCornerShape(18.dp), accent = cs.primary).padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        Text("Level ${info.level}", color = cs.primary, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.ExtraBold)
                        LinearProgressIndicator(
                            progress = { if (info.nextLevelXp > 0) (info.xp.toFloat() / info.nextLevelXp).coerceIn(0f, 1f) else 1f },
                            modifier = Modifier.fillMaxWidth(),
                            color = cs.primary,
                        )
                        Text("${info.xp} / ${info.nextLevelXp} XP", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
                    }
                }
                items(info.items) { AchievementRow(it) }
            }
        }
    }
}

@Composable
private fun AchievementRow(a: Achievement) {
    val cs = MaterialTheme.colorScheme
    val done = FanGreen
    Column(Modifier.fillMaxWidth().panelCard(RoundedCornerShape(14.dp)).padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text((if (a.completed) "✓ " else "") + a.title, color = if (a.completed) done else cs.onSurface,
                fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            Text("${a.tier} · +${a.xpReward} XP", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
        }
        Text(a.description, color = cs.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        LinearProgressIndicator(
            progress = { if (a.target > 0) (a.progress.toFloat() / a.target).coerceIn(0f, 1f) else if (a.completed) 1f else 0f },
            modifier = Modifier.fillMaxWidth(),
            color = if (a.completed) done else cs.primary,
        )
        Text("${a.progress} / ${a.target}", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
    }
}
