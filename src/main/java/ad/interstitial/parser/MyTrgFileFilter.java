/*
 * Filename filter accepting only names that start with "mytrg_", ignoring the directory argument.
 */
package ad.interstitial.parser;

import java.io.File;
import java.io.FilenameFilter;

public final class MyTrgFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File file, String str) {
        return str.startsWith("mytrg_");
    }
}
