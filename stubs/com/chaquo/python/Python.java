package com.chaquo.python;

import java.util.Properties;

import org.python.core.imp;
import org.python.util.PythonInterpreter;

/**
 * Stand-in for Chaquopy's Python runtime, handing on to Jython: modules are imported from the
 * classpath, where src/main/python lies.
 */
public final class Python {
    private static Python instance;

    public static synchronized Python getInstance() {
        if (instance == null) {
            Properties properties = new Properties();
            properties.setProperty("python.import.site", "false");
            properties.setProperty("python.cachedir.skip", "true");
            PythonInterpreter.initialize(System.getProperties(), properties, new String[0]);
            instance = new Python();
        }
        return instance;
    }

    public PyObject getModule(String name) {
        synchronized (Python.class) {
            return PyObject.fromJava(imp.importName(name, true));
        }
    }
}
