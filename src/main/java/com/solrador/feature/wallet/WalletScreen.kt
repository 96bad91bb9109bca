/*
 * Shows the wallet home as one lazy list inside PullRefresh, which receives the loading flag and a
 * lambda that reloads through the view model. The list holds the balance card, the add-funds and
 * withdraw buttons, a header linking to all transactions, then one card per recent transaction
 * drawn by TxDetailRow. Navigation leaves the screen only through the three callbacks. Every
 * amount on the balance card goes through money, so all figures share one format.
 */
package com.solrador.feature.wallet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.PullRefresh
import com.solrador.core.ui.components.SectionHeader
import com.solrador.core.ui.components.StatusPill
import com.solrador.core.ui.components.heroCard
import com.solrador.core.ui.components.panelCard
import java.util.Locale

/** Wallet home: balances, KYC status and recent transactions; pull down to refresh. */
@Composable
fun WalletScreen(
    onAddFunds: () -> Unit,
    onWithdraw: () -> Unit,
    onTransactions: () -> Unit,
    viewModel: WalletViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme

    PullRefresh(state.loading, { viewModel.load() }, Modifier.fillMaxSize().background(cs.background)) {
        LazyColumn(
            Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            item { BalanceCard(state) }
            item {
                // Both buttons take weight 1f, so they split the row's width equally after the 12
                // dp gap.
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    FanGradientButton("Add funds", onAddFunds, Modifier.weight(1f))
                    OutlinedButton(onClick = onWithdraw, modifier = Modifier.weight(1f)) { Text("Withdraw") }
                }
            }
            item { SectionHeader("Recent transactions", onViewAll = onTransactions) }
            // The empty message waits until loading ends, so it does not show during a load that
            // may still bring transactions.
            if (!state.loading && state.transactions.isEmpty()) {
                item { Text("No transactions yet", Modifier.padding(8.dp), color = cs.onSurfaceVariant) }
            }
            // Rows are keyed by transaction id so each keeps its identity when the list reloads.
            // The ids must be unique, because duplicate keys throw.
            items(state.transactions, key = { it.id }) { tx ->
                Column(Modifier.fillMaxWidth().panelCard(RoundedCornerShape(16.dp))) { TxDetailRow(tx) }
            }
        }
    }
}

@Composable
private fun BalanceCard(state: WalletUiState) {
    // The status is compared ignoring case, so Approved and APPROVED both count as approved.
    val approved = state.kycStatus.equals("approved", ignoreCase = true)
    Column(
        Modifier.fillMaxWidth().heroCard().padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            Image(painterResource(R.drawable.hub_coins), contentDescription = null, modifier = Modifier.size(28.dp))
            Text("BALANCE", color = Color.White.copy(alpha = 0.8f), fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelMedium, modifier = Modifier.weight(1f))
            // The pill reads KYC verified when approved. Otherwise the raw status follows KYC, in
            // the error colour: pending gives KYC pending, and a blank status gives KYC not
            // verified.
            StatusPill(
                if (approved) "KYC verified" else "KYC ${state.kycStatus.ifBlank { "not verified" }}",
                if (approved) Color.White else MaterialTheme.colorScheme.error,
            )
        }
        Text("${money(state.balance)} FC", color = Color.White, fontWeight = FontWeight.ExtraBold,
            style = MaterialTheme.typography.headlineMedium)
        // SpaceBetween spreads the three stats across the card's full width.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            BalanceStat("Available", state.available)
            BalanceStat("Pending", state.pending)
            BalanceStat("Bonus", state.bonusBalance)
        }
    }
}

@Composable
private fun BalanceStat(label: String, value: Double) {
    Column {
        Text(label.uppercase(), color = Color.White.copy(alpha = 0.7f), style = MaterialTheme.typography.labelSmall)
        Text("${money(value)} FC", color = Color.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodyMedium)
    }
}

/**
 * Formats with comma grouping and two decimals in Locale.US: 1234567.891 gives 1,234,567.89 and
 * 250.0 gives 250.00.
 */
private fun money(v: Double): String = String.format(Locale.US, "%,.2f", v)
