/*
 * One entry of ConfigDto's menu list; it carries only a type string.
 */
package com.talvanix.ykit.data.remote.dto;

public class MenuDto {
    String type;

    public String getType() {
        return type;
    }
}
