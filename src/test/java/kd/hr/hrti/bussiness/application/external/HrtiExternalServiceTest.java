/*
 * Checks that asking for person 1002's prior work records gives exactly one record, whose company
 * is X, in the data the dispatch call reads.
 */
package kd.hr.hrti.bussiness.application.external;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

public class HrtiExternalServiceTest {

    @Test
    public void listPersonAttachsReturnsOnlyThatPersonsRecordsOfThatEntity() {
        List<Map<String, Object>> records = new HrtiExternalService().listPersonAttachs(1002L, "hrpi_preworkexp");
        assertEquals(Arrays.asList("X"), records.stream().map(r -> r.get("company")).collect(Collectors.toList()));
    }
}
