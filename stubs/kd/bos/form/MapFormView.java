// Stand-in for the form platform that hosts the plugins; not the platform itself.
package kd.bos.form;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.control.Control;
import kd.bos.form.control.Label;
import kd.bos.form.events.PreOpenFormEventArgs;
import kd.hr.hbp.formplugin.web.HRDynamicFormBasePlugin;

/**
 * A view that keeps in maps what it is told: model values, page cache, visibility, controls and
 * the child forms shown in it.
 */
public class MapFormView implements IFormView {

    private final Map<String, Object> values = new LinkedHashMap<>();

    private final Map<String, String> cache = new HashMap<>();

    private final Map<String, Boolean> visible = new LinkedHashMap<>();

    private final Map<String, Control> controls = new LinkedHashMap<>();

    private final List<FormShowParameter> shownForms = new ArrayList<>();

    private final FormShowParameter formShowParameter;

    private final IFormView parentView;

    public MapFormView(FormShowParameter formShowParameter, IFormView parentView) {
        this.formShowParameter = formShowParameter;
        this.parentView = parentView;
    }

    /**
     * Plays the host opening a card plugin inside a portrait page whose show parameter carries
     * parentParams: preOpenForm, a view for the card, setView, registerListener, beforeBindData.
     */
    public static MapFormView open(HRDynamicFormBasePlugin plugin, Map<String, Object> parentParams) {
        MapFormView parent = new MapFormView(new FormShowParameter(), null);
        parent.getFormShowParameter().setCustomParams(parentParams);
        FormShowParameter parameter = new FormShowParameter();
        plugin.preOpenForm(new PreOpenFormEventArgs(parameter));
        MapFormView view = new MapFormView(parameter, parent);
        plugin.setView(view);
        plugin.registerListener(new EventObject(view));
        plugin.beforeBindData(new EventObject(view));
        return view;
    }

    @Override
    public IFormView getParentView() {
        return this.parentView;
    }

    @Override
    public FormShowParameter getFormShowParameter() {
        return this.formShowParameter;
    }

    @Override
    public IDataModel getModel() {
        return new IDataModel() {
            @Override
            public void setValue(String key, Object value) {
                MapFormView.this.values.put(key, value);
            }

            @Override
            public Object getValue(String key) {
                return MapFormView.this.values.get(key);
            }
        };
    }

    @Override
    public IPageCache getPageCache() {
        return new IPageCache() {
            @Override
            public void put(String key, String value) {
                MapFormView.this.cache.put(key, value);
            }

            @Override
            public String get(String key) {
                return MapFormView.this.cache.get(key);
            }
        };
    }

    /**
     * The cards look up only labels, so a key seen for the first time becomes a Label.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends Control> T getControl(String key) {
        return (T)this.controls.computeIfAbsent(key, Label::new);
    }

    @Override
    public void setVisible(Boolean visible, String... keys) {
        for (String key : keys) {
            this.visible.put(key, visible);
        }
    }

    @Override
    public void showForm(FormShowParameter parameter) {
        this.shownForms.add(parameter);
    }

    public Map<String, Object> getValues() {
        return this.values;
    }

    public Map<String, Control> getControls() {
        return this.controls;
    }

    public List<FormShowParameter> getShownForms() {
        return this.shownForms;
    }

    public TreeSet<String> getHiddenKeys() {
        TreeSet<String> hidden = new TreeSet<>();
        this.visible.forEach((key, shown) -> {
            if (!shown) {
                hidden.add(key);
            }
        });
        return hidden;
    }
}
