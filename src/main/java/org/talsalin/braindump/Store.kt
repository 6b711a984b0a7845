/*
 * Keeps the thoughts in Compose state, loaded once from the stored JSON array. Every changing
 * method replaces the whole list with a new one and then rewrites the entire stored array, so
 * observers see each change.
 */
package org.talsalin.braindump

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.time.LocalDate
import org.json.JSONObject

class Store(ctx: Context) {
    private val p = Prefs(ctx, "braindump")
    /**
     * The day field is read with optString, so a missing day loads as an empty string. The other
     * fields must be present.
     */
    var all: List<Thought> by mutableStateOf(p.list("t") { Thought(it.getLong("id"), it.getString("t"), it.getString("s"), it.optString("d"), it.getString("m")) })
        private set

    private fun save() = p.putList("t", all) { JSONObject().put("id",it.id).put("t",it.text).put("s",it.state).put("d",it.day).put("m",it.made) }

    fun add(text: String) {
        // Each nonblank trimmed line becomes its own "new" thought. The id is recomputed from the
        // growing list, so three lines added after ids 1–4 get ids 5, 6 and 7.
        text.split('\n').map { it.trim() }.filter { it.isNotEmpty() }.forEach { line -> all = all + Thought(newId(all.map { it.id }), line, "new", "", today()) }
        save()
    }
    fun set(id: Long, state: String, day: String = "") { all = all.map { if (it.id == id) it.copy(state = state, day = day) else it }; save() }
    fun delete(id: Long) { all = all.filter { it.id != id }; save() }
    /**
     * Both "done" and "letgo" count as finished.
     */
    fun clearDone() { all = all.filter { it.state != "done" && it.state != "letgo" }; save() }
    fun of(vararg s: String) = all.filter { it.state in s }

    // One above the highest id, so ids follow the order thoughts were added.
    private fun newId(ids: List<Long>) = (ids.maxOrNull() ?: 0L) + 1
    private fun today() = LocalDate.now().toString()

    fun demo() {
        // Seeds the store only when it is empty, so existing thoughts never get duplicated.
        if (all.isNotEmpty()) return
        add("Call the dentist about Tuesday\nBirthday gift for Maya\nLearn Spanish someday?\nDid I lock the back door?\nThat weird noise in the car\nReturn the library books\nIdea: a shared family calendar")
        // The store was empty, so ids[0]..ids[6] match the seven lines in order.
        val ids = all.map { it.id }
        set(ids[0], "now"); set(ids[1], "later", LocalDate.now().plusDays(3).toString()); set(ids[4], "later", LocalDate.now().plusDays(1).toString())
        set(ids[5], "now")
        add("Book a haircut"); set(all.last().id, "done")
        add("Reorganize every drawer tonight"); set(all.last().id, "letgo")
    }
}
