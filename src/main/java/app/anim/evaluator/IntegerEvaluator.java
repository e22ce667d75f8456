/*
 * Integer interpolation that clamps like the float one, but truncates the scaled difference toward
 * zero before adding from. For example, 0.5 from 0 to 3 gives 1.
 */
package app.anim.evaluator;

public class IntegerEvaluator extends Evaluator {

	public IntegerEvaluator() {

		super(Integer.class);

	}

	@Override
	public Object evaluate(float fraction, Object from, Object to) {

		if (fraction <= 0.0f)
			return from;
		else if (fraction >= 1.0f)
			return to;

		int fromValue = ((Integer) from).intValue();
		int toValue = ((Integer) to).intValue();

		return new Integer((int) ((toValue - fromValue) * fraction)
				+ fromValue);

	}
}
