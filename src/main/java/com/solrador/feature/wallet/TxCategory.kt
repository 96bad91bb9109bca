/*
 * Groups transactions as betting, transfer, wallet or other for display.
 */
package com.solrador.feature.wallet

enum class TxCategory { BET, TRANSFER, WALLET, OTHER }
