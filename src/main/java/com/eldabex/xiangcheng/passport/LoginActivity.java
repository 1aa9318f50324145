package com.eldabex.xiangcheng.passport;

/**
 * 重新登录 after a password change (EditPasswordActivity): the same phone and code login as
 * PassportActivity.
 */
public class LoginActivity extends PassportActivity {
}
