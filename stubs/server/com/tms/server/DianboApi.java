// Replacement server endpoints: on-demand detail, comments, sayings, evaluations, favourites.
package com.tms.server;

import static com.tms.server.ApiServer.*;

class DianboApi {
    static void register(ApiServer s) {
    }
}
