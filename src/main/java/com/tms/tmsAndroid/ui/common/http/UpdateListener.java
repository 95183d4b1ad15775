/*
 * Empty class: implements the imported interface and adds no members.
 */
package com.tms.tmsAndroid.ui.common.http;

import com.xuexiang.xupdate.proxy.e;

public class UpdateListener implements e {
}
