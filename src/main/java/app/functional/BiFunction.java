package app.functional;

import kotlin.Function;

/**
 * Represents a function that accept two arguments and produce a result.
 *
 * @param <P1> the type of the first argument to the function
 * @param <P2> the type of the second argument to the function
 * @param <R> the type of the result of the function
 */
public interface BiFunction<P1, P2, R> extends Function<R> {

	/**
	 * Applies the function to a and b and returns the result.
	 */
	R invoke(P1 a, P2 b);
}
