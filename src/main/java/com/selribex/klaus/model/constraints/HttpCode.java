/*
 * Marks an integer field that must hold an HTTP status code; HttpCodeValidation does the check.
 */
package com.selribex.klaus.model.constraints;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

@Constraint(validatedBy = HttpCodeValidation.class)
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface HttpCode {

    String message() default "Invalid HTTP status code";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
