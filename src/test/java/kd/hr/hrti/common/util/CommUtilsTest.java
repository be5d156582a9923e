/*
 * Checks the date order used to rank records: sorting a null, an older and a newer date must give
 * newer, older, then null.
 */
package kd.hr.hrti.common.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class CommUtilsTest {

    @Test
    public void dateComparatorPutsNewestFirstAndUndatedLast() {
        Date older = new Date(1000L);
        Date newer = new Date(2000L);
        List<Date> dates = Arrays.asList(null, older, newer);
        dates.sort(CommUtils.dateComparator());
        assertEquals(Arrays.asList(newer, older, null), dates);
    }
}
