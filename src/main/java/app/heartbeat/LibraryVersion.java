/*
 * SearchState holding a library name and version as plain strings, with value equality on both and
 * a readable toString.
 */
package app.heartbeat;

import ads.runtime.ParserValidator;

public final class LibraryVersion extends SearchState {
  public final String name;
  public final String version;

  public LibraryVersion(String name, String version) {
    this.name                          = name;
    this.version                       = version;
  }

  @Override
  public String name() {
    return this.name;
  }

  @Override
  public String version() {
    return this.version;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    } else {
      // Any SearchState with equal name() and version() counts as equal, not only another
      // LibraryVersion.
      if (other instanceof SearchState) {
        SearchState state = (SearchState)other;
        if (this.name.equals(state.name()) && this.version.equals(state.version())) {
          return true;
        }
      }

      return false;
    }
  }

  @Override
  public int hashCode() {
    // Mixes the same two fields that equals compares, with 1000003 as multiplier; both must be
    // non-null or this throws.
    return (this.name.hashCode() ^ 1000003) * 1000003 ^ this.version.hashCode();
  }

  @Override
  public String toString() {
    return ParserValidator.appendBoth((new StringBuilder("LibraryVersion{libraryName=")).append(this.name).append(", version="), this.version, "}");
  }
}
