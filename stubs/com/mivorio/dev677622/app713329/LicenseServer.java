/*
 * Stand-in for the licence server: it always refuses.
 */
package com.mivorio.dev677622.app713329;

final class LicenseServer {
    static boolean isLicensed() {
        return false;
    }
}
