/*
 * Shows the wallet in a modal bottom sheet: a bold title, balance rows built by BalanceLine, and a
 * row holding the Withdraw and Add funds buttons. Amounts are formatted with Locale.US, so
 * grouping and decimal marks read the same on every device locale. The sheet holds no state. Each
 * button only calls its callback, and closing is left to the caller through onDismiss.
 */
package com.solrador.core.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.util.Locale

/**
 * Wallet summary sheet opened from the header balance chip: real and bonus balances in FC, the
 * real balance in the user's currency when both [currencySymbol] and [exchangeRate] are known
 * (1 FC ≈ symbol × rate), and the Add funds / Withdraw actions.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BalanceSheet(
    realBalance: Double,
    bonusBalance: Double,
    currencySymbol: String?,
    exchangeRate: Double?,
    onWithdraw: () -> Unit,
    onAddFunds: () -> Unit,
    onDismiss: () -> Unit,
) {
    val cs = MaterialTheme.colorScheme
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = glassSheetColor()) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp).padding(bottom = 16.dp).navigationBarsPadding(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text("Balance", color = cs.onSurface, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
            BalanceLine("Real balance", fc(realBalance))
            // Both values are needed; with either one null the converted row is left out. Only the
            // real balance is converted, never the bonus: for realBalance 1234.5, rate 0.5 and
            // symbol "$", the row reads "≈ $617.25".
            if (currencySymbol != null && exchangeRate != null) {
                BalanceLine("In your currency", "≈ $currencySymbol${String.format(Locale.US, "%,.2f", realBalance * exchangeRate)}")
            }
            BalanceLine("Bonus balance", fc(bonusBalance))
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                // Both buttons take weight 1f, so they split the row's width evenly.
                OutlinedButton(onClick = onWithdraw, shape = RoundedCornerShape(20.dp), modifier = Modifier.weight(1f)) {
                    Text("Withdraw", fontWeight = FontWeight.Bold)
                }
                FanGradientButton("Add funds", onClick = onAddFunds, modifier = Modifier.weight(1f))
            }
        }
    }
}

/** Two decimals, thousands-separated, followed by "FC", as on the header chip. */
private fun fc(amount: Double): String = String.format(Locale.US, "%,.2f FC", amount)

/**
 * One labelled row on a panelCard surface. The label takes the leftover width and the value keeps
 * its natural width at the right end, so a long label wraps instead of pushing the value off the
 * row.
 */
@Composable
private fun BalanceLine(label: String, value: String) {
    val cs = MaterialTheme.colorScheme
    Row(Modifier.fillMaxWidth().panelCard(RoundedCornerShape(14.dp)).padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(label, color = cs.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.weight(1f))
        Text(value, color = cs.onSurface, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
    }
}
