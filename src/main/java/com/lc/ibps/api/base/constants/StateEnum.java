/*
 * Pairs each API result state with its numeric code; the one constant carries the HTTP 401 value.
 */
package com.lc.ibps.api.base.constants;

/**
 * 接口返回状态
 */
public enum StateEnum {
    // 非法token
    ILLEGAL_TOKEN(401);

    private final int code;

    StateEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
