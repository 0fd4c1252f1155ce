/*
 * Checks the search history kept by DbHelper's shared instance. Each add returns the list so far,
 * capped at ten, and the oldest entry is dropped first. A place added again is moved to the end
 * and carries its new data, while the other entries keep their order.
 */
package com.obmevia.smartpark.dao;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The search history SearchParkActivity keeps: ten places at most, newest last. */
@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

    private static HistoryData place(int i) {
        return new HistoryData(null, "地点" + i, "深圳市", "福田区", 22.5 + i / 100.0, 114.0 + i / 100.0,
                0, 0, "uid" + i, null, "地址" + i, 1000L + i);
    }

    @Test
    public void keepsTenNewestAndMovesARepeatToTheEnd() {
        DbHelper db = DbHelper.getInstance();
        // Clears first so rows left by other tests cannot shift the counts.
        db.clearHistoryData();
        for (int i = 0; i < 11; i++) {
            // The eleventh add (i=10) still returns 10, since min(11, 10) = 10.
            assertEquals(Math.min(i + 1, 10), db.addHistoryData(place(i)).size());
        }
        List<HistoryData> all = db.loadAllHistoryData();
        assertEquals(10, all.size());
        // Place 0, the oldest, was dropped, so the list starts at 地点1.
        assertEquals("地点1", all.get(0).getKey());
        assertEquals("地点10", all.get(9).getKey());

        HistoryData again = place(3);
        again.setAddress("新地址");
        // This has the same key as place 3 but a new address, so re-adding it moves that entry
        // instead of adding one.
        db.addHistoryData(again);
        all = db.loadAllHistoryData();
        assertEquals(10, all.size());
        // Entries ahead of the moved one keep their places.
        assertEquals("地点2", all.get(1).getKey());
        assertEquals("新地址", all.get(9).getAddress());

        db.clearHistoryData();
        assertEquals(0, db.loadAllHistoryData().size());
    }
}
