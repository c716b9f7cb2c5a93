package com.lanmetia.utilities;

/**
 * One number listed by CallTextAdapter; only a "mobile" type gets the SMS button.
 */
public class CallTextAdapterNumbers {
    public String phone;
    public String type;

    public CallTextAdapterNumbers(String phone, String type) {
        this.phone = phone;
        this.type = type;
    }
}
