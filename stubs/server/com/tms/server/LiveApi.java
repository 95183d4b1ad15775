// Replacement server endpoints: live course detail.
package com.tms.server;

import static com.tms.server.ApiServer.*;

class LiveApi {
    static void register(ApiServer s) {
    }
}
