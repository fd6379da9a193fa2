// Working replacement for NYBus NYThread (not served).
package com.mindorks.nybus.thread;

public enum NYThread { POSTING, MAIN }
