// Stand-in for the B4X JavaObject library's anywheresoftware.b4j.object.JavaObject (reflection calls), written from this app's call sites.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/** Wraps any object, or a Class for static calls (InitializeStatic). */
public class JavaObject extends AbsObjectWrapper<Object> {
	public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
		setObject(Class.forName(className));
		return this;
	}

	public JavaObject InitializeNewInstance(String className, Object[] args) throws Exception {
		// A null args gives a NullPointerException here, as accepts reads its length, unlike
		// JavaObject, which takes null as no arguments; RunMethod below does turn null into an
		// empty array.
		for (Constructor<?> c : Class.forName(className).getConstructors()) {
			if (accepts(c.getParameterTypes(), args)) {
				setObject(c.newInstance(args));
				return this;
			}
		}
		throw new NoSuchMethodException(className + " constructor with " + args.length + " arguments");
	}

	/** The activity of ba, or its service/application context. */
	public JavaObject InitializeContext(BA ba) {
		BA a = ba.getActivityBA();
		setObject(a.activity != null ? a.activity : ba.context);
		return this;
	}

	/** Calls the public method whose name and parameter types fit the (boxed) arguments. */
	public Object RunMethod(String name, Object[] args) throws Exception {
		Object o = getObject();
		boolean isStatic = o instanceof Class;
		Class<?> cls = isStatic ? (Class<?>) o : o.getClass();
		if (args == null)
			args = new Object[0];
		for (Method m : cls.getMethods()) {
			if (m.getName().equals(name) && (!isStatic || Modifier.isStatic(m.getModifiers()))
					&& accepts(m.getParameterTypes(), args)) {
				try {
					return m.invoke(isStatic ? null : o, args);
				} catch (InvocationTargetException e) {
					throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
				}
			}
		}
		throw new NoSuchMethodException(cls.getName() + "." + name + " with " + args.length + " arguments");
	}

	private static boolean accepts(Class<?>[] types, Object[] args) {
		if (types.length != args.length)
			return false;
		for (int i = 0; i < types.length; i++) {
			Object a = args[i];
			if (types[i].isPrimitive()) {
				if (!(a instanceof Number || a instanceof Boolean || a instanceof Character))
					return false;
			} else if (a != null && !types[i].isInstance(a)) {
				return false;
			}
		}
		return true;
	}
}
