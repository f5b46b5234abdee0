package tmax.qa.lang;

import java.util.ArrayList;
import java.util.List;

/**
 * Argument list of a method called by name: each value is kept with its type, in order.
 */
public class Parameters {

	/**
	 * A value and the type it was set as.
	 */
	public static class ClassPair {
		private final Class type;
		private final Object value;

		ClassPair(Class type, Object value) {
			this.type = type;
			this.value = value;
		}

		/**
		 * True when the value can be passed to a parameter of the given type: a primitive
		 * value fits its own type and its wrapper; a String, a String parameter or any
		 * supertype.
		 */
		public boolean equal(Class paramType) {
			if (paramType.equals(type))
				return true;
			if (type.isPrimitive())
				return paramType.isInstance(value);
			return !paramType.isPrimitive() && paramType.isAssignableFrom(type);
		}
	}

	private final List<ClassPair> params = new ArrayList<ClassPair>();
	private int cursor = 0;

	public void setParam(int value) {
		params.add(new ClassPair(int.class, value));
	}

	public void setParam(long value) {
		params.add(new ClassPair(long.class, value));
	}

	public void setParam(float value) {
		params.add(new ClassPair(float.class, value));
	}

	public void setParam(double value) {
		params.add(new ClassPair(double.class, value));
	}

	public void setParam(boolean value) {
		params.add(new ClassPair(boolean.class, value));
	}

	public void setParam(String value) {
		params.add(new ClassPair(String.class, value));
	}

	public void clear() {
		params.clear();
		cursor = 0;
	}

	public int getSize() {
		return params.size();
	}

	/**
	 * Hands out the pairs in order, one per call, and starts again after the last one.
	 */
	public ClassPair getParam() {
		ClassPair pair = params.get(cursor);
		cursor = (cursor + 1) % params.size();
		return pair;
	}

	public Object[] toArray() {
		Object[] values = new Object[params.size()];
		for (int i = 0; i < values.length; i++)
			values[i] = params.get(i).value;
		return values;
	}
}
