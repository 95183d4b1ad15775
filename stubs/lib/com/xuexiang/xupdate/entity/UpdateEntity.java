// Stand-in for the update library's description of a new version (the app only names the type).
package com.xuexiang.xupdate.entity;

/**
 * Empty in this stub, whereas the library's UpdateEntity carries the new version's details, such
 * as its version code and download url.
 */
public class UpdateEntity {
}
