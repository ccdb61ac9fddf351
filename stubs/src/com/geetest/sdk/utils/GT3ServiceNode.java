// Stands in for the captcha vendor's version-3 server choice (the client is not in the app, see
// GT3GeetestUtils).
package com.geetest.sdk.utils;

public enum GT3ServiceNode {
    NODE_CHINA,
    NODE_IPV6,
    NODE_NORTH_AMERICA
}
