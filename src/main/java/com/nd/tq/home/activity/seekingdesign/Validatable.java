/*
 * Contract for a form that checks its input and reports whether the input passes.
 */
package com.nd.tq.home.activity.seekingdesign;

public interface Validatable {
    boolean validate();
}
