/*
 * Plugs into the HTTP library's dynamic-parameter interceptor and returns the incoming sorted
 * parameter map unchanged.
 */
package com.lg.starboom.networke;

import com.zhouyou.http.interceptor.BaseDynamicInterceptor;

import java.util.TreeMap;

public class CustomSignInterceptor extends BaseDynamicInterceptor<CustomSignInterceptor> {

    //返回动态参数,原样返回
    @Override
    public TreeMap<String, String> dynamic(TreeMap<String, String> dynamicMap) {
        return dynamicMap;
    }
}
