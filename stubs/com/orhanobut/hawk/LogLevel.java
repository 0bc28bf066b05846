// Stand-in for Hawk 1.x (LogLevel): how much the store logs; the stand-in logs nothing.
package com.orhanobut.hawk;

public enum LogLevel {
    NONE
}
