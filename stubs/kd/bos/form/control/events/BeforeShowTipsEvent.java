// Stand-in for the form platform that hosts the plugins; not the platform itself.
package kd.bos.form.control.events;

import java.util.EventObject;

public class BeforeShowTipsEvent extends EventObject {

    private Tips tips;

    public BeforeShowTipsEvent(Object source) {
        super(source);
    }

    public Tips getTips() {
        return this.tips;
    }

    public void setTips(Tips tips) {
        this.tips = tips;
    }
}
