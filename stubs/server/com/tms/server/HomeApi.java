// Replacement server endpoints: home page and purchased list.
package com.tms.server;

import static com.tms.server.ApiServer.*;

class HomeApi {
    static void register(ApiServer s) {
    }
}
