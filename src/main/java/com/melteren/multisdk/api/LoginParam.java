package com.melteren.multisdk.api;

/** Extra login parameters of a channel SDK; the callers pass none (null). */
public class LoginParam {
}
