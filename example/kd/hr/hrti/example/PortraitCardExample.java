package kd.hr.hrti.example;

import java.util.HashMap;
import java.util.Map;

import kd.bos.form.FormShowParameter;
import kd.bos.form.MapFormView;
import kd.bos.form.control.Control;
import kd.bos.form.control.Label;
import kd.bos.form.control.events.Tips;
import kd.hr.hbp.formplugin.web.HRDynamicFormBasePlugin;

/**
 * Plays the form platform: opens a card of kd.hr.hrti.formplugin.web.portrait.card inside a
 * portrait page for a person and prints what it shows. Arguments: the card plugin's simple class
 * name, then the person id (left out, the page carries no person).
 */
public class PortraitCardExample {

    public static void main(String[] args) throws Exception {
        HRDynamicFormBasePlugin plugin = (HRDynamicFormBasePlugin)Class
            .forName("kd.hr.hrti.formplugin.web.portrait.card." + args[0]).getDeclaredConstructor().newInstance();
        Map<String, Object> parentParams = new HashMap<>();
        if (args.length > 1) {
            parentParams.put("person", args[1]);
        }
        MapFormView view = MapFormView.open(plugin, parentParams);
        System.out.println("card: " + args[0] + ", person: " + parentParams.get("person"));
        System.out.println("status: " + view.getFormShowParameter().getStatus());
        System.out.println("model: " + view.getValues());
        System.out.println("hidden: " + view.getHiddenKeys());
        for (FormShowParameter shown : view.getShownForms()) {
            System.out.println(shown.getOpenStyle().getTargetKey() + ": " + shown.getFormId() + " " + shown.getCustomParams());
        }
        for (Control control : view.getControls().values()) {
            Label label = (Label)control;
            if (label.getText() != null) {
                System.out.println("label " + label.getKey() + ": " + label.getText());
            }
            if (label.hasTipsListener()) {
                Tips tips = label.hover();
                System.out.println("tip on " + label.getKey() + ": " + (tips == null ? null : tips.getText()));
            }
        }
    }
}
