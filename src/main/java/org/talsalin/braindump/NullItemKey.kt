/*
 * A function that ignores its argument and always returns null.
 */
package org.talsalin.braindump

private object NullItemKey : Function1<Any?, Any?> {
    override fun invoke(p1: Any?) = null
}
