// Replacement server endpoints: course lists, categories (kcdl) and series (kcxl).
package com.tms.server;

import static com.tms.server.ApiServer.*;

class CourseApi {
    static void register(ApiServer s) {
    }
}
