/*
 * Checks on a Robolectric application that the helper's table has exactly the six columns its
 * queries select, and that findEntry turns a stored row into an entry.
 */
package app.database

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class JsDatabaseHelperTest {
    private val helper = JsDatabaseHelper(RuntimeEnvironment.getApplication())

    @Test
    fun onCreateMakesTheColumnsThatFindEntryReadsOnAFreshDatabase() {
        helper.readableDatabase.rawQuery("select * from js", null).use {
            assertEquals(setOf("id", "title", "html", "mobile", "desktop", "favorite"), it.columnNames.toSet())
        }
    }

    @Test
    fun findEntryParsesTheMapsInOrderAndTheFlagAndMissesAnUnknownId() {
        // The maps are stored as JSON with their keys out of alphabetical order, and the flag is
        // stored as upper-case "TRUE". The asserts below therefore show that key order is kept and
        // that "TRUE" still reads as set.
        helper.writableDatabase.execSQL("insert into js (id, title, html, mobile, desktop, favorite) values (?, ?, ?, ?, ?, ?)",
            arrayOf(7, "Promise", "<p>A promise</p>", """{"IE Mobile":"No","Android":"4.4.4"}""", """{"Safari":"7.1","Chrome":"32.0"}""", "TRUE"))
        val entry = helper.findEntry("7")!!
        assertEquals("Promise", entry.title)
        assertEquals(listOf("IE Mobile" to "No", "Android" to "4.4.4"), entry.mobile!!.toList())
        assertEquals(listOf("Safari" to "7.1", "Chrome" to "32.0"), entry.desktop!!.toList())
        assertTrue(entry.favorite)
        // An id with no row gives null rather than an exception.
        assertNull(helper.findEntry("8"))
    }
}
