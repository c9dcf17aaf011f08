package com.example.totomohiro.qtstudy.utils;

/**
 * The popups the screens share.
 */
public class PopupUtils {
}
