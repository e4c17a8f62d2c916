/*
 * Unchecked exception raised whenever incoming packet data cannot be read. It carries either a
 * fixed default message or one supplied by the caller.
 */
package com.netease.nimlib.push.packet.io;

import app.text.AppHelper;

/**
 * 通用解包异常
 */
public class UnpackException extends RuntimeException{

    public static final long serialVersionUID = 12;

    public UnpackException(){
        this(AppHelper.removeMarkers("Unp(ack) er*ror"));
    }

    public UnpackException(String msg){
        super(msg);
    }
}
