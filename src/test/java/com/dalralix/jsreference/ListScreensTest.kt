/*
 * Exercises the list screens through their option menus and rows: the main list, the bookmarks,
 * the category screen's search item and the search screen. A fresh main activity is built for each
 * test, because JUnit makes a new instance per test method. Each started screen is built from the
 * intent that the previous screen recorded.
 */
package com.dalralix.jsreference

import android.widget.EditText
import com.dalralix.jsreference.Activities.CategoryActivity
import com.dalralix.jsreference.Activities.FavoriteActivity
import com.dalralix.jsreference.Activities.FullPostActivity
import com.dalralix.jsreference.Activities.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ListScreensTest {
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun mainScreenCopiesTheBundledDatabaseAndListsEveryEntry() {
        // Building the main screen is enough to put the bundled database in place under the name
        // jsDb.
        assertTrue(main.getDatabasePath("jsDb").exists())
        assertEquals(listOf("Array.prototype.map()", "Array.prototype.filter()", "JSON.parse()",
            "String.prototype.includes()", "Promise"), titles(main, R.id.rv_main_menu))
    }

    @Test
    fun bookmarksItemListsTheBookmarkedEntryAndUpClosesIt() {
        selectMenuItem(main, "Bookmarks")
        val favorites = Robolectric.buildActivity(FavoriteActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals(listOf("JSON.parse()"), titles(favorites, R.id.rv_favorite))
        // The home item stands for the up arrow, and selecting it must leave the screen finishing.
        shadowOf(favorites).clickMenuItem(android.R.id.home)
        assertTrue(favorites.isFinishing)
    }

    @Test
    fun searchItemOfTheCategoryScreenOpensSearch() {
        val category = Robolectric.buildActivity(CategoryActivity::class.java).setup().get()
        selectMenuItem(category, "Search")
        assertEquals(SearchActivity::class.java.name, shadowOf(category).nextStartedActivity.component?.className)
    }

    @Test
    fun searchListsTheMatchingEntriesAndOpensOne() {
        selectMenuItem(main, "Search")
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val field: EditText = search.findViewById(R.id.et_search)
        // Setting the text fires afterTextChanged at once, so the list is already filled when its
        // rows are read.
        field.setText("prototype")
        assertEquals(listOf("Array.prototype.map()", "Array.prototype.filter()", "String.prototype.includes()"),
            titles(search, R.id.rv_search))
        // Row 1 is Array.prototype.filter(), so the started intent must carry that title as its
        // extra.
        rows(search, R.id.rv_search)[1].performClick()
        val opened = shadowOf(search).nextStartedActivity
        assertEquals(FullPostActivity::class.java.name, opened.component?.className)
        assertEquals("Array.prototype.filter()", opened.getCharSequenceExtra("title").toString())
        // Clearing the field must empty the list rather than keep the last results.
        field.setText("")
        assertEquals(emptyList<String>(), titles(search, R.id.rv_search))
    }
}
