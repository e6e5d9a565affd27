/*
 * One-method callback mapping a value to a value of the same type.
 */
package com.cyvedex.base.service.callback;

public interface Callback<T>
{
	T execute(T value);
}
