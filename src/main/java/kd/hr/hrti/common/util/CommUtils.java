package kd.hr.hrti.common.util;

import java.util.Comparator;
import java.util.Date;

/**
 * Description: 通用工具
 */
public class CommUtils {

    /**
     * Orders dates newest first; a missing date sorts last.
     */
    public static Comparator<Date> dateComparator() {
        return Comparator.nullsLast(Comparator.<Date>reverseOrder());
    }
}
