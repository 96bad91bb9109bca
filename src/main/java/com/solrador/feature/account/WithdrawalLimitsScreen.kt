/*
 * Renders a withdrawal-limits screen in Jetpack Compose from two flows on a Hilt-provided view
 * model: a loading flag and a nullable limits record. The screen picks one of three states in
 * order: a spinner while loading, an error message when the record is null, and otherwise a list.
 * That list holds a summary card followed by one TierRow per fee tier. The summary card and
 * TierRow both pass each of their three amounts to Lim, so daily, monthly and per-transaction
 * values are formatted the same way everywhere.
 */
package com.solrador.feature.account

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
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
import com.solrador.domain.model.LimitTier
import java.util.Locale

@Composable
fun WithdrawalLimitsScreen(
    onBack: () -> Unit = {},
    viewModel: WithdrawalLimitsViewModel = hiltViewModel(),
) {
    // d holds the nullable limits record, and collectAsState recomposes the screen each time the
    // flow emits.
    val d by viewModel.state.collectAsState()
    val loading by viewModel.loading.collectAsState()
    val cs = MaterialTheme.colorScheme
    Column(Modifier.fillMaxSize().background(cs.background)) {
        Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("Withdrawal Limits", color = cs.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge, modifier = Modifier.padding(start = 12.dp))
        }
        when {
            // The loading flag is checked before the record, so any earlier record stays hidden
            // for as long as loading is true.
            loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator(color = cs.primary) }
            d == null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text("Couldn't load limits.", color = cs.onSurfaceVariant) }
            else -> {
                // The earlier branch has already ruled out null. A delegated property cannot be
                // smart-cast, so the record is copied into a local non-null value here.
                val w = d!!
                LazyColumn(
                    Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    item {
                        Column(
                            Modifier.fillMaxWidth()
                                .background(cs.surface, RoundedCornerShape(16.dp))
                                .border(1.dp, cs.outline, RoundedCornerShape(16.dp)).padding(16.dp),
                            verticalArrangement = Arrangement.spacedBy(10.dp),
                        ) {
                            // An empty level shows a dash. Otherwise only the first character is
                            // uppercased, e.g. "gold" becomes "Gold".
                            Text(if (w.level.isEmpty()) "—"
                            else w.level.replaceFirstChar { it.uppercase() }, color = cs.primary, fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.titleMedium)
                            // spacedBy(10.dp) also applies around this spacer, so the title and
                            // the limits row end up 10 + 4 + 10 = 24dp apart.
                            Spacer(Modifier.height(4.dp))
                            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                                // SpaceBetween pins the first and last columns to the card edges
                                // and centres the middle one.
                                Lim("DAILY", w.dailyLimit); Lim("MONTHLY", w.monthlyLimit); Lim("PER TX", w.singleLimit)
                            }
                        }
                    }
                    // The header is added only when there are tiers. Calling items with an empty
                    // list adds no rows, so the screen then shows just the summary card.
                    if (w.tiers.isNotEmpty()) {
                        item { Text("FEE TIERS", color = cs.onSurfaceVariant, fontWeight = FontWeight.Bold) }
                    }
                    items(w.tiers) { TierRow(it) }
                }
            }
        }
    }
}

/**
 * Shows one limit rounded to a whole number; Locale.US keeps the grouping the same on every device.
 */
@Composable
private fun Lim(label: String, value: Double) {
    val cs = MaterialTheme.colorScheme
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // "%,.0f" rounds to a whole number and inserts comma grouping. For example, 2500.6 becomes
        // "2,501" and 1234567.4 becomes "1,234,567".
        Text(String.format(Locale.US, "%,.0f", value), color = cs.onSurface, fontWeight = FontWeight.ExtraBold)
        Text(label, color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
    }
}

@Composable
private fun TierRow(t: LimitTier) {
    val cs = MaterialTheme.colorScheme
    // The current tier is marked with a primary tint at 12% alpha and a primary border, while
    // other tiers use the plain surface and outline colours.
    Column(Modifier.fillMaxWidth()
        .background(if (t.current) cs.primary.copy(alpha = 0.12f) else cs.surface, RoundedCornerShape(14.dp))
        .border(1.dp, if (t.current) cs.primary else cs.outline, RoundedCornerShape(14.dp)).padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Unlike the summary card, an empty level gets no dash here. A current tier named "silver"
        // shows as "Silver  (current)".
        Text((t.level.replaceFirstChar { it.uppercase() }) + if (t.current) "  (current)" else "",
            color = if (t.current) cs.primary else cs.onSurface, fontWeight = FontWeight.Bold)
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Lim("DAILY", t.dailyLimit); Lim("MONTHLY", t.monthlyLimit); Lim("PER TX", t.singleLimit)
        }
    }
}
