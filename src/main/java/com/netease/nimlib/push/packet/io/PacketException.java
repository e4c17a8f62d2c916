/*
 * Unchecked exception with a fixed message, thrown by PacketWriter when a value cannot be written.
 */
package com.netease.nimlib.push.packet.io;

import app.text.AppHelper;

/**
 * 通用打包异常
 */
public class PacketException extends RuntimeException{

    private static final long serialVersionUID = 1;

    public PacketException(){
        super(AppHelper.removeMarkers("Pac(kEr)ror"));
    }

}
