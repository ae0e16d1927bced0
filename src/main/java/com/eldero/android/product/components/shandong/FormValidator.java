/*
 * Validates email, URL and phone strings by full regex match, and checks form fields by showing a
 * toast when a field is empty and an inline EditText error when its text is malformed. Each
 * check*Field method reads the field text, tests emptiness first and then the format through the
 * matching isValid* method, and returns true only when both pass. The overloads that take an
 * Activity ignore it and delegate to the plain versions.
 */
package com.eldero.android.product.components.shandong;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.widget.EditText;

import com.eldero.android.platform.view.ToastHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormValidator {

    public static boolean isValidEmail(String value) {
        Pattern p;

        // Patterns.EMAIL_ADDRESS exists from API 8 on. Below that a local pattern is used: 1 to
        // 256 allowed local characters, an @, a domain label that starts alphanumeric, then one or
        // more dot-separated labels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            p = android.util.Patterns.EMAIL_ADDRESS;
        } else {
            p = Pattern
                    .compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}"
                            +
                            "(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
        }

        Matcher m = p.matcher(value);
        // matches() requires the whole string to fit, so leading or trailing spaces make it fail.
        return m.matches();
    }

    public static boolean isValidUrl(String value) {
        Pattern p = android.util.Patterns.WEB_URL;
        Matcher m = p.matcher(value);
        return m.matches();
    }

    // 简单判断手机号格式
    public static boolean isValidPhone(String phone) {
        // Eleven digits starting with 1 and a second digit from 3 to 9, optionally preceded by 0.
        // "13812345678" and "013812345678" pass, while "12812345678" fails on the 2.
        Pattern p = Pattern.compile("^0?1[3-9][0-9]\\d{8}$");
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    // 判断邮件地址，为空或者为不合法都会给出提示
    public static boolean checkEmailField(Activity activity, EditText emailInput) {
        boolean retval = false;

        // A null field returns false without any message.
        if (emailInput != null) {
            if (TextUtils.isEmpty(emailInput.getText().toString())) {
                ToastHelper.getInstance().show("请填写通知邮箱，以便接收处理结果", activity);
            } else if (!FormValidator.isValidEmail(emailInput.getText().toString())) {
                emailInput.setError("邮箱格式不正确");
            } else
                retval = true;

        }
        return retval;
    }

    // 简单判断邮箱格式是否正确
    public static boolean isValidEmail(Activity activity, String value) {
        return isValidEmail(value);
    }

    // 简单判断URL格式是否正确
    public static boolean isValidUrl(Activity activity, String value) {
        return isValidUrl(value);
    }

    // 判断手机号，为空或者为不合法都会给出提示
    public static boolean checkPhoneField(Activity activity, EditText phoneInput) {
        boolean retval = false;

        if (phoneInput != null) {
            if (TextUtils.isEmpty(phoneInput.getText().toString())) {
                ToastHelper.getInstance().show("请填写手机号码，以便接收处理结果", activity);
            } else if (!FormValidator.isValidPhone(phoneInput.getText().toString())) {
                phoneInput.setError("手机号码格式不正确");
            } else
                retval = true;

        }
        return retval;
    }
}
