// Stand-in for a media-library mapping function interface.
package functions;

public interface Mapper {
    Object apply(Object input);
}
