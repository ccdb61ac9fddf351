/*
 * Exercises DbUtils with an annotated Report entity on Robolectric's application. It covers
 * saving, ordered and limited queries, deletion, replacing a saved row, and the upgrade callback
 * on a version change. Each test opens its own database file, reports.db or upgrade.db.
 */
package com.landaRen.support.db

import android.app.Application
import com.landaRen.support.db.annotation.Column
import com.landaRen.support.db.annotation.Id
import com.landaRen.support.db.annotation.Table
import com.landaRen.support.db.annotation.Unique
import com.landaRen.support.db.sqlite.Selector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DbUtilsTest {

    @Table(name = "reports")
    class Report {
        /**
         * Every id starts at 0, and the test checks that every row read back has an id above 0, so
         * the stored ids are assigned on save.
         */
        @Column(column = "id") @Id @Unique var id: Int = 0
        @Column(column = "is_aes") var isAes: Boolean = false
        @Column(column = "data") var data: String? = ""
    }

    /**
     * Each report is marked isAes so the Boolean column's round trip is checked too.
     */
    private fun report(text: String) = Report().apply { data = text; isAes = true }

    @Test
    fun storedReportsComeBackNewestFirstInBatchesAndGoOnceSent() {
        val db = DbUtils.create(RuntimeEnvironment.getApplication(), "reports.db", 1, null)
        assertEquals(0L, db.count(Report::class.java))
        assertTrue(db.findAll(Report::class.java).isEmpty())

        db.saveOrUpdateAll(listOf(report("a"), report("b"), report("c")))

        // Descending id with limit 2: of a, b, c saved in that order, the two highest ids are c
        // then b.
        val batch = db.findAll<Report>(Selector.from(Report::class.java).orderBy("id", true).limit(2))
        assertEquals(listOf("c", "b"), batch.map { it.data })
        assertTrue(batch.all { it.isAes && it.id > 0 })
        db.deleteAll(batch)
        // Deleting the batch leaves only a.
        assertEquals(listOf("a"), db.findAll(Report::class.java).map { it.data })
    }

    @Test
    fun aRowSavedAgainIsReplacedAndANewVersionIsHandedToTheUpgrade() {
        val app = RuntimeEnvironment.getApplication()
        val db = DbUtils.create(app, "upgrade.db", 1, null)
        val saved = report("plain").apply { isAes = false }
        db.saveOrUpdateAll(listOf(saved))
        saved.data = "sealed"
        // Saving the same object again, now carrying its id, replaces its row instead of adding
        // one, so one row reads back.
        db.saveOrUpdateAll(listOf(saved))
        assertEquals(listOf("sealed"), db.findAll(Report::class.java).map { it.data })

        val seen = ArrayList<Int>()
        // Reopening at version 2 calls the upgrade with old 1 and new 2, and the Report table
        // still exists inside the callback.
        DbUtils.create(app, "upgrade.db", 2) { upgraded, old, new ->
            seen += listOf(old, new)
            assertTrue(upgraded.tableIsExist(Report::class.java))
        }
        // A second open at version 2 triggers no upgrade, so seen stays [1, 2].
        DbUtils.create(app, "upgrade.db", 2) { _, old, _ -> seen += old }
        assertEquals(listOf(1, 2), seen)
    }
}
