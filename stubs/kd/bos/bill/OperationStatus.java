// Stand-in for the form platform that hosts the plugins; not the platform itself.
package kd.bos.bill;

public enum OperationStatus {
    VIEW
}
