/*
 * Declares no members, so any class can implement it with no obligations.
 */
package com.xuexiang.xupdate.proxy;

public interface f {
}
