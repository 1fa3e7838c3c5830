/*
 * Runs one of three jobs chosen by kind. Kinds 0 and 1 post a MultiTask to the controller's
 * executor, to deliver either a JSON failure or a sign-in result. Any other kind maps each
 * alternative property name to the index of the element that declares it. The return value is Unit
 * for the first two kinds and the map otherwise, so callers must cast it according to the kind
 * they passed.
 */
package app.callbacks

import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.GetSignInIntent.CredentialProviderGetSignInIntentController
import credentials.GetCredentialResult
import descriptors.Descriptor
import json.AlternativeNames
import json.JsonConfig
import jsonsupport.JsonFormatError
import jsonsupport.NamingSupport
import org.json.JSONException

class AnnotationNameMapper(
    private val owner: Any,
    private val kind: Int,
    private val value: Any
) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val controller = owner as CredentialProviderCreatePublicKeyCredentialController
                val executor = controller.executor
                val exception = value as JSONException
                // MultiTask kind 0 turns this exception's message into a PublicKeyCredentialError
                // and hands it to the controller's callback.
                executor.execute(MultiTask(controller, 0, exception))
                return Unit
            }
            1 -> {
                val controller = owner as CredentialProviderGetSignInIntentController
                val executor = controller.executor
                val result = value as GetCredentialResult
                // MultiTask kind 2 is the branch that reads the callback from a sign-in
                // controller, not kind 1.
                executor.execute(MultiTask(controller, 2, result))
                return Unit
            }
            else -> {
                val desc = owner as Descriptor
                val symbols = value as JsonConfig
                // check if it has alias name provided for properties
                val alias = LinkedHashMap<String, Int>()
                NamingSupport.prepare(desc, symbols)
                val descSize = desc.elementCount()
                for (i in 0 until descSize) {
                    val aliasAnnotations = desc.annotations(i)
                        .filterIsInstance<AlternativeNames>()

                    // An element with no AlternativeNames annotation is skipped, and so is one
                    // with more than one, because singleOrNull gives null in both cases.
                    val aliases = aliasAnnotations.singleOrNull()?.names() ?: continue
                    for (name in aliases) {
                        // Example: element 0 lists a and b, and element 1 lists a. The second a
                        // finds index 0 here, and the error names both elements.
                        if (alias.containsKey(name)) {
                            // duplicate alias names in properties
                            throw JsonFormatError(
                                "The suggested name '$name' for property ${desc.elementName(i)} is already one of the names for property ${desc.elementName(alias.getValue(name))} in $desc"
                            )
                        }
                        alias[name] = i
                    }
                }
                return when {
                    alias.isEmpty() -> emptyMap<String, Int>()
                    else -> alias
                }
            }
        }
    }
}
