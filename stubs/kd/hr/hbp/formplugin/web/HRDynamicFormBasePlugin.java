// Stand-in for the form platform that hosts the plugins; not the platform itself.
package kd.hr.hbp.formplugin.web;

import java.util.EventObject;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.form.control.Control;
import kd.bos.form.events.PreOpenFormEventArgs;

public class HRDynamicFormBasePlugin {

    private IFormView view;

    public IFormView getView() {
        return this.view;
    }

    public void setView(IFormView view) {
        this.view = view;
    }

    public IDataModel getModel() {
        return this.view.getModel();
    }

    public IPageCache getPageCache() {
        return this.view.getPageCache();
    }

    public <T extends Control> T getControl(String key) {
        return this.view.getControl(key);
    }

    public void preOpenForm(PreOpenFormEventArgs args) {
    }

    public void registerListener(EventObject e) {
    }

    public void beforeBindData(EventObject e) {
    }
}
