// Stand-in for the form platform that hosts the plugins; not the platform itself.
package kd.bos.logging;

public interface Log {

    void info(String message);
}
