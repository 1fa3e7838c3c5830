// Stand-in for a media SDK's extractor registry (merged part; no caller).
package extractor;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ExtractorRegistry {
    public static class ExtensionSupport {
        public interface ConstructorSource {
            Constructor getConstructor() throws ClassNotFoundException, IllegalAccessException,
                    NoSuchMethodException, InvocationTargetException;
        }
    }
}
