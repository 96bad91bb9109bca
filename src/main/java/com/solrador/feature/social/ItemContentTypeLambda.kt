package com.solrador.feature.social

/**
 * Adapts a content-type function taking list items into one that takes a list index.
 */
internal class ItemContentTypeLambda(private val contentType: Function1<Any?, Any?>, private val items: List<Any>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
