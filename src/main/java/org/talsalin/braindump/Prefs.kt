/*
 * Wraps a private SharedPreferences file. It reads and writes single values, and it stores lists
 * as JSON array strings. Each write applies its edit asynchronously.
 */
package org.talsalin.braindump

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONObject

class Prefs(ctx: Context, name: String) {
    val p: SharedPreferences = ctx.getSharedPreferences(name, Context.MODE_PRIVATE)
    /**
     * A missing key reads as an empty array, so list returns an empty list.
     */
    fun arr(key: String) = JSONArray(p.getString(key, "[]") ?: "[]")
    fun <T> list(key: String, f: (JSONObject) -> T): List<T> = arr(key).let { a -> List(a.length()) { f(a.getJSONObject(it)) } }
    fun <T> putList(key: String, items: List<T>, f: (T) -> JSONObject) {
        val a = JSONArray(); items.forEach { a.put(f(it)) }
        p.edit().putString(key, a.toString()).apply()
    }
    fun str(key: String, def: String) = p.getString(key, def) ?: def
    fun int(key: String, def: Int) = p.getInt(key, def)
    fun bool(key: String, def: Boolean) = p.getBoolean(key, def)
    fun put(key: String, v: Any) {
        p.edit().apply {
            // Values of any other type match no branch and leave the key unchanged.
            when (v) { is String -> putString(key, v); is Int -> putInt(key, v); is Boolean -> putBoolean(key, v); is Long -> putLong(key, v) }
            apply()
        }
    }
}
