/*
 * Script function that keeps its parameter names, body statements and defining scope. A call binds
 * arguments in a new child of that scope and evaluates the body there until a statement yields a
 * ReturnValue. Copies share the scope but get their own lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A function defined in the script: on a call its parameters are bound in a child of the
 * defining scope and its body statements are evaluated there.
 **/
public final class LambdaFunction extends NamedFunction implements ScopedFunction {

    public Scope scope;
    public final List<String> argumentNames;
    public final List<ScriptValue> body;

    // Constructor
    public LambdaFunction(String name, List<ScriptValue> argumentList, List<ScriptValue> bodyList, Scope scope) {
        super(name);
        argumentNames   = new ArrayList<String>();
        this.scope      = scope;
        if (!argumentList.isEmpty()) {
            for (ScriptValue objectNameTuple : argumentList) {
                argumentNames.add(objectNameTuple.asString());
            }
        }
        // The body is copied, so later changes to bodyList do not affect this function.
        body = new ArrayList<ScriptValue>(bodyList);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ScriptValue call(Scope scope, List parameters) {
        // A new child of the defining scope for each call keeps the bindings of separate calls
        // apart.
        Scope subScope = this.scope.createChild();
        for (int i = 0; i < argumentNames.size(); ++i) {
            // Arguments are evaluated in the caller's scope. Missing ones become UNDEFINED and
            // extra ones are ignored; for example, names (a, b) with one argument bind b to
            // UNDEFINED.
            if (i < parameters.size()) subScope.define(argumentNames.get(i), scope.evaluate((ScriptValue) parameters.get(i)));
            else subScope.define(argumentNames.get(i), ScriptValue.UNDEFINED);
        }
        for (ScriptValue statement : body) {
            ScriptValue result = subScope.evaluate(statement);
            // A DeferredValue result causes the same statement to be evaluated once more.
            if (result instanceof DeferredValue) result = subScope.evaluate(statement);
            if (result instanceof ReturnValue) return ((ReturnValue) result).getValue();
        }
        // Reached when no statement returns a value, including when the body is empty.
        return ScriptValue.UNDEFINED;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ScriptValue copy() {
        return new LambdaFunction(this);
    }

    /**
     *
     * @param lambda The source to copy
     */
    public LambdaFunction(LambdaFunction lambda) {
        super(lambda.name);
        this.argumentNames = new ArrayList<String>(lambda.argumentNames.size());
        this.argumentNames.addAll(lambda.argumentNames);
        this.body = new ArrayList<ScriptValue>(lambda.body.size());
        this.body.addAll(lambda.body);
        this.scope = lambda.scope;
    }
}
