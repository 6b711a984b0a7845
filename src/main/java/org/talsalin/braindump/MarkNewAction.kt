/*
 * Click handler that calls store.set with the thought's id and "new".
 */
package org.talsalin.braindump

class MarkNewAction(
    private val store: Store,
    private val thought: Thought,
) : () -> Unit {
    override fun invoke() = store.set(thought.id, "new")
}
