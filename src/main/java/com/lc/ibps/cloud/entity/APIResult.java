/*
 * Holds a state code and a cause message and renders them through one Jackson mapper shared by
 * every instance.
 */
package com.lc.ibps.cloud.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 接口返回结果，toString为JSON
 */
@JsonAutoDetect(fieldVisibility = Visibility.ANY)
public class APIResult<T> {
    /**
     * ObjectMapper is thread-safe once configured, so a single static instance can serve
     * concurrent toString calls, and the class annotation lets it read these private fields
     * without getters.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private int state;
    private String cause;

    public void setState(int state) {
        this.state = state;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        try {
            return MAPPER.writeValueAsString(this);
        } catch (JsonProcessingException e) {
            // A serialization failure is rethrown unchecked because toString cannot declare a
            // checked exception.
            throw new IllegalStateException(e);
        }
    }
}
