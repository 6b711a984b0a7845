/*
 * Click handler that calls store.set with the thought's id and "now"; done rows use it to undo.
 */
package org.talsalin.braindump

class MarkNowAction(
    private val store: Store,
    private val thought: Thought,
) : () -> Unit {
    override fun invoke() = store.set(thought.id, "now")
}
