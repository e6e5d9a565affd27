/*
 * Turns exceptions thrown by controllers into RestResponse bodies. WegoException keeps its own
 * code and message. Validation failures report only the first message, with code 1. Anything else
 * is logged and answered with a generic message. Spring picks the handler for the closest matching
 * exception type, so the specific handlers take precedence over the Exception catch-all.
 */
package com.cyvedex.web;

import com.cyvedex.exception.WegoException;
import com.cyvedex.web.response.RestResponse;

import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.validation.BindException;
import org.springframework.validation.BindingResult;
import org.springframework.validation.FieldError;
import org.springframework.validation.ObjectError;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * 全局异常处理：统一返回 RestResponse（HTTP 200）
 */
@RestControllerAdvice
public class GlobalExceptionAdvice {

    private static final Logger log = LoggerFactory.getLogger(GlobalExceptionAdvice.class);

    @ExceptionHandler(WegoException.class)
    public RestResponse handleWegoException(WegoException e) {
        return RestResponse.exception(e);
    }

    @ExceptionHandler(ConstraintViolationException.class)
    public RestResponse handleConstraintViolation(ConstraintViolationException e) {
        Set<ConstraintViolation<?>> violations = e.getConstraintViolations();
        if (violations != null && !violations.isEmpty()) {
            // With several failing parameters, the message shown depends on the set's iteration
            // order.
            return RestResponse.error(violations.iterator().next().getMessage());
        }
        return RestResponse.error("参数校验失败");
    }

    @ExceptionHandler(MethodArgumentNotValidException.class)
    public RestResponse handleMethodArgumentNotValid(MethodArgumentNotValidException e) {
        return RestResponse.error(firstMessage(e.getBindingResult()));
    }

    @ExceptionHandler(BindException.class)
    public RestResponse handleBind(BindException e) {
        return RestResponse.error(firstMessage(e.getBindingResult()));
    }

    @ExceptionHandler(Exception.class)
    public RestResponse handleException(Exception e) {
        // The full stack trace is logged here, while the caller sees only a fixed message.
        log.error("接口调用异常", e);
        return RestResponse.error("系统繁忙，请稍后再试");
    }

    private static String firstMessage(BindingResult result) {
        // Field errors take priority over object-level errors; getFieldError gives the first field
        // error recorded.
        FieldError fieldError = result.getFieldError();
        if (fieldError != null) {
            return fieldError.getDefaultMessage();
        }
        ObjectError error = result.getGlobalError();
        if (error != null) {
            return error.getDefaultMessage();
        }
        return "参数校验失败";
    }
}
