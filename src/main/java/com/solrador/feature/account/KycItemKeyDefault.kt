/*
 * A function object that returns null for any item, including a null one.
 */
package com.solrador.feature.account

internal object KycItemKeyDefault : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
