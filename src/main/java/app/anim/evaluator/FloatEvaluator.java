/*
 * Linear Float interpolation that clamps: a fraction at or below 0 returns from, and at or above 1
 * returns to. For example, 0.25 from 10 to 20 gives 12.5.
 */
package app.anim.evaluator;

public class FloatEvaluator extends Evaluator {

	public FloatEvaluator() {

		super(Float.class);

	}

	@Override
	public Object evaluate(float fraction, Object from, Object to) {

		if (fraction <= 0.0f)
			return from;
		else if (fraction >= 1.0f)
			return to;

		float fromValue = ((Float) from).floatValue();
		float toValue = ((Float) to).floatValue();

		return new Float((toValue - fromValue) * fraction + fromValue);

	}
}
