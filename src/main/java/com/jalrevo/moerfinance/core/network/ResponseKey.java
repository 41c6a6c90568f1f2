/*
 * Runtime-retained method annotation carrying a key name, result by default, which reflection can
 * read from annotated methods.
 */
package com.jalrevo.moerfinance.core.network;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ResponseKey {

    public String key() default "result";

}
