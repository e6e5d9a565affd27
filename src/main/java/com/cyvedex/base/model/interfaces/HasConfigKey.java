package com.cyvedex.base.model.interfaces;

/**
 * Implemented by types whose key is used to find their row in the Config table.
 */
public interface HasConfigKey {

	/**
	 * 做为Config表中的key
	 * @return 字符串key
	 */
	public String getKey();
}
