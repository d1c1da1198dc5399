/*
 * Chainable contract for adding and removing string request parameters, each returning the
 * builder.
 */
package com.common.core.http.builder;

import java.util.Map;

public interface HttpParamInterface<T> {
    T addParam(String key, String value);

    T addParams(Map<String, String> params);

    T removeParam(String key);

    T removeAllParams();
}
