package com.xuexiang.xupdate.e;

/**
 * Declares no members, so implementing it adds no required methods.
 */
public interface e {
}
