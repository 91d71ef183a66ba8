package com.Zaltalin.TgApp.libfuncionescomunestg;

import java.util.HashMap;

/**
 * Analytics event parameters (the analytics service itself is a stand-in: ClassApplication logs the events).
 */
public class Analytics {

    public static class Params extends HashMap<String, Object> {
    }
}
