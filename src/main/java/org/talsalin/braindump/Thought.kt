/*
 * One thought: its id, text, state, day and creation date.
 */
package org.talsalin.braindump

data class Thought(val id: Long, val text: String, val state: String, val day: String, val made: String)
