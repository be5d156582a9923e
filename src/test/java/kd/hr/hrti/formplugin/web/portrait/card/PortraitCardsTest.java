/*
 * Runs the three portrait cards (prior work, projects and qualifications) through
 * MapFormView.open, which calls preOpenForm, setView, registerListener and beforeBindData in that
 * order. Each test then checks what the card left on the view: its status, model values, hidden
 * keys, child forms shown and label tips. Person 1001 is expected to have records, person 1003
 * none, and a null person gives the page no person key at all. One test swaps the data file
 * through the hrpi.data system property and restores it afterwards.
 */
package kd.hr.hrti.formplugin.web.portrait.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.Test;

import kd.bos.bill.OperationStatus;
import kd.bos.form.MapFormView;
import kd.bos.form.control.Label;
import kd.hr.hbp.formplugin.web.HRDynamicFormBasePlugin;

/**
 * Opens each card as the platform does, on the persons of src/test/resources/hrpi.json.
 */
public class PortraitCardsTest {

    /**
     * A null person leaves the parent's params empty, so the card finds no person key; any other
     * value, Long or String, is passed on as is.
     */
    private static MapFormView open(HRDynamicFormBasePlugin plugin, Object person) {
        Map<String, Object> params = person == null ? Collections.emptyMap() : Collections.singletonMap("person", person);
        return MapFormView.open(plugin, params);
    }

    /**
     * Returns the tip text that the card's listeners set when the mouse rests on the label; if no
     * listener sets a tip, hover gives null and this throws NullPointerException.
     */
    private static String hover(MapFormView view, String key) {
        return ((Label)view.getControl(key)).hover().getText();
    }

    /**
     * Checks shared by the two detail cards: VIEW status, one child form per record in the given
     * order read from field, each shown in dataflex, only emptyflex hidden, and the fixed label
     * texts.
     */
    private static void assertDetailCard(MapFormView view, String formId, String field, String... names) {
        assertEquals(OperationStatus.VIEW, view.getFormShowParameter().getStatus());
        assertEquals(Arrays.asList(names), view.getShownForms().stream().map(p -> p.getCustomParams().get(field))
            .collect(Collectors.toList()));
        // Joining form id and target key checks both in one comparison per shown form.
        view.getShownForms().forEach(p -> assertEquals(formId + "@dataflex", p.getFormId() + "@" + p.getOpenStyle().getTargetKey()));
        assertEquals(new TreeSet<>(Arrays.asList("emptyflex")), view.getHiddenKeys());
        assertEquals("标签一", view.getValues().get("label1"));
        assertEquals("标签二", view.getValues().get("label2"));
        // label3 reads +2 while its tip, checked in the tip tests, lists two names.
        assertEquals("+2", ((Label)view.getControl("label3")).getText());
    }

    @Test
    public void workExpCardShowsThePersonsRecordsNewestFirst() {
        // Person 1001 is passed as a Long; the companies must arrive as C, B, A, the order the
        // test name calls newest first.
        assertDetailCard(open(new PreWorkExpPlugin(), 1001L), "hrti_preworkexpinfo", "company", "C", "B", "A");
    }

    @Test
    public void workExpTipShowsTheMoreLabels() {
        assertEquals("标签三、更多标签", hover(open(new PreWorkExpPlugin(), 1001L), "label3"));
    }

    @Test
    public void projectExpCardShowsThePersonsRecordsNewestFirst() {
        // Here the person is the String 1001, so the card must accept the id as text as well as a
        // Long; projects come P2 then P1.
        assertDetailCard(open(new ProjectExpPlugin(), "1001"), "hrti_projectexpinfo", "projectname", "P2", "P1");
    }

    @Test
    public void projectExpTipShowsTheMoreLabels() {
        assertEquals("标签三、更多标签", hover(open(new ProjectExpPlugin(), 1001L), "label3"));
    }

