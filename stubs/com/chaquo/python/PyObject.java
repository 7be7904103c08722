package com.chaquo.python;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.python.core.Py;
import org.python.core.PyString;
import org.python.core.PyUnicode;

/** Stand-in for Chaquopy's view of a Python object, handing on to Jython. */
public final class PyObject {
    public final org.python.core.PyObject object;

    private PyObject(org.python.core.PyObject object) {
        this.object = object;
    }

    /** Wraps a Jython object; Python's None becomes null, as in Chaquopy. */
    public static PyObject fromJava(Object value) {
        org.python.core.PyObject object = toPython(value);
        return object == Py.None ? null : new PyObject(object);
    }

    static org.python.core.PyObject toPython(Object value) {
        if (value instanceof PyObject) {
            return ((PyObject) value).object;
        }
        if (value instanceof String) {
            return Py.newUnicode((String) value);
        }
        return Py.java2py(value);
    }

    public PyObject callAttr(String name, Object... args) {
        org.python.core.PyObject[] pyArgs = new org.python.core.PyObject[args.length];
        for (int i = 0; i < args.length; i++) {
            pyArgs[i] = toPython(args[i]);
        }
        return fromJava(object.__getattr__(name).__call__(pyArgs));
    }

    /**
     * The list is a copy taken now, unlike Chaquopy's asList, which is a live view of the Python
     * object.
     */
    public List<PyObject> asList() {
        List<PyObject> list = new ArrayList<>();
        for (org.python.core.PyObject item : object.asIterable()) {
            list.add(fromJava(item));
        }
        return list;
    }

    /**
     * The map is a copy taken now, where Chaquopy gives a live view.
     */
    public Map<PyObject, PyObject> asMap() {
        Map<PyObject, PyObject> map = new LinkedHashMap<>();
        for (org.python.core.PyObject key : object.asIterable()) {
            map.put(fromJava(key), fromJava(object.__getitem__(key)));
        }
        return map;
    }

    public int toInt() {
        return object.asInt();
    }

    @SuppressWarnings("unchecked")
    public <T> T toJava(Class<T> type) {
        return (T) object.__tojava__(type);
    }

    public PyObject type() {
        return new PyObject(object.getType());
    }

    /**
     * Jython 2's str holds bytes and its unicode is text, as Python 3's (Chaquopy's) bytes and str
     * do: their types are named so, and text reads as it is.
     */
    @Override
    public String toString() {
        if (object == PyString.TYPE) {
            return "<class 'bytes'>";
        }
        if (object == PyUnicode.TYPE) {
            return "<class 'str'>";
        }
        return object instanceof PyUnicode ? object.toString() : object.__str__().toString();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PyObject && object.equals(((PyObject) other).object);
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }
}
