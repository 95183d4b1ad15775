/*
 * Callback contract for request results, receiving the parsed fastjson object together with an
 * error message string.
 */
package com.tms.tmsAndroid.ui.common;

import com.alibaba.fastjson.JSONObject;

public abstract class JsonResponseCallback {

    public abstract void onResponse(JSONObject json, String errorMsg);

}
