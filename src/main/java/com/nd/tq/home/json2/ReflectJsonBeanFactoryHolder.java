/*
 * Holds the one ReflectJsonBeanFactory, created on first initialization.
 */
package com.nd.tq.home.json2;

class ReflectJsonBeanFactoryHolder {
    public static final ReflectJsonBeanFactory instance = new ReflectJsonBeanFactory();
}
