package com.solrador.feature.wallet

internal class ItemKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * An index outside items throws; key may receive null elements.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
