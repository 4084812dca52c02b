package cn.tormerio.base.utilities;

import java.lang.reflect.Method;

/**
 * 反射工具
 */
public final class ReflectionUtils {

	/**
	 * 在对象的类及其父类中查找公开方法
	 */
	public static Method getMethod(Object target, String name, Class... paramTypes) throws NoSuchMethodException {
		return target.getClass().getMethod(name, paramTypes);
	}
}
