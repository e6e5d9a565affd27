/*
 * Contract for objects that accept a host and expose a server ID.
 */
package com.cyvedex.base.domain;

public interface Storable {
	void setHost(String host);

	String getServerId();

}
