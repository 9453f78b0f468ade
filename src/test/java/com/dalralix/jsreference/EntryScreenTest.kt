/*
 * Drives the entry screen the way a user reaches it: each test builds the main screen, taps a row,
 * and builds FullPostActivity from the intent that the tap started. The checks read the title, the
 * HTML and the browser rows, and the bookmark flag as FavoriteActivity then lists it. They also
 * read the ad requests, which are seen only as messages logged under the "Ads" tag.
 */
package com.dalralix.jsreference

import android.app.AlertDialog
import android.os.Looper
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.dalralix.jsreference.Activities.FavoriteActivity
import com.dalralix.jsreference.Activities.FullPostActivity
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class EntryScreenTest {
    /** Taps the row at this position on the main screen and opens the entry screen that it starts. */
    private fun openFromMain(position: Int): FullPostActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        rows(main, R.id.rv_main_menu)[position].performClick()
        // The started intent carries the tapped row's title, which FullPostActivity then looks up.
        return Robolectric.buildActivity(FullPostActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    /**
     * Each row yields its version text paired with the drawable resource its icon was made from,
     * so both the text and the browser are compared.
     */
    private fun browsers(entry: FullPostActivity, listId: Int) = rows(entry, listId).map {
        it.findViewById<TextView>(R.id.tv_horizontal_one_item).text.toString() to
            shadowOf(it.findViewById<ImageView>(R.id.iv_br).drawable).createdFromResId
    }

    private fun sentAdRequests() = ShadowLog.getLogsForTag("Ads").map { it.msg }

    @Test
    fun tappingATitleShowsItsTextAndCompatibility() {
        // Row 2 of the main list is JSON.parse(), in the order that ListScreensTest asserts.
        val entry = openFromMain(2)
        assertEquals("JSON.parse()", entry.findViewById<TextView>(R.id.tv_title).text.toString())
        assertTrue(entry.findViewById<TextView>(R.id.tv_html).text.startsWith("The JSON.parse() method parses"))
        assertEquals(listOf("Yes" to R.drawable.compatible_chrome, "Yes (3.5)" to R.drawable.compatible_firefox,
            "8.0" to R.drawable.compatible_edge, "10.5" to R.drawable.compatible_opera, "4.0" to R.drawable.compatible_safari),
            browsers(entry, R.id.rv_desktop))
        assertEquals(listOf("Yes" to R.drawable.android, "Yes" to R.drawable.compatible_chrome,
            "1.0 (1.0)" to R.drawable.compatible_firefox, "Yes" to R.drawable.compatible_edge, "Yes" to R.drawable.compatible_opera),
            browsers(entry, R.id.rv_mobile))
    }

    @Test
    fun bookmarkingAndUnbookmarkingChangeTheBookmarksList() {
        // This bookmarks Array.prototype.map() and then unchecks JSON.parse(), which starts out
        // bookmarked in the bundled data. Only the first entry should then remain in the bookmarks
        // list.
        openFromMain(0).findViewById<CheckBox>(R.id.cb_bookmark).performClick()
        val bookmarked = openFromMain(2).findViewById<CheckBox>(R.id.cb_bookmark)
        assertTrue(bookmarked.isChecked)
        bookmarked.performClick()
        val favorites = Robolectric.buildActivity(FavoriteActivity::class.java).setup().get()
        assertEquals(listOf("Array.prototype.map()"), titles(favorites, R.id.rv_favorite))
    }

    @Test
    fun keptConsentStatusPicksTheAdRequest() {
        val consent = ConsentInformation.getInstance(RuntimeEnvironment.getApplication())
        // A status kept before the screen opens is answered at once, so each opening sends exactly
        // one request. That request carries npa=1 for non-personalized ads and no npa extra for
        // personalized ads.
        consent.setConsentStatus(ConsentStatus.NON_PERSONALIZED)
        openFromMain(0)
        assertTrue(sentAdRequests().single().contains("npa=1"))
        consent.setConsentStatus(ConsentStatus.PERSONALIZED)
        openFromMain(0)
        assertEquals(2, sentAdRequests().size)
        assertFalse(sentAdRequests().last().contains("npa"))
    }

    @Test
    fun unknownConsentShowsTheFormAndRequestsByTheChoice() {
        openFromMain(0)
        // With no kept status, the consent dialog shows first, and nothing is requested until a
        // button is tapped.
        assertTrue(sentAdRequests().isEmpty())
        val form = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(form.isShowing)
        // The negative button is the non-personalized choice. Idling the main looper lets any work
        // posted by the click run before the log is read.
        form.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sentAdRequests().single().contains("npa=1"))
        // The choice is kept: the next entry asks no more and requests non-personalized ads.
        openFromMain(1)
        assertEquals(2, sentAdRequests().size)
        assertTrue(sentAdRequests().last().contains("npa=1"))
    }
}
