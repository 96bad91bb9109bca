/*
 * Renders the form for creating a tournament and sends every edit to CreateTournamentViewModel,
 * whose state is collected so each change recomposes the screen. Text fields and chips call the
 * view model's setters, and the button calls submit. Per-field messages come from
 * state.fieldErrors under the keys name, size and entry_fee, while generalError appears in a
 * banner above the button. When state carries a createdId, the screen passes it to onCreated and
 * then calls consumeCreated.
 */
package com.solrador.feature.games

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.card3d

/**
 * Both callbacks default to no-ops, so the screen can be shown without navigation wired up.
 * hiltViewModel ties the view model to the nearest ViewModelStoreOwner, so form state survives
 * recomposition and configuration changes.
 */
@Composable
fun CreateTournamentScreen(
    onBack: () -> Unit = {},
    onCreated: (Int) -> Unit = {},
    viewModel: CreateTournamentViewModel = hiltViewModel(),
) {
    // The no-argument collectAsState takes the flow's current value, so the first frame already
    // shows real state rather than a placeholder.
    val state by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme

    // The effect is keyed on createdId, so it runs again only when the id changes, not on every
    // recomposition. A null id does nothing, and consumeCreated is always called right after
    // onCreated for the same id.
    LaunchedEffect(state.createdId) {
        state.createdId?.let {
            onCreated(it)
            viewModel.consumeCreated()
        }
    }

    // The header row sits outside the scrolling column, so the back button stays visible while the
    // form scrolls.
    Column(Modifier.fillMaxSize().background(cs.background)) {
        Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // The padding comes after clickable, so the 8dp on each side is part of the touch area
            // of the back glyph.
            Text("‹", color = cs.onSurface, style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.clickable(onClick = onBack).padding(horizontal = 8.dp))
            Text("New tournament", color = cs.onSurface, style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
        }

        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp),
        ) {
            Column(
                Modifier.fillMaxWidth().card3d(shape = RoundedCornerShape(18.dp))
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    FieldLabel("Tournament name")
                    // Every keystroke goes straight to setName, and the field shows whatever
                    // state.name holds afterwards, so the view model decides the final text.
                    OutlinedTextField(
                        value = state.name,
                        onValueChange = viewModel::setName,
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = { Text("My tournament") },
                        singleLine = true,
                        isError = state.fieldErrors.containsKey("name"),
                    )
                    state.fieldErrors["name"]?.let { FieldError(it) }
                }

                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    FieldLabel("Players")
                    Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        // A chip is marked selected by equality with state.size. For example, if
                        // size were 12, none of the three chips would be highlighted.
                        listOf(4, 8, 16).forEach { n ->
                            SelectChip(
                                text = "$n",
                                selected = state.size == n,
                                modifier = Modifier.weight(1f),
                                onClick = { viewModel.setSize(n) },
                            )
                        }
                    }
                    // A size error is shown only as text, because SelectChip has no error styling
                    // of its own.
                    state.fieldErrors["size"]?.let { FieldError(it) }
                }

                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    FieldLabel("Mode")
                    Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        // The mode is matched as a plain string, so state.mode must hold exactly
                        // "highest" or "doordie" for a chip to appear selected.
                        SelectChip(
                            text = "Highest",
                            selected = state.mode == "highest",
                            modifier = Modifier.weight(1f),
                            onClick = { viewModel.setMode("highest") },
                        )
                        SelectChip(
                            text = "Do or Die",
                            selected = state.mode == "doordie",
                            modifier = Modifier.weight(1f),
                            onClick = { viewModel.setMode("doordie") },
                        )
                    }
                }

                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    FieldLabel("Entry fee (FC)")
                    // The value stays a String. KeyboardType.Number only chooses the soft
                    // keyboard, so pasted or hardware-typed non-digits still reach setEntryFee.
                    OutlinedTextField(
                        value = state.entryFee,
                        onValueChange = viewModel::setEntryFee,
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = { Text("0") },
                        singleLine = true,
                        isError = state.fieldErrors.containsKey("entry_fee"),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    )
                    state.fieldErrors["entry_fee"]?.let { FieldError(it) }
                }
            }

            Text(
                "The rake and the maximum entry fee are set by the platform. " +
                    "Creating a tournament is free — you pay the entry fee by joining it, like everyone else.",
                color = cs.onSurfaceVariant,
                style = MaterialTheme.typography.labelMedium,
            )

            // The banner appears only while generalError is non-null, and it uses a faint tint of
            // the error colour so it is set apart from the field errors.
            state.generalError?.let {
                Box(
                    Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp))
                        .background(cs.error.copy(alpha = 0.12f)).padding(12.dp),
                ) {
                    Text(it, color = cs.error, style = MaterialTheme.typography.bodyMedium)
                }
            }

            // The button is disabled while busy, so it cannot send a second submit until busy is
            // cleared.
            FanGradientButton(
                text = if (state.busy) "Creating…" else "Create tournament",
                onClick = { viewModel.submit() },
                modifier = Modifier.fillMaxWidth(),
                enabled = !state.busy,
            )
            // The spacer leaves a gap below the button at the end of the scrolled content.
            Spacer(Modifier.height(8.dp))
        }
    }
}

@Composable
private fun FieldLabel(text: String) {
    Text(text, color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.labelLarge, fontWeight = FontWeight.SemiBold)
}

@Composable
private fun FieldError(text: String) {
    Text(text, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.labelSmall)
}

/**
 * The caller's modifier goes first, so a RowScope weight sizes the chip before it is clipped.
 * Because clickable comes after clip, the ripple stays inside the rounded shape. Because padding
 * comes last, the whole padded box responds to taps.
 */
@Composable
private fun SelectChip(
    text: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val cs = MaterialTheme.colorScheme
    Box(
        modifier
            .clip(RoundedCornerShape(12.dp))
            .background(if (selected) cs.primary.copy(alpha = 0.16f) else cs.surfaceVariant.copy(alpha = 0.4f))
            .border(1.dp, if (selected) cs.primary else Color.Transparent, RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(vertical = 12.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text,
            color = if (selected) cs.primary else cs.onSurfaceVariant,
            style = MaterialTheme.typography.labelLarge,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
        )
    }
}
