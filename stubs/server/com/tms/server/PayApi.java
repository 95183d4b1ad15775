// Replacement server endpoints: payment and orders.
package com.tms.server;

import static com.tms.server.ApiServer.*;

class PayApi {
    static void register(ApiServer s) {
    }
}
