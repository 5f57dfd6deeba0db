// Stand-in for the B4A runtime's anywheresoftware.b4a.AbsObjectWrapper (base of every wrapper), written from this app's call sites.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> {
	private Object object;

	@SuppressWarnings("unchecked")
	public T getObject() {
		// Returns null for an uninitialized wrapper, unlike the B4A runtime, which throws a
		// RuntimeException here and leaves null to getObjectOrNull.
		return (T) object;
	}

	public void setObject(T object) {
		this.object = object;
	}

	@SuppressWarnings("unchecked")
	public T getObjectOrNull() {
		return (T) object;
	}

	public boolean IsInitialized() {
		return object != null;
	}

	/** Puts raw (possibly null) into wrapper through its setObject and returns the wrapper. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static <W extends AbsObjectWrapper<?>> W ConvertToWrapper(W wrapper, Object raw) {
		((AbsObjectWrapper) wrapper).setObject(raw);
		return wrapper;
	}

	@Override
	public String toString() {
		return String.valueOf(object);
	}
}
