// Stand-in for the form platform that hosts the plugins; not the platform itself.
package kd.bos.entity.datamodel;

public interface IDataModel {

    void setValue(String key, Object value);

    Object getValue(String key);
}
