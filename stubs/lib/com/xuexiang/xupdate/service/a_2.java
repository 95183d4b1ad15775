// Stand-in for the update library's download-progress listener under the obfuscated name the app's update code names.
package com.xuexiang.xupdate.service;

public interface a_2 {
}
