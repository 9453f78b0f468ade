/*
 * Opens the "jsDb" SQLite database at schema version 1 and, when the file is created fresh, builds
 * one js table whose text columns follow JsEntry's properties. findEntry looks up one row by id
 * with a fixed column list and passes the positioned cursor to readEntry, which turns those
 * columns into a JsEntry and parses mobile and desktop as JSON maps.
 */
package app.database

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.model.JsEntry
import com.google.gson.Gson
import kotlin.reflect.full.memberProperties

class JsDatabaseHelper(context: Context) : SQLiteOpenHelper(context, "jsDb", null, 1, null) {
    override fun onCreate(db: SQLiteDatabase) {
        // one TEXT column per JsEntry property, besides the integer id
        val fields_create = JsEntry::class.memberProperties.fold("", operation = { acc, it ->
            if (it.name != "id")
                "$acc ${it.name} TEXT,"
            else acc
        })
        // The fold leaves a comma after the last column, so the text ends in something like
        // "favorite TEXT,)". The replace turns that ",)" into ")".
        val create = "CREATE TABLE js ( id INTEGER PRIMARY KEY, $fields_create)".replace(",)",")")
        db.execSQL(create)
    }

    /**
     * An upgrade drops every row and recreates an empty table.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS js")
        onCreate(db)
    }

    fun findEntry(id: String): JsEntry? {
        val c = readableDatabase.query("js", arrayOf("id", "title", "html", "mobile", "desktop", "favorite"),"id=?", arrayOf(id), null, null, null, null)
        c.use {
            // Returns null when no row has this id. The use block closes the cursor in both cases.
            return when(it.moveToFirst()) {
                true -> readEntry(it)
                else -> return null
            }
        }
    }

    /**
     * The column indexes match the projection order in findEntry: id, title, html, mobile,
     * desktop, favorite. favorite is stored as text, and toBoolean is true only for "true",
     * ignoring case.
     */
    fun readEntry(c: Cursor): JsEntry {
        return JsEntry(
                id = c.getString(0).toInt(),
                title = c.getString(1).toString(),
                html = c.getString(2).toString(),
                mobile = Gson().fromJson(c.getString(3).toString(), LinkedHashMap<String, String>().javaClass),
                desktop = Gson().fromJson(c.getString(4).toString(), LinkedHashMap<String, String>().javaClass),
                favorite = c.getString(5)!!.toBoolean()
        )
    }

}