    @Test
    public void qualificationCardFillsSlotsAndOverflow() {
        MapFormView view = open(new ProfessionCerRecordPlugin(), 1001L);
        assertEquals(OperationStatus.VIEW, view.getFormShowParameter().getStatus());
        Map<String, Object> values = view.getValues();
        // Two slots per kind (titles in proti, qualifications in proqua, patents in patent), each
        // filled newest first, so T4 comes before T3.
        assertEquals(Arrays.asList("T4", "T3", "Q4", "Q3", "N2", "N1"), Arrays.asList(values.get("proti1"),
            values.get("proti2"), values.get("proqua1"), values.get("proqua2"), values.get("patent1"), values.get("patent2")));
        // moreproti and moreproqua stay visible because titles and qualifications are expected to
        // have names beyond their two slots; morepatent is hidden.
        assertEquals(new TreeSet<>(Arrays.asList("morepatent")), view.getHiddenKeys());
    }

    @Test
    public void qualificationTipsShowTheOverflowNames() {
        MapFormView view = open(new ProfessionCerRecordPlugin(), 1001L);
        // Overflow tips list the names past the two slots, joined by 、, in the same newest-first
        // order: T2 then T1.
        assertEquals("T2、T1", hover(view, "moreproti"));
        assertEquals("Q1", hover(view, "moreproqua"));
        // The hidden patent overflow still answers a hover, with a tip whose text is null.
        assertNull(hover(view, "morepatent"));
    }

    @Test
    public void noPersonOrNoRecordsHidesTheData() {
        // Expected hidden keys when there is nothing to show: the detail cards hide their flex and
        // labels, the qualification card its overflow labels.
        TreeSet<String> detailKeys = new TreeSet<>(Arrays.asList("dataflex", "label1", "label2", "label3"));
        TreeSet<String> overflowKeys = new TreeSet<>(Arrays.asList("moreproti", "moreproqua", "morepatent"));
        // Covers both a page with no person and person 1003, who is expected to have no records;
        // both cases must hide the same keys.
        for (Object person : Arrays.asList(null, 1003L)) {
            assertEquals(detailKeys, open(new PreWorkExpPlugin(), person).getHiddenKeys());
            MapFormView view = open(new ProjectExpPlugin(), person);
            assertEquals(detailKeys, view.getHiddenKeys());
            assertEquals(Collections.emptyList(), view.getShownForms());
            view = open(new ProfessionCerRecordPlugin(), person);
            assertEquals(overflowKeys, view.getHiddenKeys());
            // With nothing to show, the qualification card leaves its slot values unset.
            assertNull(view.getValues().get("proti1"));
        }
    }

    @Test
    public void qualificationFilterKeepsTodayAndNoFixedTermButDropsYesterday() throws Exception {
        // Builds three qualification records for person 1001 relative to the current day, so the
        // test holds on any date it runs.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String today = format.format(new Date());
        String yesterday = format.format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000));
        String record = "{\"person\": 1001, \"gettime\": \"%s\", \"qualification\": \"%s\", \"isnofixedterm\": %s, "
            + "\"expirationdate\": \"%s\"}";
        // Distinct gettime values fix a newest-first order of today, yesterday, noterm; dropping
        // the expired one leaves today then noterm, as asserted below.
        List<String> records = Arrays.asList(String.format(record, "2019-01-01", "today", false, today),
            String.format(record, "2018-01-01", "yesterday", false, yesterday),
            String.format(record, "2017-01-01", "noterm", true, yesterday));
        // A temp file in the entity-to-records form the dispatch stub reads, deleted when the JVM
        // exits.
        File data = File.createTempFile("hrpi", ".json");
        data.deleteOnExit();
        Files.write(data.toPath(), ("{\"hrpi_perocpqual\": [" + String.join(",", records) + "]}")
            .getBytes(StandardCharsets.UTF_8));
        // The dispatch stub reads hrpi.data on each call, so setting it before opening the card
        // redirects the lookup; the old value is put back in finally.
        String previous = System.getProperty("hrpi.data");
        System.setProperty("hrpi.data", data.getPath());
        try {
            Map<String, Object> values = open(new ProfessionCerRecordPlugin(), 1001L).getValues();
            // An expiration of today still counts as valid, yesterday does not, and isnofixedterm
            // true keeps a record whatever its expiration date.
            assertEquals(Arrays.asList("today", "noterm"), Arrays.asList(values.get("proqua1"), values.get("proqua2")));
        } finally {
            System.setProperty("hrpi.data", previous);
        }
    }
}
