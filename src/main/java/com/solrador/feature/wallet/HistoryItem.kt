package com.solrador.feature.wallet

/** An item in the wallet history list, identified by a stable key. */
internal sealed interface HistoryItem { val key: String }
