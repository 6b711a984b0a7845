/*
 * Turns a per-item contentType function into an index-based one by looking up items[i].
 */
package org.talsalin.braindump

private class GoneItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType.invoke(items.get(i))
}
