/*
 * Checks that the tip helper leaves the event's tips null when the event comes from label2 but the
 * key asked for is label3.
 */
package kd.hr.hrti.formplugin.formservice;

import static org.junit.Assert.assertNull;

import org.junit.Test;

import kd.bos.form.control.Label;
import kd.bos.form.control.events.BeforeShowTipsEvent;

public class FormCommonServiceTest {

    @Test
    public void showMoreLabelIgnoresAnotherControl() {
        BeforeShowTipsEvent evt = new BeforeShowTipsEvent(new Label("label2"));
        new FormCommonService().showMoreLabel(evt, "label3", "text");
        assertNull(evt.getTips());
    }
}
