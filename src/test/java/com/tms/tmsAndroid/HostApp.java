package com.tms.tmsAndroid;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.util.Base64;

/**
 * The host's part of starting the app under Robolectric (set in robolectric.properties): the
 * package gets the signing certificate of an installed app (a made-up test certificate), as on a
 * device. Then the app's own App.onCreate runs.
 */
public class HostApp extends App {

    private static final String TEST_CERTIFICATE = "MIICHDCCAYWgAwIBAgIUdqksMs+XXdQhD9vmzUlH2SAQdPYwDQYJKoZIhvcNAQELBQAwHzEdMBsGA1UEAwwUdG1zQW5kcm9pZC10ZXN0LWhvc3QwIBcNMjYxMjE2MDIwMTM4WhgPMjEyNjExMjIwMjAxMzhaMB8xHTAbBgNVBAMMFHRtc0FuZHJvaWQtdGVzdC1ob3N0MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC/0BRIt24KekG73XYrNs/5Jx8H7NHx8Q91ZzfuKOZIspjsvEU/BrzD8vGkdHUVovvwWLpWi9/jJnFhZh0XAWWSX4kAAyu6ztdeVFgIpGmBbtj615awrKq5fBHVXT0n1FnJq0NgOasJyGKBSxYl8llE0/ddKp/ZJQBDU5bQNbAtpQIDAQABo1MwUTAdBgNVHQ4EFgQUxmJFEmnz35PTJY+KfuzHS7wLijQwHwYDVR0jBBgwFoAUxmJFEmnz35PTJY+KfuzHS7wLijQwDwYDVR0TAQH/BAUwAwEB/zANBgkqhkiG9w0BAQsFAAOBgQBKL0ZmBjEc01ZlxYD5G5YNJozj6CLfmg8hXfKWX/PkLbhUm0x9eM6zJCdOLgn+pLtB6RG1mDGaIeEry/WNG2kh42qP4hLKnSsz0Z65u1JMKOgKSFR+Fee5aC0VyxuErorrQCbzbRCaXRUXgyccByN2YIQWC3hqbFOkPhPZLOjfwQ==";

    @Override
    public void onCreate() {
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[]{new Signature(Base64.decode(TEST_CERTIFICATE, Base64.DEFAULT))};
        super.onCreate();
    }
}
