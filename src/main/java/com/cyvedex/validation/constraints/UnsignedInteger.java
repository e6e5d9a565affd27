/*
 * Bean Validation constraint requiring a string to hold a non-negative integer within int range.
 * The Validator caches regardBlankAsDefaultValue in initialize and uses it to decide blank input.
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
 * 字符串必须是int范围内的非负整数；
 * regardBlankAsDefaultValue 为 true（默认）时空值视为合法（由调用方取默认值）
 */
@Documented
@Target({ElementType.PARAMETER, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = UnsignedInteger.Validator.class)
public @interface UnsignedInteger {

    boolean regardBlankAsDefaultValue() default true;

    String message() default "参数必须是非负整数";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    class Validator implements ConstraintValidator<UnsignedInteger, String> {

        private boolean regardBlankAsDefaultValue;

        @Override
        public void initialize(UnsignedInteger annotation) {
            this.regardBlankAsDefaultValue = annotation.regardBlankAsDefaultValue();
        }

        @Override
        public boolean isValid(String value, ConstraintValidatorContext context) {
            if (StringUtil.isBlank(value)) {
                // Blank input, including null, passes or fails on the flag alone, with no number
                // check.
                return regardBlankAsDefaultValue;
            }
            // The digit pattern rejects signs, spaces and decimals before parsing, so "-1", "+5"
            // and "1.0" all fail here.
            if (!value.matches("\\d+")) {
                return false;
            }
            try {
                // Parsing only enforces range: "2147483647" passes, "2147483648" overflows and
                // fails, and leading zeros as in "007" pass.
                Integer.parseInt(value);
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }
    }
}
