// Stand-in for the WebView support-library statics boundary interface (type only).
package org.chromium.support_lib_boundary;

public interface StaticsBoundaryInterface {}
