// Stand-in for the form platform that hosts the plugins; not the platform itself.
package kd.bos.form.control;

public class Control {

    private final String key;

    public Control(String key) {
        this.key = key;
    }

    public String getKey() {
        return this.key;
    }
}
