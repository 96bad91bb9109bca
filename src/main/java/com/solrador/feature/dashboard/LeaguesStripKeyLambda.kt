package com.solrador.feature.dashboard

// Maps an item index to the key computed from the item at that index.
internal class LeaguesStripKeyLambda<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    /**
     * The index must be within items. Keys should be unique per item.
     */
    override fun invoke(index: Int): Any =
        key(items[index])
}
