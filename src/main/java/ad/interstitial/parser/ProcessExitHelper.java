/*
 * Fetches up to maxNum recorded exit reasons for packageName, with pid 0 matching every process of
 * that package.
 */
package ad.interstitial.parser;

import android.app.ActivityManager;

import java.util.List;

public final class ProcessExitHelper
{
  public static List getExitReasons(ActivityManager am, String packageName, int maxNum)
  {
    return am.getHistoricalProcessExitReasons(packageName, 0, maxNum);
  }
}
