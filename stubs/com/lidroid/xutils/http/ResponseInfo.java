// Stand-in replacement for xUtils 2's ResponseInfo.
package com.lidroid.xutils.http;

/**
 * Only result; xUtils' ResponseInfo also carries status code, headers and cache flag.
 */
public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
