/*
 * Builds two cards for the ping pong screen: a function that takes an invite code, and a class
 * whose invoke draws a stake card. Each card keeps its typed text in a MutableState owned by the
 * caller, so the value survives recomposition and the caller sees every edit. Both read busy from
 * the shared PingPongUi state to disable their button and change its label while a request runs.
 * Input is filtered on each change, and button taps hand the stored text or number to joinByCode,
 * play or consume on the view model.
 */
package com.solrador.feature.games

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Paid
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.card3d
import com.solrador.core.ui.components.panelCard

/**
 * Invite-code card: the text field writes into codeState and the Join button reads it back, so
 * both share one value.
 */
@Composable
internal fun PingPongItemContent(
    cs: ColorScheme,
    codeState: MutableState<String>,
    viewModel: PingPongViewModel,
    sState: State<PingPongUi>,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .panelCard(RoundedCornerShape(18.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text("Have a code?", color = cs.onSurface, fontWeight = FontWeight.Bold)
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth(),
        ) {
            // For example, typing "ab-12cd345" stores "AB12CD34": upper-casing runs first, the
            // dash is filtered out, and take(8) drops the tail. isLetterOrDigit also lets
            // non-Latin letters through.
            OutlinedTextField(
                value = codeState.value,
                // Codes are kept as upper-case letters and digits, at most 8 characters
                onValueChange = { codeState.value = it.uppercase().filter { c -> c.isLetterOrDigit() }.take(8) },
                placeholder = { Text("Invite code") },
                singleLine = true,
                modifier = Modifier.weight(1f),
            )
            Box(modifier = Modifier.width(96.dp)) {
                // The code is passed as stored, even when it is empty or shorter than 8
                // characters. While busy, the button is disabled and shows an ellipsis.
                FanGradientButton(
                    text = if (sState.value.busy) "…" else "Join",
                    onClick = { viewModel.joinByCode(codeState.value) },
                    enabled = !sState.value.busy,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}

/** Stake card of the ping pong screen: lets the user enter a FanCoin stake and look for a match. */
internal class PingPongItemContent(
    private val viewModel: PingPongViewModel,
    private val scheme: androidx.compose.material3.ColorScheme,
    private val stake: MutableState<String>,
    private val uiState: State<PingPongUi>,
) {
    /**
     * Declared as an operator extension on LazyItemScope, so an instance is drawn by calling it
     * like a function inside a lazy list item.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            modifier = Modifier.fillMaxWidth().card3d(RoundedCornerShape(18.dp)).border(1.5.dp, Color(0xFFECCB77).copy(alpha = 0.75f), RoundedCornerShape(18.dp)).padding(16.dp),
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                Box(
                    Modifier
                        .size(44.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color(0xFFF5B93B).copy(alpha = 0.16f)),
                    contentAlignment = Alignment.Center,
                ) { Icon(Icons.Filled.Paid, null, Modifier.size(24.dp), tint = Color(0xFFF5B93B)) }
                Column {
                    Text("Play for FanCoins", color = scheme.onSurface, fontWeight = FontWeight.Bold)
                    Text("Winner takes the pot (1.8×)", style = MaterialTheme.typography.labelSmall, color = scheme.onSurfaceVariant)
                }
            }
            // Only digits and dots are kept, so "12,5" becomes "125", while "1.2.3" is stored as
            // typed but later fails to parse.
            OutlinedTextField(
                value = stake.value,
                onValueChange = { v -> stake.value = v.filter { it.isDigit() || it == '.' } },
                modifier = Modifier.fillMaxWidth(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                placeholder = { Text("Stake") },
            )
            // For example, "2.5" parses to 2.5 and is passed to play, and if play returns non-null
            // the click ends there. "0.5", "" or "1.2.3" give a value below 1, so consume runs
            // instead, as it also does whenever play returns null.
            FanGradientButton(
                text = if (uiState.value.busy) "Matching…" else "Find a match",
                onClick = {
                    // Stakes below 1 or unparsable input are not played
                    val s = stake.value.toDoubleOrNull() ?: 0.0
                    if (s >= 1) {
                        if (viewModel.play(s) != null) return@FanGradientButton
                    }
                    viewModel.consume()
                },
                enabled = !uiState.value.busy,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
