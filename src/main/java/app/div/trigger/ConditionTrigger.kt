/*
 * Runs a list of trigger actions against a bound view when a boolean condition expression is true.
 * Binding a view re-creates the mode and variable subscriptions, so any change to a variable the
 * condition reads calls evaluateCondition, which records the result and hands the actions to
 * divActionBinder.
 */
package app.div.trigger

import app.evsanix.BoundView
import app.evsanix.CustomAdapter
import app.evsanix.Subscription

import app.dispatch.EventRegistry

import app.div.parsing.JsonParser
import app.div.parsing.ValueMode

import app.binding.BindingEvent

import app.util.BatchCroppingUtils

import app.view.ExpressionView

import app.error.ErrorCollector

import app.expression.core.Condition
import app.expression.core.Evaluator
import app.expression.core.Expression

import app.garrovan.ActionBinder

import app.model2.TriggerAction
import app.model2.TriggerMode

import com.yandex.div.evaluable.EvaluableException

class ConditionTrigger(
    val rawExpression: String,
    condition: Condition,
    val evaluator: Evaluator,
    val actions: List<TriggerAction>,
    val mode: ValueMode,
    val resolver: JsonParser,
    val variableController: EventRegistry,
    val errorCollector: ErrorCollector,
    val logger: CustomAdapter,
    val divActionBinder: ActionBinder
) {
    val condition: Expression = condition
    /**
     * Null while unbound; evaluateCondition then returns without evaluating.
     */
    var boundView: BoundView? = null
    var conditionMet = false

    /**
     * The event itself is ignored; any change to a watched variable re-evaluates the whole
     * condition.
     */
    val variableListener: (BindingEvent) -> Unit = { evaluateCondition() }

    var modeSubscription = mode.observe(resolver) { trigger = it }

    var trigger = TriggerMode.ON_CONDITION

    var variableSubscription = Subscription.NONE

    /**
     * Both subscriptions are closed first in either branch, so a rebind never leaves the previous
     * listeners registered alongside the new ones.
     */
    fun bind(view: BoundView?) {
        boundView = view
        if (view == null) {
            modeSubscription.close()
            variableSubscription.close()
        }
        else {
            modeSubscription.close()
            variableSubscription.close()
            variableSubscription = variableController.createRequest(condition.variables(), variableListener)
            modeSubscription = mode.observe(resolver) { trigger = it }
            evaluateCondition()
        }
    }

    fun evaluateCondition() {
        BatchCroppingUtils.checkThread()
        val view = boundView ?: return
        val result = try {
            evaluator.eval(condition) as Boolean
        }
        catch (e: Exception) {
            // Only a non-boolean result and an evaluation failure are collected as errors; any
            // other exception propagates to the caller. In both collected cases conditionMet keeps
            // its previous value.
            val error = when (e) {
                is ClassCastException -> RuntimeException("Condition evaluated in non-boolean result! (expression: '$rawExpression')", e)
                is EvaluableException -> RuntimeException("Condition evaluation failed! (expression: '$rawExpression')", e)
                else -> throw e
            }

            errorCollector.collect(error)
            return
        }

        // Example in ON_CONDITION mode: results false, true, true run the actions once, on the
        // second call; in any other mode both true results run them.
        val prevCondition = conditionMet
        conditionMet = result
        // In ON_CONDITION mode the actions run only when the condition turns true.
        if (!result || (trigger == TriggerMode.ON_CONDITION && prevCondition && result)) {
            return
        }

        for (action in actions) {
            if (view is ExpressionView) {
                logger.javaClass
            }
        }
        divActionBinder.handleActions(view, (view as ExpressionView).getExpressionResolver(), actions, "trigger", null)
    }
}
