/*
 * Maps the visit-source codes 1 to 3 to constants and display text. Two lookup tables are built
 * once at class load, so the static helpers can check a code, fetch its constant or fetch its
 * description without scanning values().
 */
package com.cyvedex.base.enums;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum VisitSourceTypeEnum {
  
  /**
   * 课后感
   */
  CLASS_SUMMARY(1,"课后感"),
  
  /**
   * 单图文
   */
  SINGLE_CONTENT(2,"图文"),
  
  /**
   * 活动
   */
  ACTIVITY(3,"活动"),
  ;
  
  private int value;
  private String description;
  
  private static final Map<Integer, String> valueMapping;
  /**
   * Filled only in the static block and read after that; get returns null for an unknown or null
   * code.
   */
  private static final Map<Integer, VisitSourceTypeEnum> objectMapping;
  
  static {
    valueMapping = new ConcurrentHashMap<>();
    objectMapping = new HashMap<>();
    for (VisitSourceTypeEnum item : VisitSourceTypeEnum.values()) {
      valueMapping.put(item.value(), item.description());
      objectMapping.put(item.value(), item);
    }
  }
  
  VisitSourceTypeEnum(int value, String description) {
    this.value = value;
    this.description = description;
  }
  
  public int value() {
    return value;
  }
  
  public String description() {
    return description;
  }
  
  public static boolean isValid(final int value) {
    return VisitSourceTypeEnum.valueMapping.containsKey(value);
  }
  
  public static VisitSourceTypeEnum get(Integer type) {
    return objectMapping.get(type);
  }
  
  /**
   * Returns an empty string rather than null for null or unknown codes; for example 3 gives the
   * activity label, while 4 gives "".
   */
  public static String getDesc(Integer type) {
    if (type != null && VisitSourceTypeEnum.isValid(type)) {
      return VisitSourceTypeEnum.valueMapping.get(type);
    } 
    return "";
  }
}
