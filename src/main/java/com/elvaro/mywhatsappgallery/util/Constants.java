package com.elvaro.mywhatsappgallery.util;

/**
 * Keys of the row maps that the lists and adapters share.
 */
public class Constants {
    public static final String name = "name";
    public static final String path = "path";
    public static final String isCheck = "isCheck";
    public static final String isDelete = "isDelete";
    public static final String isSelect = "isSelect";
    public static final String playPauseStatus = "playPauseStatus";
}
