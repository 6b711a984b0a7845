/*
 * Maps an index i to key(items[i]); i must lie within items.
 */
package org.talsalin.braindump

private class DoneItemsKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any = key.invoke(items.get(i))
}
