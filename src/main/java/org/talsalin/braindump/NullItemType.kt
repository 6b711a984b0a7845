/*
 * Returns null for every argument, whatever value is passed in.
 */
package org.talsalin.braindump

private object NullItemType : Function1<Any?, Any?> {
    override fun invoke(p1: Any?) = null
}
