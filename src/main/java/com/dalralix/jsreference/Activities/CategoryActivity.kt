/*
 * Shows the category layout with an up arrow in the action bar and inflates the search menu.
 * Picking the item whose text is "Search" opens SearchActivity, and the up arrow acts as the back
 * button.
 */
package com.dalralix.jsreference.Activities

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.dalralix.jsreference.R

class CategoryActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        setContentView(R.layout.activity_category)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Matches the item's string form against the literal "Search", so the menu item must
        // render as exactly that text.
        when(item.toString()) {
            "Search" -> {
                val intent = Intent(this, SearchActivity::class.java)
                startActivity(intent)
            }
        }
        // The superclass still receives every selection, including the handled one.
        return super.onOptionsItemSelected(item)
    }


    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
