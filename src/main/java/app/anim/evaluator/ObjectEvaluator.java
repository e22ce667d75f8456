/*
 * Accepts any object and steps: returns from until the fraction reaches 1, then to.
 */
package app.anim.evaluator;

public class ObjectEvaluator extends Evaluator {

	public ObjectEvaluator() {

		super(Object.class);

	}

	@Override
	public Object evaluate(float fraction, Object from, Object to) {

		if (fraction >= 1.0f)
			return to;

		return from;

	}
}
