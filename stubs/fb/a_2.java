// Stand-in for the Firebase database class mapper: turns a database value (Map of fields) into a POJO.
package fb;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class a_2 {
    public static final ConcurrentHashMap a = new ConcurrentHashMap();

    @SuppressWarnings("unchecked")
    public static <T> T b(Object value, Class<T> type) {
        if (value == null) {
            return null;
        }
        Object converted = convert(value, type);
        return (T) converted;
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null) {
            return null;
        }
        // Any Number is narrowed without a range check, whereas the Firebase mapper throws when
        // the value does not fit.
        if (type == Integer.class || type == int.class) {
            return ((Number) value).intValue();
        }
        if (type == Long.class || type == long.class) {
            return ((Number) value).longValue();
        }
        if (type == Double.class || type == double.class) {
            return ((Number) value).doubleValue();
        }
        if (type == Float.class || type == float.class) {
            return ((Number) value).floatValue();
        }
        // Non-string values become their text here, whereas the Firebase mapper throws for them.
        if (type == String.class) {
            return value instanceof String ? value : String.valueOf(value);
        }
        if (type.isInstance(value)) {
            return value;
        }
        if (!(value instanceof Map)) {
            throw new RuntimeException("Can't convert object of type " + value.getClass().getName() + " to type " + type.getName());
        }
        try {
            Object bean = type.getDeclaredConstructor().newInstance();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Field field;
                try {
                    // Only public fields are set, whereas the Firebase mapper also uses setters.
                    field = type.getField(String.valueOf(entry.getKey()));
                } catch (NoSuchFieldException e) {
                    continue; // unknown properties are ignored
                }
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())
                        || (entry.getValue() == null && field.getType().isPrimitive())) {
                    continue;
                }
                field.set(bean, convert(entry.getValue(), field.getType()));
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Can't create " + type.getName(), e);
        }
    }
}
