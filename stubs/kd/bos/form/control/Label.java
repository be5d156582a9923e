// Stand-in for the form platform that hosts the plugins; not the platform itself.
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.control.events.AfterShowTipsEvent;
import kd.bos.form.control.events.BeforeShowTipsEvent;
import kd.bos.form.control.events.Tips;
import kd.bos.form.control.events.TipsListener;

public class Label extends Control {

    private final List<TipsListener> tipsListeners = new ArrayList<>();

    private String text;

    public Label(String key) {
        super(key);
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void addTipsListener(TipsListener listener) {
        this.tipsListeners.add(listener);
    }

    public boolean hasTipsListener() {
        return !this.tipsListeners.isEmpty();
    }

    /**
     * What the host does when the mouse rests on the label: asks the listeners for a tip, tells
     * them it was shown, and returns it (null when none was set).
     */
    public Tips hover() {
        BeforeShowTipsEvent before = new BeforeShowTipsEvent(this);
        this.tipsListeners.forEach(listener -> listener.beforeShowTips(before));
        this.tipsListeners.forEach(listener -> listener.afterShowTips(new AfterShowTipsEvent(this)));
        return before.getTips();
    }
}
