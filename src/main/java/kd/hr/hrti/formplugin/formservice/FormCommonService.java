package kd.hr.hrti.formplugin.formservice;

import java.util.Map;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.form.control.Control;
import kd.bos.form.control.events.BeforeShowTipsEvent;
import kd.bos.form.control.events.Tips;

/**
 * Description: 卡片公共服务
 */
public class FormCommonService {

    /**
     * Shows one child form formId in the card's dataflex for each record of the JSON list, in its
     * order, with the record's fields as custom params.
     */
    @SuppressWarnings("unchecked")
    public void buildInfoDetailFlex(IFormView view, String infoJson, String formId) {
        for (Map<String, Object> info : SerializationUtils.fromJsonStringToList(infoJson, Map.class)) {
            FormShowParameter showParameter = new FormShowParameter();
            showParameter.setFormId(formId);
            showParameter.getOpenStyle().setShowType(ShowType.InContainer);
            showParameter.getOpenStyle().setTargetKey("dataflex");
            showParameter.setCustomParams(info);
            view.showForm(showParameter);
        }
    }

    /**
     * Sets a text tip holding text when the event comes from the control with this key.
     */
    public void showMoreLabel(BeforeShowTipsEvent evt, String key, String text) {
        if (key.equals(((Control)evt.getSource()).getKey())) {
            evt.setTips(new Tips(text));
        }
    }
}
