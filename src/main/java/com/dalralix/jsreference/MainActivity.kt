/*
 * On first start, copies the bundled jsDb asset into the app's database folder. It then opens that
 * file through JsDatabaseHelper, loads every js row as a JsEntry and shows the entries in a
 * vertical list through SearchCategoryAdapter. The options menu holds the search and settings
 * items. Selecting "Search" or "Bookmarks" starts the matching activity.
 */
package com.dalralix.jsreference

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.SearchCategoryAdapter
import app.database.JsDatabaseHelper
import app.model.JsEntry
import androidx.appcompat.app.AppCompatActivity
import com.dalralix.jsreference.Activities.FavoriteActivity
import com.dalralix.jsreference.Activities.SearchActivity
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

class MainActivity : AppCompatActivity() {
    lateinit var recyclerView: RecyclerView
    lateinit var layoutManager: RecyclerView.LayoutManager
    lateinit var adapter: RecyclerView.Adapter<*>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setTitle("")

        //if database doesn't exist copy from assets
        if(!applicationContext.getDatabasePath("jsDb").exists()) {
            val inputStream: InputStream = applicationContext.assets.open("jsDb")
            // getDatabasePath(" ") gives the databases folder plus a one-space file name, for
            // example ".../databases/ ". Trimming leaves ".../databases/", and mkdir creates that
            // folder if it is missing.
            val path = applicationContext.getDatabasePath(" ").toString()
            File(path.trim()).mkdir()
            // Copied under a temporary name and renamed below only once whole, so a copy that
            // fails midway is done again on the next start.
            val f = File(path.trim(), "jsDb.tmp")
            val outputStream: OutputStream = FileOutputStream(f);
            try {
                // Copies in 1024-byte chunks until read returns -1.
                val buffer = ByteArray(1024)
                var len = inputStream.read(buffer)
                while (len >= 0)
                {
                    outputStream.write(buffer, 0, len)
                    len = inputStream.read(buffer)
                }
            } finally {
                inputStream.close()
                outputStream.flush()
                outputStream.close()
            }
            f.renameTo(File(path.trim(), "jsDb"))
        }


        // Must run after the copy. Otherwise the helper would find no file and build an empty
        // table through onCreate.
        val dbHelper = JsDatabaseHelper(this)
        val db = dbHelper.readableDatabase
        var entries: MutableList<JsEntry?> = mutableListOf()

        // Each row is read again through findEntry, which means one extra query per row. Column 0
        // is the id.
        val c = db.rawQuery("select * from js", null)
        if(c.moveToFirst())
            do {
                val jsEntry: JsEntry? = dbHelper.findEntry(c.getString(0))
                entries.add(jsEntry)
            } while(c.moveToNext())
        c.close()

        recyclerView = findViewById(R.id.rv_main_menu)
        layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = SearchCategoryAdapter(this, entries)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search, menu)
        // Both menu resources are inflated into the same menu, with the search items placed first.
        menuInflater.inflate(R.menu.settings, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Matches on the item's text. Items other than "Search" and "Bookmarks", such as any from
        // the settings menu, are left to the superclass only.
        when(item.toString()) {
            "Search" -> {
                val intent = Intent(this, SearchActivity::class.java)
                startActivity(intent)
            }
            "Bookmarks" -> {
                val intent = Intent(this, FavoriteActivity::class.java)
                startActivity(intent)
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
