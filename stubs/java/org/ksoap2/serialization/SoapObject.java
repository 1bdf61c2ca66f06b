// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapObject: a named element with ordered
// properties (the request's arguments, or a reply element's children).
package org.ksoap2.serialization;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SoapObject {
    private final String namespace;
    private final String name;
    private final List<Map.Entry<String, Object>> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getNamespace() {
        return namespace;
    }

    public List<Map.Entry<String, Object>> properties() {
        return properties;
    }

    public SoapObject addProperty(String name, Object value) {
        properties.add(new AbstractMap.SimpleEntry<>(name, value));
        return this;
    }

    public int getPropertyCount() {
        return properties.size();
    }

    public Object getProperty(int index) {
        return properties.get(index).getValue();
    }

    /** As in ksoap2, an unknown name throws. */
    public Object getProperty(String name) {
        for (Map.Entry<String, Object> p : properties) {
            if (p.getKey().equals(name)) return p.getValue();
        }
        throw new RuntimeException("illegal property: " + name);
    }

    public String getPropertyAsString(String name) {
        return getProperty(name).toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(name).append('{');
        for (Map.Entry<String, Object> p : properties) sb.append(p.getKey()).append('=').append(p.getValue()).append("; ");
        return sb.append('}').toString();
    }
}
