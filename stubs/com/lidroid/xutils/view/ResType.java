// Stand-in replacement for xUtils 2's ResType enum.
package com.lidroid.xutils.view;

public enum ResType {
    /**
     * xUtils' ResType lists many more resource kinds.
     */
    String, Dimension
}
