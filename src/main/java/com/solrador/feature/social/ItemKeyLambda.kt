package com.solrador.feature.social

/**
 * Turns a key function taking list items into one that takes a list index.
 */
internal class ItemKeyLambda(private val key: Function1<Any?, Any>, private val items: List<Any>) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
