// Stand-in for the form platform that hosts the plugins; not the platform itself.
package kd.bos.form.control.events;

public class Tips {

    private final String text;

    public Tips(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }
}
