// Stand-in for the form platform that hosts the plugins; not the platform itself.
package kd.bos.logging;

import java.util.logging.Logger;

public class LogFactory {

    public static Log getLog(Class<?> cls) {
        return Logger.getLogger(cls.getName())::info;
    }
}
