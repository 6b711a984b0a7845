/*
 * Item function that ignores its argument and always returns null.
 */
package org.talsalin.braindump

private object DoneItemsNoKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
