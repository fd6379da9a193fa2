/*
 * Status and message that Gson reads into each top-level answer; presenters treat status 1 as
 * success.
 */
package com.talvanix.ykit.data.remote.dto;

public class BaseDto {
    int responseStatus;
    String responseMessage;

    public int getResponseStatus() {
        return responseStatus;
    }

    public String getResponseMessage() {
        return responseMessage;
    }
}
