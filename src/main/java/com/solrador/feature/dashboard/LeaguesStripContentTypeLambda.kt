package com.solrador.feature.dashboard

// Maps an item index to the content type computed from the item at that index.
internal class LeaguesStripContentTypeLambda<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    /**
     * The index must be within items. Items with equal types may share compositions.
     */
    override fun invoke(index: Int): Any? =
        contentType(items[index])
}
