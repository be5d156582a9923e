// Stand-in for the form platform that hosts the plugins; not the platform itself.
package kd.bos.form;

public enum ShowType {
    InContainer
}
