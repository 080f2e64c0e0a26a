package com.valvilix.cappuccino.utils

/**
 * Like [takeWhile], but also includes the first element that does not match the predicate.
 *
 * For example, with isOdd on [1, 4, 6], [takeWhile] gives [1] while this gives [1, 4].
 * */
inline fun <T> Sequence<T>.takeWhileInclusive(crossinline pred: (T) -> Boolean): Sequence<T> {
    var shouldContinue = true
    // The first element that fails the predicate still returns true. Only the element after it
    // sees false, which ends the sequence.
    return takeWhile { if (shouldContinue) {
        shouldContinue = pred(it)
        true
    } else {
        shouldContinue
    }}
}

inline fun <T> Iterable<T>.takeWhileInclusive(predicate: (T) -> Boolean): List<T> {
    var shouldContinue = true
    return takeWhile {
        // Each element is kept or dropped by the previous element's result. With isOdd on [1, 4,
        // 6] the kept flags are true, true, false, giving [1, 4].
        val result = shouldContinue
        shouldContinue = predicate(it)
        result
    }
}
