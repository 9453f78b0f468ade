/*
 * Lists bookmarked entries. It selects up to 1000 js rows whose favorite column equals the text
 * "true", reloads each one by id through findEntry, and shows the list in a vertical RecyclerView
 * through SearchCategoryAdapter. The up arrow acts as the back button.
 */
package com.dalralix.jsreference.Activities

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.SearchCategoryAdapter
import app.database.JsDatabaseHelper
import app.model.JsEntry
import androidx.appcompat.app.AppCompatActivity
import com.dalralix.jsreference.R

class FavoriteActivity : AppCompatActivity() {
    lateinit var recyclerView: RecyclerView
    lateinit var layoutManager: RecyclerView.LayoutManager
    lateinit var adapter: RecyclerView.Adapter<*>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        setContentView(R.layout.activity_favorite)
        setTitle("Bookmarks")

        val dbHelper = JsDatabaseHelper(this)
        val db = dbHelper.readableDatabase
        var entries: MutableList<JsEntry?> = mutableListOf()

        // Compares favorite to the exact text "true", so a value such as "TRUE" is not listed even
        // though readEntry would read it as true.
        val c = db.rawQuery("select * from js WHERE favorite == \"true\" LIMIT 1000", null)
        if(c.moveToFirst())
            do {
                // Column 0 of select * is id, because onCreate declares it first. If findEntry
                // finds nothing, null is added to the list.
                val jsEntry: JsEntry? = dbHelper.findEntry(c.getString(0))
                entries.add(jsEntry)
            } while(c.moveToNext())
        // Closed before the views are built. findEntry opens and closes its own cursors.
        c.close()

        recyclerView = findViewById(R.id.rv_favorite)
        layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = SearchCategoryAdapter(this, entries)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
