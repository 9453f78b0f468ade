/*
 * Runs a substring search over entry titles on every edit of the search field. Each edit replaces
 * the list's adapter with the rows found, each one mapped by readEntry.
 */
package com.dalralix.jsreference.Activities

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.SearchCategoryAdapter
import app.database.JsDatabaseHelper
import app.model.JsEntry
import com.dalralix.jsreference.R

// Lists the entries whose title contains the typed text; an empty field lists nothing
class SearchActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        setContentView(R.layout.activity_search)

        val dbHelper = JsDatabaseHelper(this)
        val recyclerView: RecyclerView = findViewById(R.id.rv_search)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable) {
                val found: MutableList<JsEntry?> = mutableListOf()
                // An empty field skips the query, so clearing the text leaves an empty list.
                // Typing "prototype" queries "%prototype%" and lists every title that holds that
                // word. The query has no order by, so rows come in the order SQLite returns them,
                // and any % or _ that is typed acts as a LIKE wildcard.
                if (text.isNotEmpty())
                    dbHelper.readableDatabase.rawQuery("select id, title, html, mobile, desktop, favorite from js where title like ?",
                        arrayOf("%$text%")).use { c -> while (c.moveToNext()) found.add(dbHelper.readEntry(c)) }
                // A new adapter is set on every change, even when nothing is found, so rows from
                // the previous text never stay on screen.
                recyclerView.adapter = SearchCategoryAdapter(this@SearchActivity, found)
            }

            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
