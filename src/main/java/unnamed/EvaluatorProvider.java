package unnamed;

import android.animation.ArgbEvaluator;
import android.animation.TypeEvaluator;

/**
 * Evaluator for animating between two colours.
 */
public final class EvaluatorProvider {
    public static TypeEvaluator getEvaluator() {
        // A new ArgbEvaluator on each call. It blends packed ARGB ints channel by channel.
        return new ArgbEvaluator();
    }
}
