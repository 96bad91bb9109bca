/*
 * Label, credit flag and category resolved for one transaction type.
 */
package com.solrador.feature.wallet

data class TxStyle(val label: String, val isCredit: Boolean, val category: TxCategory)
