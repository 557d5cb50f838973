// Stand-in for androidx.webkit's boundary interface of this name: the registry serves that AAR only at
// versions without setPaymentRequestEnabled. Called members only; the WebView provider hands in the real one.
package org.chromium.support_lib_boundary

/**
 * Declares no members here, whereas androidx.webkit's interface declares methods such as
 * initSafeBrowsing.
 */
interface StaticsBoundaryInterface
