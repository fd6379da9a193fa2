package org.cocos2dx.lua;

/** One function of the game bridge. */
interface IHandler {
    String handle(AppInterface app, String fun, String arg, String key) throws Exception;
}
