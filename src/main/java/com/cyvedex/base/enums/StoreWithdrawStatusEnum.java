/*
 * Fixed set of store withdrawal states, each pairing an integer code with a Chinese display label;
 * the codes are -2, 1 and 2, so no state uses 0 or -1.
 */
package com.cyvedex.base.enums;

import java.beans.ConstructorProperties;

public enum StoreWithdrawStatusEnum {
    /**
     * 提现失败
     */
    FAIL(-2,"提现失败"),
    /**
     * 提现处理中
     */
    ONGOING(1,"提现处理中"),
    /**
     * 已到账
     */
    SUCCESS(2,"已到账");

    public Integer index;
    public String name;

    public Integer getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    @ConstructorProperties({"index", "name"})
    StoreWithdrawStatusEnum(Integer index, String name) {
        this.index = index;
        this.name = name;
    }
}
