/*
 * Marks fields with an int value that stays readable through reflection at runtime.
 */
package com.obdevex.kids.view.videoplayer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Bind {
    public int value();
}
