/*
 * Looks up an EntityTemplate by id in a TemplateProvider and turns a missing entry into an
 * exception built from the container JSON.
 */
package app.json.templates;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.json.ParsingExceptionKt;
import com.yandex.div.json.templates.TemplateProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility intended to resolve template by given id and throw ParsingException on failure
 */
public final class TemplateResolver {
    public static EntityTemplate resolveTemplate(TemplateProvider templatePrototypes, String id, JSONObject container) throws JSONException {
        EntityTemplate entityTemplate = templatePrototypes.get(id);
        if (entityTemplate != null) {
            return entityTemplate;
        }
        // A null lookup result is the only failure path. The exception from templateNotFound is
        // thrown here, so callers never receive null.
        throw ParsingExceptionKt.templateNotFound(container, id);
    }
}
