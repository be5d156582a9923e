// Stand-in for the form platform that hosts the plugins; not the platform itself.
package kd.bos.dataentity.resource;

public class ResManager {

    /**
     * Returns the default-language text; the stand-in has no other language.
     */
    public static String loadKDString(String text, String resId, String project, Object... args) {
        return text;
    }
}
