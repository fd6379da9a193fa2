/*
 * Contract for the functions AppInterface looks up by name: each gets the AppInterface, the
 * function name, its argument and a key, and returns a string.
 */
package org.cocos2dx.lua;

interface IHandler {
    String handle(AppInterface app, String fun, String arg, String key) throws Exception;
}
