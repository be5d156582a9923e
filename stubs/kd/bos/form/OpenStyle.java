// Stand-in for the form platform that hosts the plugins; not the platform itself.
package kd.bos.form;

public class OpenStyle {

    private ShowType showType;

    private String targetKey;

    public ShowType getShowType() {
        return this.showType;
    }

    public void setShowType(ShowType showType) {
        this.showType = showType;
    }

    public String getTargetKey() {
        return this.targetKey;
    }

    public void setTargetKey(String targetKey) {
        this.targetKey = targetKey;
    }
}
