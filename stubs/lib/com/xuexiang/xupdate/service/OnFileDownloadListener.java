// Stand-in for the update library's download-progress listener (the app's update code only names the type).
package com.xuexiang.xupdate.service;

/**
 * Empty in this stub, while the library's listener declares callbacks for the start, progress,
 * completion and error of a download.
 */
public interface OnFileDownloadListener {
}
