/*
 * Runs the onboarding wizard from the view model's state. The current step picks the body, and
 * step lists let the user choose a team, a currency and, optionally, a country. Events arrive
 * through the view model's nav flow, where Done calls onComplete. Errors are listed under the
 * body, and a Retry appears when the team or currency list failed to load. The bottom bar offers
 * Back plus Get started, Next or Complete, depending on the step, and a spinner while submitting.
 */
package com.solrador.feature.auth

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.SportsSoccer
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.LoadingSpinner
import com.solrador.core.ui.components.TeamLogo

/**
 * Onboarding wizard: welcome → favourite team → currency → country (optional) → complete.
 * Back steps back through the wizard and, on the welcome step, leaves through [onSkip];
 * a completed onboarding calls [onComplete].
 */
@Composable
fun OnboardingScreen(
    onComplete: () -> Unit,
    onSkip: () -> Unit,
    viewModel: OnboardingViewModel = hiltViewModel(),
) {
    val s by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme

    // Keyed on the view model, so the collector starts once and keeps running across
    // recompositions. Nav events other than Done are ignored here.
    LaunchedEffect(viewModel) { viewModel.nav.collect { if (it is OnboardingNav.Done) onComplete() } }
    // Intercepts the system back key. onSkip runs only when viewModel.back() returns false,
    // meaning it did not move to an earlier step.
    BackHandler { if (!viewModel.back()) onSkip() }

    Column(Modifier.fillMaxSize().background(cs.background).navigationBarsPadding().padding(20.dp)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The counter is built from the enum position: a step with ordinal 2 reads "Step 3 of
            // N", where N counts every OnboardingStep entry. Adding or reordering entries changes
            // both numbers.
            Text(
                "Step ${s.step.ordinal + 1} of ${OnboardingStep.entries.size}",
                Modifier.weight(1f), color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelMedium,
            )
            TextButton(onClick = onSkip) { Text("Skip", color = cs.onSurfaceVariant) }
        }
        // The body takes all the height left between the counter row and the bottom bar.
        Column(Modifier.weight(1f).fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            when (s.step) {
                OnboardingStep.WELCOME -> Welcome()
                OnboardingStep.TEAM -> {
                    StepTitle("Pick your team", "We'll show your team's matches and badge across the app.")
                    // Team rows are keyed by id and selected by comparing ids with selectedTeamId.
                    StepList(s.loading, s.teams, key = { it.id }, selected = { it.id == s.selectedTeamId },
                        onPick = { viewModel.selectTeam(it.id) }) { t ->
                        TeamLogo(t.logoUrl, t.name, size = 32)
                        Text(t.name, color = cs.onSurface, fontWeight = FontWeight.SemiBold)
                    }
                }
                OnboardingStep.CURRENCY -> {
                    StepTitle("Your currency", "Amounts are shown in this currency next to FanCoins.")
                    // Currency rows are keyed by code, and a row counts as selected when its code
                    // equals selectedCurrency.
                    StepList(s.loading, s.currencies, key = { it.code }, selected = { it.code == s.selectedCurrency },
                        onPick = { viewModel.selectCurrency(it.code) }) { c ->
                        Text(c.symbol, color = cs.primary, fontWeight = FontWeight.Bold)
                        Text("${c.code} · ${c.name}", color = cs.onSurface, fontWeight = FontWeight.SemiBold)
                    }
                }
                OnboardingStep.COUNTRY -> {
                    StepTitle("Where are you?", "Optional: pick your country, or complete without one.")
                    // Country names are their own keys, so they must be unique within the list.
                    // This list never shows a spinner, and tapping the selected country again
                    // passes null, which clears the choice.
                    StepList(false, s.countries, key = { it }, selected = { it == s.selectedCountry },
                        onPick = { viewModel.selectCountry(if (it == s.selectedCountry) null else it) }) { name ->
                        Text(name, color = cs.onSurface)
                    }
                }
            }
        }
        (listOfNotNull(s.error) + s.fieldErrors.values).distinct().forEach {
            // The general error and all field errors are merged and de-duplicated, so a text that
            // appears in both places shows only once.
            Text(it, color = cs.error, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(top = 8.dp))
        }
        // Retry shows only when there is an error and the current step's list is still empty, such
        // as a failed team load. It reloads just that step's list.
        if (s.error != null && (s.step == OnboardingStep.TEAM && s.teams.isEmpty() ||
                s.step == OnboardingStep.CURRENCY && s.currencies.isEmpty())) {
            TextButton(onClick = { if (s.step == OnboardingStep.TEAM) viewModel.loadTeams() else viewModel.loadCurrencies() }) {
                Text("Retry", color = cs.primary)
            }
        }
        Row(Modifier.fillMaxWidth().padding(top = 12.dp), horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically) {
            // The first step has no Back button, so there the system back key or Skip are the only
            // ways out.
            if (s.step != OnboardingStep.WELCOME) {
                TextButton(onClick = { viewModel.back() }) { Text("Back", color = cs.primary) }
            }
            Box(Modifier.weight(1f), contentAlignment = Alignment.Center) {
                when {
                    // While submitting, a spinner replaces the main button, so Complete cannot be
                    // tapped again. The Back button stays visible.
                    s.submitting -> CircularProgressIndicator(color = cs.primary)
                    // Only the country step submits. The earlier steps call next, and Get started
                    // differs from Next only in its label.
                    s.step == OnboardingStep.COUNTRY -> FanGradientButton("Complete", viewModel::submit, Modifier.fillMaxWidth())
                    s.step == OnboardingStep.WELCOME -> FanGradientButton("Get started", viewModel::next, Modifier.fillMaxWidth())
                    else -> FanGradientButton("Next", viewModel::next, Modifier.fillMaxWidth())
                }
            }
        }
    }
}

