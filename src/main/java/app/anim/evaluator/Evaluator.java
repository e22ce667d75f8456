/*
 * Keeps one cached interpolator per value class and blends two values of that class by a fraction.
 * getEvaluator looks up or creates the subclass for a class, stores it in the shared static table
 * and returns it. interpolate checks both values against the evaluator's type, then hands them to
 * the subclass's evaluate.
 */
package app.anim.evaluator;

import app.math.Vector3;
import app.math.Vector4;

import java.util.Hashtable;

public abstract class Evaluator {

	public static Hashtable evaluators = new Hashtable();

	public Class type = null;

	public static Evaluator getEvaluator(Class objectType) {

		if (objectType == null)
			throw new IllegalArgumentException();

		Evaluator evaluator;

		if (Evaluator.evaluators.containsKey(objectType))
			evaluator = (Evaluator) Evaluator.evaluators.get(objectType);
		else {
			// Any class other than Float, Integer, Vector3 and Vector4 gets the step-like
			// ObjectEvaluator, which is cached under that class.
			if (objectType == Float.class)
				evaluator = new FloatEvaluator();
			else if (objectType == Integer.class)
				evaluator = new IntegerEvaluator();
			else if (objectType == Vector3.class)
				evaluator = new Vector3Evaluator();
			else if (objectType == Vector4.class)
				evaluator = new RectEvaluator();
			else
				evaluator = new ObjectEvaluator();

			Evaluator.evaluators.put(objectType, evaluator);

		}

		return evaluator;

	}

	public Evaluator(Class type) {

		if (type == null)
			throw new IllegalArgumentException();

		this.type = type;

	}

	public abstract Object evaluate(float fraction, Object from, Object to);

	public final Object interpolate(float fraction, Object from, Object to) {

		// Null ends are rejected here, so no evaluate implementation has to handle them.
		if (from == null || to == null)
			throw new IllegalArgumentException();

		// Instances of type or of a subclass are accepted, so ObjectEvaluator takes any value.
		if (!this.type.isInstance(from) || !this.type.isInstance(to))
			throw new IllegalArgumentException();

		return this.evaluate(fraction, from, to);

	}
}
