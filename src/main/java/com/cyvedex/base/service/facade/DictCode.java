/*
 * Read-only view of a dictionary entry: id, name, code and owning app.
 */
package com.cyvedex.base.service.facade;

public interface DictCode{
	
	String getId();
	
	String getName();
	
	String getCode();
	
	String getAppId();
	
}
