/*
 * Applies key to the Thought at index p and returns the result.
 */
package org.talsalin.braindump

private class ItemKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Thought>,
) : Function1<Int, Any?> {
    override fun invoke(p: Int): Any? = key(items[p])
}
