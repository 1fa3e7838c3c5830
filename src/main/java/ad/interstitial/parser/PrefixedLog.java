/*
 * Builds hierarchical log tags and sends prefixed messages to a LogSink. child and index return
 * new instances sharing the same sink, so a tag such as "ad.items[2]" is built step by step. The
 * log methods pass 0 and the warn methods pass 1 as the sink's second argument.
 */
package ad.interstitial.parser;

import app.text.Strings;

public final class PrefixedLog
{
  public static final PrefixedLog EMPTY;

  public final LogSink sink;
  public final String prefix;

  static
  {
    EMPTY = new PrefixedLog(LogSink.DEFAULT, "");
  }

  public PrefixedLog(LogSink sink, String prefix)
  {
    this.sink = sink;
    this.prefix = prefix;
  }

  /**
   * An empty prefix yields the bare name with no leading dot: "" with "a" gives "a", then "a" with
   * "b" gives "a.b".
   */
  public final PrefixedLog child(String name)
  {
    String p;
    if (!this.prefix.isEmpty())
    {
      p = Strings.concat(this.prefix, ".", name);
    }
    else
    {
      p = name;
    }

    return new PrefixedLog(this.sink, p);
  }

  public final void logEmpty(int depthOffset)
  {
    String msg = formatMessage("");


    this.sink.log(0, 0, depthOffset, msg);
  }

  public final void logWithMessage(int depthOffset, String message)
  {
    String msg = formatMessage(message);


    this.sink.log(0, 0, depthOffset, msg);
  }

  public final PrefixedLog index(int position)
  {
    String p = this.prefix + "[" + position + "]";


    return new PrefixedLog(this.sink, p);
  }

  /**
   * An empty message returns the prefix alone; prefix "net" with "failed" gives "net: failed".
   */
  public final String formatMessage(String message)
  {
    if (message.isEmpty())
    {
      return this.prefix;
    }
    return Strings.concat(this.prefix, ": ", message);
  }

  public final void warnWithMessage(int depthOffset, String message)
  {
    String msg = formatMessage(message);
    sink.log(0, 1, depthOffset, msg);
  }

  public final void warnEmpty(int depthOffset)
  {
    String msg = formatMessage("");
    sink.log(0, 1, depthOffset, msg);
  }
}
