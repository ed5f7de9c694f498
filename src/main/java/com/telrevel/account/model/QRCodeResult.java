package com.telrevel.account.model;

/**
 * 二维码结果对象
 */
public class QRCodeResult {
}
