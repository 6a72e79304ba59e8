/*
 * Offers four sequence helpers as static methods, each passing its arguments unchanged to the
 * same-named method in one of two classes sharing the base name and returning that result.
 */
package kotlin.sequences;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Extending the triple-underscore class also makes its other public static members reachable
 * through this class name.
 */
public final class SequencesKt extends SequencesKt___SequencesKt {
    public static <T> Sequence<T> asSequence(Iterator<? extends T> iterator) {
        return SequencesKt__SequencesKt.asSequence(iterator);
    }

    public static <T> Sequence<T> constrainOnce(Sequence<? extends T> sequence) {
        return SequencesKt__SequencesKt.constrainOnce(sequence);
    }

    public static <T, R> Sequence<R> map(Sequence<? extends T> sequence, Function1<? super T, ? extends R> function1) {
        return SequencesKt___SequencesKt.map(sequence, function1);
    }

    public static <T> List<T> toList(Sequence<? extends T> sequence) {
        return SequencesKt___SequencesKt.toList(sequence);
    }
}
