/*
 * Lets a request read all its headers as one key-value map.
 */
package com.Zaltalin.TgApp.V2.Common.Volley.Headers;

import java.util.Map;

public interface IHeaders {
    Map<String, String> getMap();
}
