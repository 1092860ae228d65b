/*
 * Implements JsonBeanFactory with reflection, through one shared instance. newFromConstructor
 * calls a public constructor taking a JSONObject. newFromMethod creates an instance with the
 * no-argument constructor, then invokes a declared method that takes a JSONObject. applyMethod
 * invokes such a method on an existing instance and returns that same instance. Lookup failures
 * surface as BeanLookupException and creation failures as BeanCreateException; errors during
 * invocation are printed and swallowed, so newFromConstructor returns null and the other two
 * return the instance as it stands.
 */
package com.nd.tq.home.json2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONObject;

import com.nd.tq.home.json.JsonBeanFactory;
import com.nd.tq.home.exception.BeanCreateException;
import com.nd.tq.home.exception.BeanLookupException;

public class ReflectJsonBeanFactory implements JsonBeanFactory {

    ReflectJsonBeanFactory() {
    }

    public static ReflectJsonBeanFactory getInstance() {
        return ReflectJsonBeanFactoryHolder.instance;
    }

    @Override
    public Object newFromConstructor(JSONObject result, Class<?> clazz) {
        Constructor<?> c = null;
        Object objRet = null;
        
        try {
            // getConstructor finds only public constructors, so a non-public JSONObject
            // constructor ends in BeanLookupException even though setAccessible follows.
            c = clazz.getConstructor(JSONObject.class);
            c.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new BeanLookupException("获取构造方法失败," + 
                    clazz.getName() + "需要提供一个参数为JSONObject的构造方法!");
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        try {
            // Any failure here, including an exception thrown inside the constructor and wrapped
            // as InvocationTargetException, is printed and yields null instead of propagating.
            objRet = c.newInstance(result);
        } catch (InstantiationException e) {
            e.printStackTrace();
            objRet = null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            objRet = null;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            objRet = null;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            objRet = null;
        }
        return objRet;
    }
    
    @Override
    public Object newFromMethod(JSONObject result, Class<?> clazz, String initMethod) {
        Object objRet = null;
        try {
            // Needs an accessible no-argument constructor; a missing or inaccessible one becomes a
            // BeanCreateException naming the class. Exceptions thrown by the constructor body are
            // not caught here and propagate as they are.
            objRet = clazz.newInstance();
        } catch (InstantiationException e1) {
            throw new BeanCreateException("初始化失败，" +
                clazz.getName() + "没有无参构造方法!");
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
            objRet = null;
            throw new BeanCreateException("初始化失败，" +
                clazz.getName() + "的无参构造方法不可访问!");
        }
        
        Method method = null;
        try {
            // Searches only methods declared on the class itself, not inherited ones;
            // setAccessible allows a private init method. Example: an initMethod of parse needs
            // the class to declare parse(JSONObject).
            method = clazz.getDeclaredMethod(initMethod, JSONObject.class);
            method.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new BeanLookupException("获取" + 
                    clazz.getName() + "." + initMethod + "方法失败!");
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        try {
            // Errors from the init method are printed, and the new object is still returned.
            method.invoke(objRet, result);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        
        return objRet;
    }
    
    @Override
    public Object applyMethod(JSONObject result, Object instance, String initMethod) {
        // A null instance is rejected before any reflection starts.
        if(instance == null) {
            throw new BeanCreateException("需要转换的实例不能为空！");
        }
        Method method = null;
        try {
            // The lookup uses the runtime class, so a method declared only on a superclass of the
            // instance is not found.
            method = instance.getClass().getDeclaredMethod(initMethod, JSONObject.class);
            method.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new BeanLookupException("获取" + 
                    instance.getClass().getName() + "." + initMethod + "方法失败!");
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        try {
            method.invoke(instance, result);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Always returns the instance passed in, whether or not the method completed without
        // error.
        return instance;
    }
}
