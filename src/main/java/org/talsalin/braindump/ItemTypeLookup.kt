/*
 * Looks up the Thought at index p and returns contentType's result for it.
 */
package org.talsalin.braindump

private class ItemTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Thought>,
) : Function1<Int, Any?> {
    override fun invoke(p: Int): Any? = contentType(items[p])
}
