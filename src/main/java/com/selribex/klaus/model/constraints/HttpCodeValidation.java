/*
 * Checks that an integer is one of the status codes listed in Spring's HttpStatus enum, such as
 * 200. initialize fills the set of allowed codes once, and isValid only looks values up in it, so
 * initialize must run before any check.
 */
package com.selribex.klaus.model.constraints;

import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import org.springframework.http.HttpStatus;

/**
 * Class provides API to perform check whether HTTP code is correct.
 */
public class HttpCodeValidation implements ConstraintValidator<HttpCode, Integer> {

    private Set<Integer> allowedValues;

    @Override
    public void initialize(HttpCode targetEnum) {
        allowedValues = Stream.of(HttpStatus.values())
                .map(HttpStatus::value)
                .collect(Collectors.toSet());
    }

    @Override
    public boolean isValid(Integer integer, ConstraintValidatorContext context) {
        return allowedValues.contains(integer);
    }
}
