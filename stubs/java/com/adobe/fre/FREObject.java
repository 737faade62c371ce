/*
 * Stand-in for the AIR runtime's FREObject: an ActionScript value (String, int or Boolean) passed
 * to and returned from native functions. Reading it as another type throws
 * FRETypeMismatchException, as the runtime does.
 */
package com.adobe.fre;

public class FREObject {
	private final Object value;

	private FREObject(Object value) {
		this.value = value;
	}

	public static FREObject newObject(String value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(int value) throws FREWrongThreadException {
		return new FREObject(Integer.valueOf(value));
	}

	public static FREObject newObject(boolean value) throws FREWrongThreadException {
		return new FREObject(Boolean.valueOf(value));
	}

	public String getAsString() throws FRETypeMismatchException, FREInvalidObjectException,
			FREWrongThreadException {
		if (value != null && !(value instanceof String))
			throw new FRETypeMismatchException();
		return (String) value;
	}

	public int getAsInt() throws FRETypeMismatchException, FREInvalidObjectException,
			FREWrongThreadException {
		if (!(value instanceof Integer))
			throw new FRETypeMismatchException();
		return (Integer) value;
	}

	public boolean getAsBool() throws FRETypeMismatchException, FREInvalidObjectException,
			FREWrongThreadException {
		if (!(value instanceof Boolean))
			throw new FRETypeMismatchException();
		return (Boolean) value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
