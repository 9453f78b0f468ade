/*
 * Looks up one entry by the exact title passed in the "title" extra, fills the title, the HTML
 * body and two horizontal browser lists from it, and writes the bookmark box back to the same row
 * by its id. When no row matches, the screen closes before any view is filled. Once the views are
 * set, a consent status request starts, and loadPersonalizedAd later reads the adLoader field that
 * onCreate sets just before that request.
 */
package com.dalralix.jsreference.Activities

import android.os.Bundle
import android.text.Html
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.BrowserCompatAdapter
import app.consent.ConsentUpdateHandler
import app.database.JsDatabaseHelper
import com.dalralix.jsreference.R
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentInformation
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest

// Shows the entry whose title is the "title" extra, its browser compatibility and its bookmark
class FullPostActivity : AppCompatActivity() {
    var consentForm: ConsentForm? = null
    var adLoader: AdLoader? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        setContentView(R.layout.activity_full_post)

        val dbHelper = JsDatabaseHelper(this)
        // The columns in readEntry's order
        val c = dbHelper.readableDatabase.rawQuery("select id, title, html, mobile, desktop, favorite from js where title = ?",
            arrayOf(intent.getCharSequenceExtra("title").toString()))
        // Only the first matching row is read, and use closes the cursor either way. With no row,
        // the elvis branch calls finish and returns from onCreate. A missing extra becomes the
        // text "null" through toString, and the query then compares that text like any other
        // title.
        val entry = c.use { if (it.moveToFirst()) dbHelper.readEntry(it) else null } ?: return finish()

        findViewById<TextView>(R.id.tv_title).text = entry.title
        findViewById<TextView>(R.id.tv_html).text = Html.fromHtml(entry.html, Html.FROM_HTML_MODE_COMPACT)
        showBrowsers(R.id.rv_desktop, entry.desktop)
        showBrowsers(R.id.rv_mobile, entry.mobile)

        val bookmark: CheckBox = findViewById(R.id.cb_bookmark)
        // The box is checked before the listener is attached, so loading the stored flag writes
        // nothing back.
        bookmark.isChecked = entry.favorite
        bookmark.setOnCheckedChangeListener { _, checked ->
            dbHelper.writableDatabase.execSQL("update js set favorite = ? where id = ?", arrayOf<Any?>(checked.toString(), entry.id))
        }

        // The loader is set before the consent request, since loadPersonalizedAd skips loading
        // whenever it finds adLoader null.
        adLoader = AdLoader(this)
        val consentInformation = ConsentInformation.getInstance(this)
        consentInformation.requestConsentInfoUpdate(ConsentUpdateHandler(consentInformation, this))
    }

    private fun showBrowsers(listId: Int, browsers: Map<String, String>?) {
        val list: RecyclerView = findViewById(listId)
        list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // A null map shows as an empty list, and the adapter gets a new mutable map built from the
        // entry's.
        list.adapter = BrowserCompatAdapter(this, browsers.orEmpty().toMutableMap())
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    companion object {
        // Requests a personalized ad: the test device and no npa extras
        fun loadPersonalizedAd(activity: FullPostActivity) {
            val requestBuilder = AdRequest.Builder()
            requestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
            val adLoader = activity.adLoader ?: return
            adLoader.loadAd(requestBuilder.build())
        }
    }
}
