package com.sellenex.base_function;

public class CheckUtils {

    /**
     * 密码应为6-20位的字母、数字组合: both a letter and a digit, nothing else.
     */
    public static boolean isPassword(String password) {
        return password.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9a-zA-Z]{6,20}$");
    }
}
