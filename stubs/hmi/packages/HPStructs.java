// Stand-in helper of the native navigation engine: copies a settings struct field by field, so the
// engine keeps values, not the caller's objects.
package hmi.packages;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class HPStructs {

	private HPStructs() {
	}

	/** Copies every instance field of from into to (same class); nested structs are copied in place. */
	public static void copy(Object from, Object to) {
		if (from == null || to == null) {
			return;
		}
		try {
			for (Class<?> c = from.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) {
						continue;
					}
					f.setAccessible(true);
					Object v = f.get(from);
					Object old = f.get(to);
					if (v != null && v.getClass().isArray() && Modifier.isFinal(f.getModifiers())) {
						if (old != null) {
							System.arraycopy(v, 0, old, 0, Math.min(Array.getLength(v), Array.getLength(old)));
						}
						continue;
					} else if (v != null && v.getClass().isArray()) {
						int n = Array.getLength(v);
						Object a = Array.newInstance(v.getClass().getComponentType(), n);
						System.arraycopy(v, 0, a, 0, n);
						v = a;
					} else if (v != null && old != null && v.getClass() == old.getClass()
							&& v.getClass().getName().startsWith("hmi.")) {
						copy(v, old);
						continue;
					}
					if (Modifier.isFinal(f.getModifiers())) {
						continue;
					}
					f.set(to, v);
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
