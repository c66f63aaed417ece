// Stand-in for the Umeng social share SDK (an outside service): the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Umeng's enum has many more platforms.
     */
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE, DOUBAN, TENCENT, SMS
}
