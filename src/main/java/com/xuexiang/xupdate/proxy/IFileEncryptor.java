/*
 * Declares a single yes-or-no check over a string value and a file.
 */
package com.xuexiang.xupdate.proxy;

import java.io.File;

/**
 * Implementations return a boolean decision for a string and a file.
 */
public interface IFileEncryptor {

    boolean isFileValid(String value, File file);
}
