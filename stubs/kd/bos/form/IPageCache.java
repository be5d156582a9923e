// Stand-in for the form platform that hosts the plugins; not the platform itself.
package kd.bos.form;

public interface IPageCache {

    void put(String key, String value);

    String get(String key);
}
