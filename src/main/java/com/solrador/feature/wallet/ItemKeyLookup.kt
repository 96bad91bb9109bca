package com.solrador.feature.wallet

/**
 * Maps a list index to the key of the item at that index. The index must lie within items.
 */
internal class ItemKeyLookup(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val item = items[index]
        return key(item)
    }
}
