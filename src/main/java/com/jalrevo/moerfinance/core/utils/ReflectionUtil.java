/*
 * Finds a declared method of any visibility by exact name and parameter types, walking up the
 * target's superclasses and stopping before Object. It then invokes the method with access checks
 * turned off.
 */
package com.jalrevo.moerfinance.core.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionUtil {

	public static Method findMethod(Object target, String name, Class<?>[] paramTypes) {
		Class<?> searchType = target.getClass();
		while (searchType != Object.class) {
			try {
				return searchType.getDeclaredMethod(name, paramTypes);
			} catch (NoSuchMethodException ex) {
				searchType = searchType.getSuperclass();
			}
		}
		return null;
	}

	/**
	 * A missing method throws IllegalArgumentException. An IllegalAccessException is swallowed and
	 * null returned, as it is for void methods. Exceptions thrown by the method itself surface as
	 * InvocationTargetException.
	 */
	public static Object invokeMethod(Object target, String name, Class<?>[] paramTypes, Object[] args) throws InvocationTargetException {
		Method method = findMethod(target, name, paramTypes);
		if (method != null) {
			try {
				method.setAccessible(true);
				return method.invoke(target, args);
			} catch (IllegalAccessException ex) {
			}
		} else {
			throw new IllegalArgumentException("Could not find method [" +
					name + "] on target [" + target + "]");
		}
		
		return null;
	}
}
