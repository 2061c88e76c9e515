/*
 * Declares collecting values and resolving a reference into a Subscription, each through a given
 * JsonParser.
 */
package app.div.parsing;

import app.evsanix.Subscription;

import java.util.List;

import kotlin.jvm.functions.Function1;

public interface TemplateResolver {
    List collectValues(JsonParser parser);

    Subscription resolveReference(JsonParser parser, Function1 block);
}
