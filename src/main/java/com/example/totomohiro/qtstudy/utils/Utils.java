package com.example.totomohiro.qtstudy.utils;

/**
 * Helpers the screens share.
 */
public class Utils {
}
