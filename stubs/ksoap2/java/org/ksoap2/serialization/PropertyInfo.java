// Stands for ksoap2-android's org.ksoap2.serialization.PropertyInfo: one named, typed value of a SoapObject.
package org.ksoap2.serialization;

public class PropertyInfo {
    public String name;
    /** The declared type (e.g. String.class); null means the value's own class. */
    public Object type;
    Object value;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public Object getValue() {
        return value;
    }
}
