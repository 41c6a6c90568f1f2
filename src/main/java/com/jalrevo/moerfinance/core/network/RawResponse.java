/*
 * Method marker kept at runtime; the converter factories choose MessageConverter for a String
 * return when a method carries it.
 */
package com.jalrevo.moerfinance.core.network;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RawResponse {
}
