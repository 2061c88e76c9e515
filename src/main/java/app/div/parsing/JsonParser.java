/*
 * Declares a parser contract: parse one keyed template value with conditions, a block, helpers and
 * an error listener; report a ParsingException; resolve a template with patches into a
 * Subscription.
 */
package app.div.parsing;

import app.evsanix.Subscription;
import app.garrovan.BatchViewModel;
import app.expression.core.ConditionList;

import com.yandex.div.json.ParsingException;

import java.util.List;

import kotlin.jvm.functions.Function1;

import template.ErrorListener;

import typing.EmptyCallback;
import typing.ToggleMode;

public interface JsonParser {
    Object parseValue(String templateId, String key, ConditionList conditions, Function1 block,
                      ToggleMode typeHelper, EmptyCallback validator, ErrorListener logger);

    void reportError(ParsingException exception);

    Subscription resolveTemplate(String templateId, List patchList, BatchViewModel callback);

    /**
     * Interface fields are implicitly public static final, so this one instance is shared by every
     * user.
     */
    EnhanceTypeMap DEFAULT = new EnhanceTypeMap();
}
