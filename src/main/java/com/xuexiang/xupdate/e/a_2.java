package com.xuexiang.xupdate.e;

import java.io.File;

/**
 * Implementations return a boolean decision for a string and a file.
 */
public interface a_2 {

    boolean a(String value, File file);
}
