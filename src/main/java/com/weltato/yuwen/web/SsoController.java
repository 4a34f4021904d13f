/*
 * Maps GET requests under /sso to login, logout and current-user calls, each passed straight to
 * the login business service, whose return value becomes the response body.
 */
package com.weltato.yuwen.web;

import com.weltato.yuwen.form.LoginForm;
import com.weltato.yuwen.service.LoginBusinessService;
import com.we.sso.sso.NotSSo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@NotSSo
@Controller
@RequestMapping(value = "/sso")
public class SsoController {
    @Autowired
    private LoginBusinessService loginBusinessService;


    /**
     * The form has no annotation, so Spring binds its fields from the request's query parameters.
     */
    @ResponseBody
    @GetMapping(value = "/login")
    public Object login(LoginForm loginForm) {
        return loginBusinessService.login(loginForm);
    }

    /**
     * Returns void, so the response carries no body.
     */
    @ResponseBody
    @GetMapping(value = "/logout")
    public void logout() {
        loginBusinessService.logout();
    }

    @ResponseBody
    @GetMapping(value = "/user")
    public Object user() {
        return loginBusinessService.user();
    }
}
