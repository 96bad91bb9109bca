/*
 * Turns a per-item content-type function into a per-index one by reading each index from the items
 * list.
 */
package com.solrador.feature.account

internal class KycItemContentType(
    private val contentType: (item: Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
