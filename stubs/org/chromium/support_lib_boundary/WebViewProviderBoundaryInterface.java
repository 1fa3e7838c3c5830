// Stand-in for the WebView support-library provider boundary interface (type only).
package org.chromium.support_lib_boundary;

public interface WebViewProviderBoundaryInterface {}
