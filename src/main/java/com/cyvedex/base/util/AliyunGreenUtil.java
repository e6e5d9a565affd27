/*
 * Declares a utility class that has no members.
 */
package com.cyvedex.base.util;

public class AliyunGreenUtil {

}
