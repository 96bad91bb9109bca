/*
 * Maps a list index to the key the given function computes for that item.
 */
package com.solrador.feature.account

internal class KycItemKey(
    private val key: (item: Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
