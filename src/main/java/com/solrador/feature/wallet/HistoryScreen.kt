/*
 * Renders the wallet's transaction history screen from the view model's state, turning the flat
 * transaction list into display items before showing them. `groupHistory` merges rows that share a
 * reference type and id into one `BetGroup` and leaves every other row as a `SingleTx`.
 * `matchesFilter` then narrows that list to the selected tab. Each bet group becomes an expandable
 * card that shows a status and a net amount. Single rows and the expanded rows inside a bet group
 * are both drawn by `TxDetailRow`.
 */
package com.solrador.feature.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ReceiptLong
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.FadedDivider
import com.solrador.core.ui.components.GlassTabRow
import com.solrador.core.ui.components.panelCard
import com.solrador.core.ui.theme.Warning
import com.solrador.domain.model.WalletTx
import java.util.Locale
import kotlin.math.abs

/**
 * Transaction history. Groups rows belonging to one bet and filters them
 * via [GlassTabRow] tabs.
 */
@Composable
fun HistoryScreen(onClose: () -> Unit, viewModel: HistoryViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme
    // The selected tab lives only in this composable and starts at ALL; it is reset whenever the
    // screen leaves composition.
    var filter by remember { mutableStateOf(TxFilter.ALL) }
    // Grouping reruns only when the transactions list changes, and filtering reruns only when the
    // grouped list or the filter changes, so toggling tabs never regroups.
    val items = remember(state.transactions) { groupHistory(state.transactions) }
    val shown = remember(items, filter) { items.filter { it.matchesFilter(filter) } }

    Column(Modifier.fillMaxSize().background(cs.background)) {
        Row(
            Modifier.fillMaxWidth().padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text("Transaction History", color = cs.onSurface, fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge, modifier = Modifier.padding(start = 12.dp))
        }

        // The tab index and the enum ordinal are used interchangeably, which holds because the
        // labels are mapped in `entries` order.
        GlassTabRow(TxFilter.entries.map { it.label }, filter.ordinal,
            Modifier.padding(horizontal = 8.dp)) { filter = TxFilter.entries[it] }

        // While loading, the spinner replaces the list entirely rather than overlaying stale rows.
        if (state.loading) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = cs.primary)
            }
        } else {
            LazyColumn(
                Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // The placeholder appears whenever the filtered list is empty, including when
                // transactions exist but none match the current tab.
                if (shown.isEmpty()) item { EmptyHistoryState(cs) }
                // Compose requires these keys to be unique within the list; they also keep each
                // item's remembered state, such as a card's expanded flag, with the right item.
                items(shown, key = { it.key }) { item -> HistoryItemContent(item) }
            }
        }
    }
}

/**
 * Rows with both reference fields share the key "ref:type:id", and any other row gets a key built
 * from its own index, so it is never merged. For example, two rows referencing ("bet","7") plus an
 * unreferenced row at index 2 give one two-row BetGroup and one SingleTx.
 */
internal fun groupHistory(txs: List<WalletTx>): List<HistoryItem> {
    val grouped = txs.withIndex().groupBy { (i, t) ->
        if (t.referenceType != null && t.referenceId != null) "ref:${t.referenceType}:${t.referenceId}"
        else "one:$i"
    }
    // `groupBy` keeps keys in first-appearance order, so each group sits where its earliest row
    // appeared.
    return grouped.values.map { group ->
        val rows = group.map { it.value }
        val first = rows.first()
        // All rows in a ref group share the same reference fields, so checking the first row is
        // enough to choose the item type.
        if (first.referenceType != null && first.referenceId != null)
            BetGroup(first.referenceType!!, first.referenceId!!, rows)
        else SingleTx(first)
    }
}

/**
 * A bet group whose net is exactly 0 is not a credit, so it shows under DEBITS and not under
 * CREDITS.
 */
internal fun HistoryItem.matchesFilter(f: TxFilter) = when (f) {
    TxFilter.ALL -> true
    TxFilter.BETS -> this.category() == TxCategory.BET
    TxFilter.CREDITS -> this.isCredit()
    TxFilter.DEBITS -> !this.isCredit()
    TxFilter.TRANSFERS -> this.category() == TxCategory.TRANSFER
}

/**
 * A bet group counts as BET no matter which row types it contains.
 */
private fun HistoryItem.category(): TxCategory = when (this) {
    is SingleTx -> TxDisplay.of(tx.type).category
    is BetGroup -> TxCategory.BET
}

private fun HistoryItem.isCredit(): Boolean = when (this) {
    is SingleTx -> TxDisplay.of(tx.type).isCredit
    is BetGroup -> net() > 0
}

/**
 * An amount string that fails to parse counts as 0, and any sign in the stored amount is dropped;
 * the direction comes only from `TxDisplay`.
 */
private fun WalletTx.magnitude(): Double = abs(amount.toDoubleOrNull() ?: 0.0)

/**
 * Suppose `TxDisplay` marks a "bet" row of 10 as a debit and a "win" row of 25 as a credit. The
 * net is then -10 + 25 = 15.
 */
