package com.talvanix.ykit.data.remote.dto;

/** Every answer of the kit's server: responseStatus 1 means done, any other value carries why in the message. */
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
