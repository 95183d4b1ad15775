// Replacement server endpoints: reports.
package com.tms.server;

import static com.tms.server.ApiServer.*;

class ReportApi {
    static void register(ApiServer s) {
    }
}