private fun BetGroup.net(): Double = rows.sumOf {
    val m = it.magnitude()
    if (TxDisplay.of(it.type).isCredit) m else -m
}

@Composable
private fun BetGroupRow(group: BetGroup) {
    val cs = MaterialTheme.colorScheme
    var expanded by remember { mutableStateOf(false) }
    // The stake comes from the first row whose type is "bet", ignoring case. It is 0.0 when the
    // group has no such row.
    val stake = group.rows.firstOrNull { it.type.equals("bet", true) }?.magnitude() ?: 0.0
    val won = group.rows.any { it.type.equals("win", true) }
    val refunded = group.rows.any { it.type.equals("refund", true) }
    val lost = group.rows.any { it.type.equals("bet_loss", true) }
    val net = group.net()

    val status: String
    val accent: Color
    // When several outcomes apply, the precedence is Won, then Refunded, then Lost, and only a
    // group with none of them is Open.
    when {
        won -> { status = "Won"; accent = cs.primary }
        refunded -> { status = "Refunded"; accent = Warning }
        lost -> { status = "Lost"; accent = cs.error }
        else -> { status = "Open"; accent = cs.onSurfaceVariant }
    }
    // A settled win or refund shows the signed net of all rows, while a lost or open bet shows
    // only the stake as a loss.
    val amountText = when {
        won || refunded -> "${if (net >= 0) "+" else "-"}${fmt(abs(net))}"
        else -> "-${fmt(stake)}"
    }

    // Underscores become spaces and only the first character is uppercased, so "a_b" becomes "A
    // b".
    val prettyRef = group.referenceType.replace('_', ' ').replaceFirstChar { it.uppercase() }
    // The first row's timestamp is shown verbatim, or an empty string if the group has no rows.
    val date = group.rows.firstOrNull()?.createdAt.orEmpty()

    Column(Modifier.fillMaxWidth().panelCard(RoundedCornerShape(16.dp))) {
        // Header row: bet label, status, expand control.
        Row(
            Modifier.fillMaxWidth().clickable { expanded = !expanded }.padding(14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Box(
                Modifier.size(38.dp).clip(CircleShape).background(accent.copy(alpha = 0.12f)),
                contentAlignment = Alignment.Center,
            ) { Icon(Icons.AutoMirrored.Filled.ReceiptLong, null, Modifier.size(18.dp), tint = accent) }

            Column(Modifier.weight(1f)) {
                Text("Bet · $prettyRef", color = cs.onSurface, fontWeight = FontWeight.SemiBold, maxLines = 1)
                Text("$status · $date", color = cs.onSurfaceVariant, maxLines = 1,
                    style = MaterialTheme.typography.labelSmall)
            }
            Text("$amountText FC", color = accent, fontWeight = FontWeight.ExtraBold, maxLines = 1)
            Text(if (expanded) "  ▲" else "  ▼", color = cs.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall)
        }

        // Expanding lists every row in the group, in grouping order, using the same row layout as
        // single transactions.
        if (expanded) {
            FadedDivider()
            group.rows.forEach { row -> TxDetailRow(row) }
        }
    }
}

@Composable
private fun EmptyHistoryState(cs: ColorScheme) {
    Column(
        Modifier.fillMaxWidth().padding(vertical = 48.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Icon(Icons.AutoMirrored.Filled.ReceiptLong, null, Modifier.size(36.dp), tint = cs.onSurfaceVariant)
        Text("No transactions yet", color = cs.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
    }
}

@Composable
private fun HistoryItemContent(item: HistoryItem) {
    // A single transaction gets the same card shape as a bet group, so both kinds line up in the
    // list.
    when (item) {
        is BetGroup -> BetGroupRow(item)
        is SingleTx -> Column(Modifier.fillMaxWidth().panelCard(RoundedCornerShape(16.dp))) { TxDetailRow(item.tx) }
    }
}

@Composable
internal fun TxDetailRow(t: WalletTx) {
    val cs = MaterialTheme.colorScheme
    val style = TxDisplay.of(t.type)
    // Credits use the primary color and everything else uses the error color.
    val accent = if (style.isCredit) cs.primary else cs.error
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Column(Modifier.weight(1f)) {
            // A blank description falls back to the type's display label.
            Text(t.description.ifBlank { style.label }, color = cs.onSurface, maxLines = 1,
                style = MaterialTheme.typography.bodyMedium)
            Text(t.createdAt, color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
        }
        // The sign comes from the type, while the amount string is printed as stored, without the
        // grouping applied by `fmt`.
        Text("${if (style.isCredit) "+" else "-"}${t.amount} FC", color = accent,
            fontWeight = FontWeight.Bold, maxLines = 1, style = MaterialTheme.typography.bodyMedium)
    }
}

/**
 * Uses a fixed US locale, so 1234.5 always formats as "1,234.50" regardless of the device locale.
 */
private fun fmt(v: Double): String = String.format(Locale.US, "%,.2f", v)
