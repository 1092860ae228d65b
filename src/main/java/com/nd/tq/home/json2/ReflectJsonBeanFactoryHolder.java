package com.nd.tq.home.json2;

import com.nd.tq.home.json.JsonBeanFactory;

class ReflectJsonBeanFactoryHolder {
    /**
     * Created when this holder class is first loaded, giving one lazily built shared factory.
     */
    public static final JsonBeanFactory instance = new ReflectJsonBeanFactory();
}
