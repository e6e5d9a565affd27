/*
 * Bean Validation constraint that lets a string be blank but bounds its length once it has text.
 * The nested Validator reads min and max once in initialize and applies them in isValid.
 */
package com.cyvedex.validation.constraints;

import com.cyvedex.util.StringUtil;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;
import javax.validation.Payload;

/**
 * 字符串可以为空；不为空时长度在 min ~ max 之间
 */
@Documented
@Target({ElementType.PARAMETER, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = NotBlankOrLength.Validator.class)
public @interface NotBlankOrLength {

    int min() default 1;

    int max() default 32;

    // {min} and {max} are filled from the annotation's attributes when the message is
    // interpolated.
    String message() default "参数长度必须在{min}~{max}字符之间";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    class Validator implements ConstraintValidator<NotBlankOrLength, String> {

        private int min;

        private int max;

        @Override
        public void initialize(NotBlankOrLength annotation) {
            this.min = annotation.min();
            this.max = annotation.max();
        }

        @Override
        public boolean isValid(String value, ConstraintValidatorContext context) {
            if (StringUtil.isBlank(value)) {
                return true;
            }
            // Length is counted in UTF-16 chars on the untrimmed value, so with the defaults " ab
            // " counts as 4.
            return value.length() >= min && value.length() <= max;
        }
    }
}
