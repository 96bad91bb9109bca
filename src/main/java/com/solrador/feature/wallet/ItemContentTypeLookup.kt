/*
 * Adapts a per-item content-type function into an index-based one by looking up items[index]
 * first.
 */
package com.solrador.feature.wallet

internal class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return contentType(item)
    }
}
