// Stand-in replacement for xUtils 2's RequestParams: body fields and files, in the order added.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * This class holds only body fields, whereas xUtils 2's RequestParams also holds headers and
 * query-string parameters.
 */
public class RequestParams {
    /** Each entry: {name, String value} or {name, File, mime type}. */
    final List<Object[]> body = new ArrayList<>();

    public void addBodyParameter(String name, String value) {
        body.add(new Object[]{name, value});
    }

    public void addBodyParameter(String name, File file, String mimeType) {
        body.add(new Object[]{name, file, mimeType});
    }
}
