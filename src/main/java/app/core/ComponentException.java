/*
 * Exception carrying only a message, passed to its StateException parent.
 */
package app.core;

import app.lazy.StateException;

public final class ComponentException extends StateException {
  public ComponentException(String message) {
    super(message);
  }
}
