/*
 * Defines three ways to build a bean from a JSONObject: through a constructor, a named method on a
 * new instance, or that method on an existing one.
 */
package com.nd.tq.home.json;

import org.json.JSONObject;

public interface JsonBeanFactory {
    
    public Object newFromConstructor(JSONObject jsonObject, Class<?> clazz);
    
    public Object newFromMethod(JSONObject jsonObject, Class<?> clazz, String methodName);
    
    public Object applyMethod(JSONObject jsonObject, Object instance, String methodName);
}