/**
 * As a ColumnScope extension, it can use weight(1f) to fill the body and centre the icon and texts
 * vertically.
 */
@Composable
private fun ColumnScope.Welcome() {
    val cs = MaterialTheme.colorScheme
    Column(
        Modifier.weight(1f).fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(Icons.Filled.SportsSoccer, null, Modifier.padding(8.dp), tint = cs.primary)
        Text("Welcome!", color = cs.onSurface, fontWeight = FontWeight.ExtraBold,
            style = MaterialTheme.typography.headlineMedium)
        Text(
            "Set up your account in three quick steps: your team, your currency and your country.",
            color = cs.onSurfaceVariant, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Emits its two Text nodes straight into the caller's Column, with no wrapper of its own.
 */
@Composable
private fun StepTitle(title: String, sub: String) {
    val cs = MaterialTheme.colorScheme
    Text(title, color = cs.onSurface, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.headlineSmall)
    Text(sub, color = cs.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
}

/** Selectable rows of [items]; the chosen one is outlined and ticked. */
@Composable
private fun <T> ColumnScope.StepList(
    loading: Boolean,
    items: List<T>,
    key: (T) -> Any,
    selected: (T) -> Boolean,
    onPick: (T) -> Unit,
    row: @Composable (T) -> Unit,
) {
    val cs = MaterialTheme.colorScheme
    // While loading, a spinner takes the list's weighted space and the list itself is not
    // composed.
    if (loading) {
        LoadingSpinner(Modifier.weight(1f))
        return
    }
    // The lazy list is weighted to fill the space left in the body, and key gives each row a
    // stable identity across updates.
    LazyColumn(Modifier.weight(1f).fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        items(items, key = key) { item ->
            val on = selected(item)
            // A selected row gets a light primary tint, a primary border and a tick. clip comes
            // before background and clickable, so the tint and the touch ripple follow the rounded
            // corners.
            Row(
                Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp))
                    .background(if (on) cs.primary.copy(alpha = 0.10f) else cs.surface)
                    .border(1.dp, if (on) cs.primary else cs.outline, RoundedCornerShape(14.dp))
                    .clickable { onPick(item) }
                    .padding(horizontal = 14.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Caller content sits in an inner weighted row, so the tick always stays at the
                // end.
                Row(Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(12.dp)) { row(item) }
                if (on) Icon(Icons.Filled.CheckCircle, contentDescription = "Selected", tint = cs.primary)
            }
        }
    }
}
